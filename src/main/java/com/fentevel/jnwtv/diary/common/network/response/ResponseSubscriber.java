/*
 * Turns each BaseResponse into a call on an ApiCallback. If asked, it shows the context's wait
 * dialog when subscribed and closes it on the first answer or error. A code of 0 passes data to
 * onNext. Any other code toasts msg and passes it to onFailure, and a transport error does the
 * same with the network_error string.
 */
package com.fentevel.jnwtv.diary.common.network.response;

import android.content.Context;

import com.boson.mylibrary.dialog.HttpUiTips;
import com.boson.mylibrary.utils.ToastUtils;
import com.fentevel.jnwtv.diary.R;
import com.fentevel.jnwtv.diary.common.network.callback.ApiCallback;

import io.reactivex.observers.DisposableObserver;

public class ResponseSubscriber<T> extends DisposableObserver<BaseResponse<T>> {
    private final Context mContext;
    private final ApiCallback<T> mCallback;
    private final boolean mShowDialog;

    public ResponseSubscriber(Context context, ApiCallback<T> callback, boolean showDialog) {
        mContext = context;
        mCallback = callback;
        mShowDialog = showDialog;
    }

    @Override
    protected void onStart() { if (mShowDialog) HttpUiTips.showDialog(mContext, null); }

    @Override
    public void onNext(BaseResponse<T> response) {
        // The dialog is closed before the callback runs, so a request started from inside the
        // callback can open its own dialog instead of being ignored by HttpUiTips.
        dismiss();
        if (response.code == 0) mCallback.onNext(response.data);
        else fail(response.msg);
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        fail(mContext.getString(R.string.network_error));
    }

    /**
     * Nothing is left to do here, because each answer is fully handled in onNext.
     */
    @Override
    public void onComplete() {
    }

    /**
     * Only a subscriber that showed the dialog removes it, so it never closes one that belongs to
     * showProgress or to another request.
     */
    private void dismiss() { if (mShowDialog) HttpUiTips.dismissDialog(mContext); }

    private void fail(String msg) {
        ToastUtils.show(msg);
        mCallback.onFailure(msg);
    }
}
