/*
 * Reduces IUiListener results to two paths. A non-empty JSONObject goes to doComplete. Any other
 * response, an error or a cancel goes to onFailed, which does nothing unless a subclass overrides
 * it.
 */
package com.fentevel.jnwtv.diary.common.base.listener;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public abstract class BaseUiListener implements IUiListener {
    @Override
    public void onComplete(Object response) {
        if (response instanceof JSONObject && ((JSONObject) response).length() > 0) doComplete((JSONObject) response);
        else onFailed();
    }

    protected abstract void doComplete(JSONObject response);

    @Override
    public void onError(UiError uiError) { onFailed(); }

    @Override
    public void onCancel() { onFailed(); }

    protected void onFailed() {
    }
}
