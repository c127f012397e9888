/*
 * Base activity for the MVP screens. Subclasses supply the layout, the presenter and the start-up
 * logic, and onCreate calls them in a fixed order. It owns the CompositeDisposable that
 * BasePresenter fills, registers with EventBus when useEventBus returns true, and keeps itself in
 * AppManager while it lives.
 */
package com.fentevel.jnwtv.diary.common.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.boson.mylibrary.dialog.HttpUiTips;
import com.fentevel.jnwtv.diary.common.base.BaseActivity;
import com.fentevel.jnwtv.diary.common.utils.AppManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity {
    protected P mPresenter;
    protected Context mContext = this;
    protected final String TAG = getClass().getSimpleName();
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private Unbinder mUnbinder;

    protected abstract P createPresenter();

    public abstract int layoutRes(@Nullable Bundle savedInstanceState);

    public abstract void processLogic(@Nullable Bundle savedInstanceState);

    public boolean useEventBus() { return false; }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must exist before ButterKnife binds them. The presenter is created after
        // binding and processLogic runs last, so it can use both.
        setContentView(layoutRes(savedInstanceState));
        mUnbinder = ButterKnife.bind(this);
        mPresenter = createPresenter();
        if (useEventBus()) EventBus.getDefault().register(this);
        AppManager.getAppManager().addActivity(this);
        processLogic(savedInstanceState);
    }

    public void addDisposable(Disposable disposable) { mDisposables.add(disposable); }

    /**
     * Uses the same per-activity entry in HttpUiTips as request dialogs, so only one dialog shows
     * at a time and a second request leaves it open.
     */
    public void showProgress() { HttpUiTips.showDialog(this, null); }

    public void completeProgress() { HttpUiTips.dismissDialog(this); }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        // Disposing first stops answers from reaching callbacks of the destroyed screen. Any
        // dialog still open for this activity is then closed and its HttpUiTips entry dropped.
        mDisposables.dispose();
        completeProgress();
        mUnbinder.unbind();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
