// Stands in for the diary server's home-screen endpoints: versions, books, diaries (pages of 10), messages.
package diaryserver;

import java.util.*;
import java.util.stream.Collectors;

import static diaryserver.DiaryServer.*;

class HomeEndpoints {
    static void register() {
        handle("version/check", r -> table("version").stream().reduce((a, b) -> b).orElse(row("versionCode", "1")));
        handle("diarybook/list", r -> row("diaryBooks", table("diaryBook"),
                "lastVisitDbiId", table("lastVisit").isEmpty() ? null : table("lastVisit").get(0).get("dbiId")));
        handle("diary/list", r -> {
            String id = r.param("dbiId");
            table("lastVisit").clear();
            table("lastVisit").add(row("dbiId", id));
            List<?> page = table("diary").stream().filter(d -> id.equals(d.get("dbiId")))
                    .sorted((a, b) -> ((String) b.get("diaryDt")).compareTo((String) a.get("diaryDt")))
                    .skip(Integer.parseInt(r.param("page")) * 10L - 10).limit(10).collect(Collectors.toList());
            return row("diarys", page, "currentSize", "" + page.size(), "pageSize", "10");
        });
        handle("msg/count", r -> row("notifyMsgCount", count("notify"), "collectMsgCount", count("collect")));
        handle("diarybook/save", r -> {
            String name = r.param("diaryBookName"), id = r.param("dbiId");
            if (name == null || name.isEmpty()) throw new Failure("日记本名称不能为空");
            Map<String, Object> book = id == null ? row("dbiId", nextId(), "diaryBookBackgroundImgUrl", url("cover.png")) : book(id);
            if (id == null) table("diaryBook").add(0, book);
            book.put("diaryBookName", name);
            book.put("accessRight", r.param("accessRight"));
            return row("diaryBookInfo", book);
        });
        handle("diarybook/delete", r -> {
            String id = r.param("dbiId");
            table("diaryBook").remove(book(id));
            table("diary").removeIf(d -> id.equals(d.get("dbiId")));
            return null;
        });
        handle("diarybook/public", r -> row("diaryBooks", table("diaryBook").stream()
                .filter(b -> !"1".equals(b.get("accessRight"))).collect(Collectors.toList())));
    }

    static Map<String, Object> book(String id) throws Failure {
        for (Map<String, Object> b : table("diaryBook")) if (id.equals(b.get("dbiId"))) return b;
        throw new Failure("日记本不存在");
    }

    static long count(String kind) {
        return table("msg").stream().filter(m -> kind.equals(m.get("kind"))).count();
    }
}
