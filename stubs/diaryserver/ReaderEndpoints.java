// Stands in for the diary server's endpoints of reading a diary, praise and my collections.
package diaryserver;

import static diaryserver.DiaryServer.*;

import java.util.*;
import java.util.stream.Collectors;

class ReaderEndpoints {
    static Map<String, Object> get(String table, String key, Object id) throws Failure {
        for (Map<String, Object> r : new ArrayList<>(table(table))) if (String.valueOf(r.get(key)).equals(id)) return r;
        throw new Failure("内容不存在或已删除");
    }

    static void register() {
        handle("read/diary", r -> {
            Map<String, Object> d = new HashMap<>(get("diary", "diId", r.param("diId")));
            d.put("paper", EditorEndpoints.paper((String) d.get("dlpId")));
            d.put("mine", table("diaryBook").stream().anyMatch(b -> b.get("dbiId").equals(d.get("dbiId")))); // of the user's books
            return d;
        });
        handle("read/praise", r -> {
            Map<String, Object> d = get("diary", "diId", r.param("diId"));
            boolean p = !Boolean.TRUE.equals(d.get("praise"));
            d.put("praise", p);
            d.put("praiseCnt", Integer.parseInt("" + d.get("praiseCnt")) + (p ? 1 : -1));
            return d;
        });
        handle("read/delete", r -> table("diary").remove(get("diary", "diId", r.param("diId"))));
        handle("collect/list", r -> { // pages of 10; a diary's row also carries the diary's praise
            List<Map<String, Object>> out = new ArrayList<>();
            new ArrayList<>(table("collections")).stream().skip(Integer.parseInt(r.param("currentPage")) * 10 - 10).limit(10).forEach(c -> {
                Map<String, Object> m = new HashMap<>();
                for (Map<String, Object> d : table("diary")) if (d.get("diId").equals(c.get("moduleId"))) m.putAll(d);
                m.putAll(c);
                out.add(m);
            });
            return row("collections", out, "currentSize", out.size(), "pageSize", 10);
        });
        handle("collect/remove", r -> table("collections").remove(get("collections", "cId", r.param("cId"))));
        handle("collect/rename", r -> {
            if (r.param("name").isEmpty()) throw new Failure("名称不能为空");
            return get("collections", "cId", r.param("cId")).put("name", r.param("name"));
        });
        handle("takelook/diaries", r -> table("diary").stream().filter(d -> r.param("dbiId").equals(d.get("dbiId"))).collect(Collectors.toList()));
    }
}
