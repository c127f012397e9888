/*
 * Shows a one-button alert. The caller sets the message, the button label and the listener before
 * showing the fragment, and onCreateView copies them into the inflated layout.
 */
package com.fentevel.jnwtv.diary.common.view.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.*;
import android.widget.TextView;

import com.fentevel.jnwtv.diary.R;

public class CommonAlertDialog extends DialogFragment {
    private String mContent, mSure;
    private ClickListener mClickListener;

    public interface ClickListener { void sureClick(View view); }

    public void setContentText(String content) { mContent = content; }

    public void setSureText(String sure) { mSure = sure; }

    public void setClickListener(ClickListener clickListener) { mClickListener = clickListener; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_common_alert, container, false);
        ((TextView) view.findViewById(R.id.tv_content)).setText(mContent);
        TextView sure = view.findViewById(R.id.tv_sure);
        sure.setText(mSure);
        // The listener is read at tap time, not when the view is built, so a later
        // setClickListener still applies. The dialog does not dismiss itself here.
        sure.setOnClickListener(v -> mClickListener.sureClick(v));
        return view;
    }
}
