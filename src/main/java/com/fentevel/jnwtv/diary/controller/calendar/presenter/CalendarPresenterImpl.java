/*
 * Handles the calendar screen's data and navigation. It fetches a date range of diary entries,
 * turns each entry's date into a marked calendar day whose scheme is that entry's id, and hands
 * the map back to the view. It also shows the dialogs for refused future days and for writing a
 * missing day, and it starts the reader or editor screens. Dialogs use mActivity's support
 * fragment manager, so the host has to be a FragmentActivity.
 */
package com.fentevel.jnwtv.diary.controller.calendar.presenter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.fentevel.jnwtv.diary.common.base.mvp.BasePresenter;
import com.fentevel.jnwtv.diary.common.network.callback.ApiCallback;
import com.fentevel.jnwtv.diary.common.network.response.ResponseSubscriber;
import com.fentevel.jnwtv.diary.common.view.dialog.CommonAlertDialog;
import com.fentevel.jnwtv.diary.controller.calendar.contract.CalendarContract;
import com.fentevel.jnwtv.diary.controller.calendar.model.CalendarData;
import com.fentevel.jnwtv.diary.controller.editor.EditorActivity;
import com.fentevel.jnwtv.diary.controller.readeditor.ReadEditorActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.haibin.calendarview.Calendar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarPresenterImpl extends BasePresenter<CalendarContract.View> implements CalendarContract.Presenter {

    public CalendarPresenterImpl(CalendarContract.View view) {
        super(view);
    }

    @Override
    public void queryCalendar(String dbiId, String startDt, String endDt) {
        // Request parameters; the dates are the yyyy-MM-dd strings the activity builds.
        Map<String, String> map = new HashMap<>();
        map.put("dbiId", dbiId);
        map.put("startDt", startDt);
        map.put("endDt", endDt);
        // addDisposable ties the subscription to this presenter, and only a non-null body reaches
        // putScheme.
        addDisposable(mApiService.queryCalendar(map), new ResponseSubscriber<>(mActivity, new ApiCallback<CalendarData>() {
            @Override
            public void onNext(CalendarData calendarData) {
                if (calendarData != null) {
                    putScheme(calendarData);
                }
            }
        }, true));

    }

    @Override
    public void futureIntercept() {
        CommonAlertDialog mCommonAlertDialog = new CommonAlertDialog();
        mCommonAlertDialog.setContentText("不能写未来的日记");
        mCommonAlertDialog.setSureText("知道了");
        // The single button only closes the dialog.
        mCommonAlertDialog.setClickListener(new CommonAlertDialog.ClickListener() {
            @Override
            public void sureClick(View view) {
                mCommonAlertDialog.dismiss();
            }
        });
        FragmentManager fragmentManager = ((FragmentActivity) mActivity).getSupportFragmentManager();
        mCommonAlertDialog.show(fragmentManager, "futureIntercept");
        VdsAgent.showDialogFragment(mCommonAlertDialog, fragmentManager, "futureIntercept");
    }

    @Override
    public void alertWriteDiary(Calendar calendar, String dbiId) {
        CommonAlertDialog mCommonAlertDialog = new CommonAlertDialog();
        mCommonAlertDialog.setContentText("这一天还没有写日记哦\n快来补上吧~");
        mCommonAlertDialog.setSureText("写日记");
        // Confirming closes the dialog before opening the editor for the tapped day.
        mCommonAlertDialog.setClickListener(new CommonAlertDialog.ClickListener() {
            @Override
            public void sureClick(View view) {
                mCommonAlertDialog.dismiss();
                writeDiary(calendar, dbiId);
            }
        });
        FragmentManager fragmentManager = ((FragmentActivity) mActivity).getSupportFragmentManager();
        mCommonAlertDialog.show(fragmentManager, "alertWriteDiary");
        VdsAgent.showDialogFragment(mCommonAlertDialog, fragmentManager, "alertWriteDiary");
    }

    @Override
    public void goToEditDiary(String scheme) {
        // scheme is a diary id, which is opened in the reader with the flag set to false.
        ReadEditorActivity.launch(mActivity, scheme, false);
    }

    private void writeDiary(Calendar calendar, String dbiId) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // The month is converted back to 0-based and then written as yyyy-MM-dd, so library month
        // 3, day 5 becomes -03-05 after the year; this is the date form the editor receives along
        // with dbiId.
        c.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = dateFormat.format(c.getTime());
        EditorActivity.launch(mActivity, dbiId, date);
    }

    private void putScheme(CalendarData calendarData) {
        // Built fresh for each response; the activity merges it into its own map.
        HashMap<String, Calendar> map = new HashMap<>();
        List<CalendarData.CalenderDiary> calenderDiarys = calendarData.getCalenderDiarys();
        for (int i = 0; i < calenderDiarys.size(); i++) {
            convertTime(map,calenderDiarys.get(i));
        }

        mView.getScheme(map);
    }

    private void convertTime(Map<String, Calendar> map, CalendarData.CalenderDiary calenderDiary) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // A diaryDt ending in -03-05 parses to MONTH 2, which is stored as month 3 and day 5.
            // The diary id becomes the scheme, and the entry is keyed by the Calendar's toString,
            // so an equal key overwrites the earlier entry.
            Date date = format.parse(calenderDiary.getDiaryDt());
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.setTime(date);
            Calendar schemerCalendar = getSchemeCalendar(calendar.get(java.util.Calendar.YEAR),
                    calendar.get(java.util.Calendar.MONTH)+1,
                    calendar.get(java.util.Calendar.DAY_OF_MONTH),
                    calenderDiary.getDiId());
            map.put(schemerCalendar.toString(), schemerCalendar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the library day with a 1-based month and the given scheme; nothing else is set.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, String scheme) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setScheme(scheme);
        return calendar;
    }
}
