/*
 * Callbacks for the main screen: the user's diary books, a page of one book's diaries, and the
 * unread message count.
 */
package com.fentevel.jnwtv.diary.controller.main.listener;

import com.fentevel.jnwtv.diary.common.bean.MsgCount;
import com.fentevel.jnwtv.diary.common.bean.dailycover.DailyCoverModel;
import com.fentevel.jnwtv.diary.common.bean.userdiarylist.UserDiaryListModel;

public interface IMainListener {
    void loadDailySuccess(UserDiaryListModel model);
    void loadDailyListSuccess(DailyCoverModel model);
    void updateMsgRedDot(MsgCount msgCount);
}
