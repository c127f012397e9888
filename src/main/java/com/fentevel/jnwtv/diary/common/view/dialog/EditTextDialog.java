/*
 * Asks for a line of text. The setters store the title, the initial text, an optional length limit
 * and the listener, and onCreateView applies them. Confirm passes the trimmed input to the
 * listener and leaves dismissing to it. Cancel dismisses first and then calls the listener.
 */
package com.fentevel.jnwtv.diary.common.view.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fentevel.jnwtv.diary.R;

public class EditTextDialog extends DialogFragment {
    private String mTitle, mContent;
    private int mLimitMax;
    private ClickListener mClickListener;

    public interface ClickListener {
        /**
         * This default does nothing, so sureClick is the only abstract method and callers can pass
         * a lambda.
         */
        default void cancelClick(View v) {
        }

        void sureClick(View v, String content);
    }

    public void setTitleText(String title) {
        mTitle = title;
    }

    public void setLimitMax(int limitMax) {
        mLimitMax = limitMax;
    }

    public void setContentText(String content) {
        mContent = content;
    }

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edit_text, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(mTitle);
        EditText etContent = view.findViewById(R.id.et_content);
        // A limit of 0 or less, which is the value when setLimitMax is never called, leaves input
        // unbounded. The filter is set before setText, so with a limit of 20 a longer initial text
        // is also cut to 20 characters.
        if (mLimitMax > 0) etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mLimitMax)});
        etContent.setText(mContent);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            mClickListener.cancelClick(v);
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> mClickListener.sureClick(v, etContent.getText().toString().trim()));
        return view;
    }
}
