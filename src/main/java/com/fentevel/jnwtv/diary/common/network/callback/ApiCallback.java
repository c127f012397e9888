/*
 * Result hooks for one request: onNext receives the data on success, and onFailure does nothing by
 * default.
 */
package com.fentevel.jnwtv.diary.common.network.callback;

public abstract class ApiCallback<T> {
    public abstract void onNext(T t);

    /** A server or network error, already shown as a toast. */
    public void onFailure(String msg) {
    }
}
