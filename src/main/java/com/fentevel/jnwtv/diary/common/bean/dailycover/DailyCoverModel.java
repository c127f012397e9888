/*
 * One page of a book's diaries from diary/list, with currentSize and pageSize arriving as strings.
 */
package com.fentevel.jnwtv.diary.common.bean.dailycover;

import java.util.List;

public class DailyCoverModel {
    public List<Diarys> diarys;
    public String currentSize, pageSize;

    public static class Diarys {
        public String diId, diaryDt;
        public int type, praiseCnt; // type 1 a diary, 2 a day without one
    }
}
