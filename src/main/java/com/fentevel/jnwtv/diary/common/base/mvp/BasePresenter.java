/*
 * Base for presenters. It holds the view, which must also be an MvpActivity, and the shared
 * ApiService. call wraps the two Callbacks in an ApiCallback and wraps that in a
 * ResponseSubscriber. It subscribes on the io scheduler, delivers answers on the main thread, and
 * hands the Disposable to the activity, so the activity's onDestroy cancels it.
 */
package com.fentevel.jnwtv.diary.common.base.mvp;

import android.app.Activity;

import com.fentevel.jnwtv.diary.common.network.callback.ApiCallback;
import com.fentevel.jnwtv.diary.common.network.response.BaseResponse;
import com.fentevel.jnwtv.diary.common.network.response.ResponseSubscriber;
import com.fentevel.jnwtv.diary.common.network.service.ApiService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class BasePresenter<V> {
    public interface Callback<T> {
        void onResult(T t);
    }

    protected V mView;
    protected Activity mActivity;
    protected ApiService mApiService = ApiService.getInstance();

    public BasePresenter(V view) {
        mView = view;
        // A view that is not an Activity fails here with a ClassCastException.
        mActivity = (Activity) view;
    }

    /**
     * fail may be null, in which case failures only produce the toast from ResponseSubscriber; ok
     * is called without a check, so it must not be null.
     */
    public static <T> ApiCallback<T> callback(Callback<T> ok, Callback<String> fail) {
        return new ApiCallback<T>() {
            @Override
            public void onNext(T t) {
                ok.onResult(t);
            }

            @Override
            public void onFailure(String msg) {
                if (fail != null) fail.onResult(msg);
            }
        };
    }

    /**
     * The cast to MvpActivity is what ties the subscription to the screen's CompositeDisposable.
     */
    public <T> void addDisposable(Observable<BaseResponse<T>> observable, DisposableObserver<BaseResponse<T>> subscriber) {
        ((MvpActivity<?>) mActivity).addDisposable(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(subscriber));
    }

    public <T> void call(Observable<BaseResponse<T>> o, Callback<T> ok, Callback<String> fail, boolean dialog) {
        addDisposable(o, new ResponseSubscriber<>(mActivity, callback(ok, fail), dialog));
    }
}
