// Stands in for the diary server's "me" endpoints: user info, nick, head upload, bindings, keywords.
package diaryserver;

import java.util.*;

import static diaryserver.DiaryServer.*;

class MyEndpoints {
    static void register() {
        handle("user/info", r -> user());
        handle("user/nick", r -> set("userNick", need(r, "userNick", "昵称不能为空")));
        handle("user/head", r -> set("headImgUrl", need(r, "headImgUrl", "头像不能为空")));
        handle("upload/token", r -> {
            String t = "t" + nextId();
            table("uploadToken").add(row("token", t));
            return t;
        });
        // type "1" WeChat, "2" QQ, "3" phone; a nick is made from the code / the openid's end
        handle("user/bind", r -> {
            String v = need(r, "value", "绑定失败"), t = r.param("type");
            if ("1".equals(t)) return set("wxNick", "微信用户" + v);
            if ("2".equals(t)) return set("qqNick", "QQ用户" + v.substring(Math.max(0, v.length() - 4)));
            if (!v.matches("1\\d{10}")) throw new Failure("手机号格式不正确");
            return set("phoneNumber", v);
        });
        handle("user/unbind", r -> set(new String[]{"wxNick", "qqNick", "phoneNumber"}[Integer.parseInt(r.param("type")) - 1], ""));
        handle("keyword/list", r -> row("userKeyWords", keyWords()));
        handle("keyword/toggle", r -> {
            for (Map<String, Object> k : keyWords())
                if (k.get("id").equals(r.param("id"))) {
                    k.put("selected", !(Boolean) k.get("selected"));
                    return k;
                }
            throw new Failure("关键词不存在");
        });
    }

    static List<String> store(Request r) throws Failure {
        if (!table("uploadToken").remove(row("token", r.param("token")))) throw new Failure("上传凭证无效");
        List<String> urls = new ArrayList<>();
        for (Request.Part f : r.files()) {
            String name = nextId() + "_" + f.name;
            putFile(name, f.bytes);
            urls.add(url(name));
        }
        return urls;
    }

    static String need(Request r, String name, String error) throws Failure {
        String v = r.param(name);
        if (v == null || v.trim().isEmpty()) throw new Failure(error);
        return v.trim();
    }

    static synchronized Map<String, Object> user() {
        List<Map<String, Object>> t = table("user");
        if (t.isEmpty()) t.add(row("userSn", "u1", "account", "10001", "userNick", "日记君", "hotSwitch", "1"));
        return t.get(0);
    }

    static String set(String field, String value) {
        user().put(field, value);
        return value;
    }

    static synchronized List<Map<String, Object>> keyWords() {
        List<Map<String, Object>> t = table("keyWord");
        if (t.isEmpty()) for (String n : new String[]{"旅行", "美食", "读书"}) t.add(row("id", nextId(), "name", n, "selected", false));
        return t;
    }
}
