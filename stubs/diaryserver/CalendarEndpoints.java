// Stands in for the diary server's calendar endpoint.
package diaryserver;

import java.util.*;

import static diaryserver.DiaryServer.*;

class CalendarEndpoints {
    static void register() {
        handle("calendar/query", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> d : new ArrayList<>(table("diary"))) {
                String dt = ("" + d.get("diaryDt")).substring(0, 10);
                if (Objects.equals(d.get("dbiId"), r.param("dbiId")) && dt.compareTo(r.param("startDt")) >= 0
                        && dt.compareTo(r.param("endDt")) <= 0) out.add(row("diaryDt", dt, "diId", d.get("diId")));
            }
            return row("calenderDiarys", out);
        });
    }
}
