// Stands in for the diary server's editor endpoints: letter papers, image upload, saving a diary (one a book and day).
package diaryserver;

import com.google.gson.Gson;

import java.util.*;

import static diaryserver.DiaryServer.*;

class EditorEndpoints {
    @SuppressWarnings("unchecked")
    static void register() {
        handle("letterpaper/default", r -> papers().stream().filter(p -> p.containsKey("default")).findFirst().orElse(null));
        handle("letterpaper/get", r -> paper(r.param("dlpId")));
        handle("letterpaper/all", r -> papers());
        handle("letterpaper/self", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : mine()) out.add(row("letterPaper", paper((String) m.get("dlpId"))));
            return row("siaryLetterPapers", out);
        });
        handle("letterpaper/add", r -> {
            Map<String, Object> m = row("dlpId", r.param("dlpId"));
            if (paper(r.param("dlpId")) == null) throw new Failure("未找到资源包");
            if (!mine().contains(m)) mine().add(m);
            return m;
        });
        handle("upload/images", MyEndpoints::store);
        handle("diary/save", r -> {
            Map<String, Object> d = new Gson().fromJson(r.param("diary"), Map.class);
            if (paper((String) d.get("dlpId")) == null) throw new Failure("未找到资源包");
            d.remove("diId");
            Map<String, Object> diary = table("diary").stream().filter(o -> Objects.equals(o.get("dbiId"), d.get("dbiId"))
                    && Objects.equals(o.get("diaryDt"), d.get("diaryDt"))).findFirst().orElse(null);
            if (diary == null) table("diary").add(diary = row("diId", nextId(), "type", 1, "praiseCnt", 0));
            diary.putAll(d);
            return row("diaryInfo", diary);
        });
    }

    static Map<String, Object> paper(String id) {
        for (Map<String, Object> p : papers()) if (p.get("dlpId").equals(id)) return p;
        return null;
    }

    static List<Map<String, Object>> mine() {
        papers();
        return table("myLetterPaper");
    }

    /** Papers 1 (the default), 2 and 3 with 2, 1 and 3 elements; the user has 1, 2 and a withdrawn 9. */
    static synchronized List<Map<String, Object>> papers() {
        List<Map<String, Object>> t = table("letterPaper");
        if (!t.isEmpty()) return t;
        Map<String, Object> w = element("w", 16, "sun", "rain"), m = element("m", 80, "happy", "sad");
        t.add(newPaper("1", w, m));
        t.get(0).put("default", true);
        t.add(newPaper("2", w));
        t.add(newPaper("3", w, m, element("f", 144, "rice", "noodle")));
        for (String id : "1 2 9".split(" ")) table("myLetterPaper").add(row("dlpId", id));
        return t;
    }

    static Map<String, Object> newPaper(String id, Object... elements) {
        return row("dlpId", id, "dlpImgUrl", url("paper" + id + ".png"), "elements", Arrays.asList(elements));
    }

    static Map<String, Object> element(String id, int x, String... emojs) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (String e : emojs) l.add(row("elId", id, "emojId", e, "emojImgUrl", url(e + ".png")));
        return row("elId", id, "elImgUrl", url(id + ".png"), "x", x, "y", 8, "w", 48, "h", 48, "emojs", l);
    }
}
