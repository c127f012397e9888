/*
 * Dialog fragment with year and month pickers. The caller sets the initial year, the initial month
 * and a listener before showing it. Tapping sure closes the dialog and reports the picked year and
 * a month from 1 to 12.
 */
package com.fentevel.jnwtv.diary.common.view.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.*;
import android.widget.NumberPicker;

import com.fentevel.jnwtv.diary.R;

public class CalendarChoiceTimeDialog extends DialogFragment {
    private int mYear, mMonth;
    private ClickSureListener mClickSureListener;

    public interface ClickSureListener { void sureClick(int year, int month); }

    public void setInitYear(int year) { mYear = year; }

    public void setInitMonth(int month) { mMonth = month; }

    public void setClickSureListener(ClickSureListener clickSureListener) { mClickSureListener = clickSureListener; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_calendar_choice_time, container, false);
        NumberPicker year = view.findViewById(R.id.np_year), month = view.findViewById(R.id.np_month);
        // The year range is 1971 to 2100. The initial values are read only here, so setInitYear
        // and setInitMonth must run before the view is created.
        year.setMinValue(1971);
        year.setMaxValue(2100);
        year.setValue(mYear);
        month.setMinValue(1);
        month.setMaxValue(12);
        month.setValue(mMonth);
        // The listener must be set before this tap, because it is called without a check. It runs
        // after dismiss, with the values still read from the pickers.
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dismiss();
            mClickSureListener.sureClick(year.getValue(), month.getValue());
        });
        return view;
    }
}
