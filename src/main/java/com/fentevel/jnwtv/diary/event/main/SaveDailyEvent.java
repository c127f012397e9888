/*
 * Unlike the other events, its diary is set after construction and stays null until setDiarys is
 * called.
 */
package com.fentevel.jnwtv.diary.event.main;

import com.fentevel.jnwtv.diary.common.bean.dailycover.DailyCoverModel.Diarys;

public class SaveDailyEvent {
    private Diarys diarys;

    public Diarys getDiarys() { return diarys; }

    public void setDiarys(Diarys diarys) { this.diarys = diarys; }
}
