/*
 * Declares the view callback that gets one loaded page of collections, flagged as a refresh or a
 * further page.
 */
package com.fentevel.jnwtv.diary.controller.my.Contract;

import com.fentevel.jnwtv.diary.controller.my.model.CollectData;

public interface MyCollectContract {
    interface View {
        void loadCollectSuccess(CollectData data, boolean isRefresh);
    }
}
