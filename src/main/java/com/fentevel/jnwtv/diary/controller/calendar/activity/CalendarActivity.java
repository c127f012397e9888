/*
 * Shows a month calendar for the dbiId passed at launch, marks days that already have an entry,
 * and routes taps on days. On start it reads dbiId from the launch intent, sets up the listeners,
 * and asks the presenter for the current year's entries. The presenter answers through getScheme,
 * which merges the result into a shared map and hands that map to the calendar view. Paging into
 * another year triggers a new yearly query, and the title dialog scrolls the view to a chosen
 * month. Tapping a day refuses future days, opens an existing entry, or offers to write a new one.
 */
package com.fentevel.jnwtv.diary.controller.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentevel.jnwtv.diary.R;
import com.fentevel.jnwtv.diary.common.base.mvp.MvpActivity;
import com.fentevel.jnwtv.diary.common.view.dialog.CalendarChoiceTimeDialog;
import com.fentevel.jnwtv.diary.controller.calendar.contract.CalendarContract;
import com.fentevel.jnwtv.diary.controller.calendar.presenter.CalendarPresenterImpl;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CalendarActivity extends MvpActivity<CalendarPresenterImpl> implements CalendarContract.View, CalendarView.OnYearChangeListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    /**
     * Extra key written by launch and read back in processLogic.
     */
    private static final String KEY = "com.fentevel.jnwtv.diary.controller.calendar.activity.CalendarActivity";

    /**
     * Year and month shown in the title; titleYear also records which year was last queried, so
     * onMonthChange refetches only when the year differs.
     */
    private int titleYear;
    private int titleMonth;
    /**
     * Marked days from every year loaded so far; entries are only added or overwritten, never
     * removed, so paging back to a year keeps its marks.
     */
    private Map<String, Calendar> map = new HashMap<>();
    /**
     * Stays empty when the activity is started without extras.
     */
    private String dbiId = "";

    @Override
    protected CalendarPresenterImpl createPresenter() {
        return new CalendarPresenterImpl(this);
    }

    @Override
    public int layoutRes(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_calendar;
    }

    public static void launch(Context context, String dbiId) {
        Intent intent = new Intent(context, CalendarActivity.class);
        intent.putExtra(KEY, dbiId);
        context.startActivity(intent);
    }

    @Override
    public void processLogic(@Nullable Bundle savedInstanceState) {
        if (getIntent().getExtras() != null) {
            this.dbiId = getIntent().getExtras().getString(KEY, "");
        }
        initCalendar();
        // Requests the whole current year, from its first to its last day: year Y gives Y-01-01 to
        // Y-12-31.
        mPresenter.queryCalendar(dbiId, mCalendarView.getCurYear() + "-01-01", mCalendarView.getCurYear() + "-12-31");
    }

    private void initCalendar() {
        titleYear = mCalendarView.getCurYear();
        titleMonth = mCalendarView.getCurMonth();
        tvTitle.setText(titleYear + "年" + titleMonth + "月");
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Only user taps are handled; selections reported with isClick false are ignored.
                if (isClick) {
                    // The future check comes first, so a future day is refused even if it carries
                    // a scheme.
                    if (isIntercept(calendar)) {
                        mPresenter.futureIntercept();
                        return;
                    }
                    // A non-empty scheme is the diary id the presenter stored for that day, and it
                    // opens the existing entry; otherwise the user is offered to write one.
                    String scheme = calendar.getScheme();
                    if (!TextUtils.isEmpty(scheme)) {
                        mPresenter.goToEditDiary(scheme);
                        return;
                    }

                    mPresenter.alertWriteDiary(calendar, dbiId);
                }
            }
        });
        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // Reports with a zero year or month are skipped, leaving the title and the data
                // unchanged.
                if (year == 0 || month == 0) {
                    return;
                }
                titleMonth = month;
                // Moving from month 12 of one year to month 1 of the next changes titleYear and
                // fetches that year once; moving within a year only updates the title.
                if (titleYear != year) {
                    titleYear = year;
                    mPresenter.queryCalendar(dbiId, year + "-01-01", year + "-12-31");
                }
                tvTitle.setText(titleYear + "年" + titleMonth + "月");
            }
        });
    }

    /**
     * Library months are 1-based and java.util.Calendar months are 0-based, hence the minus one.
     * set keeps the time of day from getInstance, which is no later than new Date(), so today
     * returns false and only days from tomorrow on return true.
     */
    private boolean isIntercept(Calendar calendar) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        Date checkDate = c.getTime();
        Date currentDate = new Date();
        return currentDate.before(checkDate);
    }


    @OnClick({R.id.iv_back, R.id.ll_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_title:
                choiceTitleTime();
                break;
            default:
                break;
        }
    }

    private void choiceTitleTime() {
        CalendarChoiceTimeDialog dialog = new CalendarChoiceTimeDialog();
        dialog.setInitYear(titleYear);
        dialog.setInitMonth(titleMonth);
        dialog.setClickSureListener(new CalendarChoiceTimeDialog.ClickSureListener() {
            @Override
            public void sureClick(int year, int month) {
                // Jumps to day 1 of the chosen month; titleYear, titleMonth and any query are left
                // to the month-change listener.
                mCalendarView.scrollToCalendar(year, month, 1);
            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        dialog.show(fragmentManager, "CalendarChoiceTimeDialog");
        VdsAgent.showDialogFragment(dialog, fragmentManager, "CalendarChoiceTimeDialog");
    }

    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void getScheme(Map<String, Calendar> schemeMap) {
        map.putAll(schemeMap);
        mCalendarView.setSchemeDate(map);
    }
}
