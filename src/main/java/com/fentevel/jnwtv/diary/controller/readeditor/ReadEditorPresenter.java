/*
 * Loads, likes and deletes one diary for ReadEditorActivity. A failed load closes the screen. A
 * like redraws the count and reposts the server's PraiseEvent to subscribers. A delete posts a
 * DeleteDailyEvent with the id, then closes the screen.
 */
package com.fentevel.jnwtv.diary.controller.readeditor;

import com.fentevel.jnwtv.diary.common.base.mvp.BasePresenter;
import com.fentevel.jnwtv.diary.common.eventbusmanager.EventBusManager;
import com.fentevel.jnwtv.diary.event.main.DeleteDailyEvent;

public class ReadEditorPresenter extends BasePresenter<ReadEditorActivity> {

    public ReadEditorPresenter(ReadEditorActivity view) {
        super(view);
    }

    public void loadDiary(String diId) {
        call(mApiService.readDiary(diId), mView::showDiary, msg -> mView.finish(), true);
    }

    public void praise(String diId) {
        call(mApiService.praiseDiary(diId), e -> {
            mView.showPraise(e.praise, e.praiseCnt);
            EventBusManager.getInstance().post(e);
        }, null, false);
    }

    public void delete(String diId) {
        call(mApiService.deleteDiary(diId), o -> {
            EventBusManager.getInstance().post(new DeleteDailyEvent(diId));
            mView.finish();
        }, null, true);
    }
}
