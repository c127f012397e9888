/*
 * Builds a two-button AlertDialog from the title, message and labels that the setters store. The
 * setters must run before the dialog is created, because onCreateDialog reads those fields only
 * once.
 */
package com.fentevel.jnwtv.diary.common.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

public class CommonDialog extends DialogFragment {
    public interface ClickListener {
        void cancelClick(View eView);

        void sureClick(View eView);
    }

    private String mTitle, mContent, mSure, mCancel;
    private ClickListener mListener;

    public void setTitleText(String s) {
        mTitle = s;
    }

    public void setContentText(String s) {
        mContent = s;
    }

    public void setSureText(String s) {
        mSure = s;
    }

    public void setCancelText(String s) {
        mCancel = s;
    }

    public void setClickListener(ClickListener l) {
        mListener = l;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Each callback looks up the clicked Button by its 'which' code, so the listener gets the
        // real button view. AlertDialog closes itself after either button.
        return new AlertDialog.Builder(getActivity()).setTitle(mTitle).setMessage(mContent)
                .setPositiveButton(mSure, (d, w) -> mListener.sureClick(((AlertDialog) d).getButton(w)))
                .setNegativeButton(mCancel, (d, w) -> mListener.cancelClick(((AlertDialog) d).getButton(w))).create();
    }
}
