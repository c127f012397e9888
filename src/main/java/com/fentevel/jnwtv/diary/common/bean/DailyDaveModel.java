/*
 * The answer to a diary save, carrying the saved diary's info.
 */
package com.fentevel.jnwtv.diary.common.bean;

import com.fentevel.jnwtv.diary.common.bean.dailycover.DailyCoverModel;

public class DailyDaveModel {
    public DailyCoverModel.Diarys diaryInfo;
}
