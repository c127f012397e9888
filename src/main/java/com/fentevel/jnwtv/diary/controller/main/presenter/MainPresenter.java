/*
 * Loads the main screen's data from the server into the IMainListener view and checks for a newer
 * app version. It also expands a book's diaries into one row per day.
 */
package com.fentevel.jnwtv.diary.controller.main.presenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.boson.mylibrary.utils.Utils;
import com.fentevel.jnwtv.diary.common.base.mvp.BasePresenter;
import com.fentevel.jnwtv.diary.common.bean.dailycover.DailyCoverModel.Diarys;
import com.fentevel.jnwtv.diary.controller.main.listener.IMainListener;

import java.util.*;

public class MainPresenter extends BasePresenter<IMainListener> {

    public MainPresenter(IMainListener view) { super(view); }

    public void checkVersions() {
        call(mApiService.checkVersions(), v -> {
            try {
                // Only a server versionCode higher than the installed one shows the prompt. Any
                // failure, such as a missing or non-numeric value, skips the prompt silently.
                if (Integer.parseInt(v.get("versionCode")) > mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode)
                    new AlertDialog.Builder(mActivity).setMessage("发现新版本 " + v.get("versionName")).setPositiveButton("更新",
                            (d, w) -> mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(v.get("url"))))).show();
            } catch (Exception ignored) {
            }
        }, null, false);
    }

    public void loadDiary() { call(mApiService.userDiaryList(), mView::loadDailySuccess, null, false); }

    public void loadDailyList(String dbiId, int page) { call(mApiService.dailyList(dbiId, page), mView::loadDailyListSuccess, null, false); }

    public void getMsgCount() { call(mApiService.msgCount(), mView::updateMsgRedDot, null, false); }

    /** One row a day from start back to end (both included): the day's diary (type 1) or a type 2 row. */
    public List<Diarys> handleDate(List<Diarys> diarys, String start, String end) {
        Map<String, Diarys> byDay = new HashMap<>();
        for (Diarys d : diarys) byDay.put(d.diaryDt, d);
        List<Diarys> rows = new ArrayList<>();
        // Days are compared as strings, so each day must be a zero-padded, year-first string like
        // yyyy-MM-dd for text order to match date order. The loop walks back one day at a time:
        // start equal to end gives one row, and end after start gives none.
        for (String day = start; day.compareTo(end) >= 0; day = Utils.getDayBefore(day)) {
            Diarys d = byDay.getOrDefault(day, new Diarys());
            // Existing diary objects are tagged in place, so the input list's own entries come
            // back marked as type 1.
            d.type = byDay.containsKey(day) ? 1 : 2;
            d.diaryDt = day;
            rows.add(d);
        }
        return rows;
    }

    /**
     * With no diaries, every row is a type 2 row.
     */
    public List<Diarys> handleDate(String start, String end) { return handleDate(new ArrayList<>(), start, end); }
}
