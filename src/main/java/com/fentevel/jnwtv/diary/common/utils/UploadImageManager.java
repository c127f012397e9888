/*
 * Uploads a list of files in one multipart request and hands the answered strings to a
 * BasePresenter.Callback. The request runs on io and answers on the main thread. On any failure
 * ResponseSubscriber toasts the message and the callback gets null instead of a list. It uses the
 * application context and shows no dialog, and no activity holds the subscription, so it is not
 * cancelled when a screen closes.
 */
package com.fentevel.jnwtv.diary.common.utils;

import com.fentevel.jnwtv.diary.common.base.application.MyApplication;
import com.fentevel.jnwtv.diary.common.base.mvp.BasePresenter;
import com.fentevel.jnwtv.diary.common.network.response.ResponseSubscriber;
import com.fentevel.jnwtv.diary.common.network.service.ApiService;

import java.io.File;
import java.util.*;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.*;

/** Uploads files; answers their URLs in order, or null on failure. */
public class UploadImageManager {
    private static final UploadImageManager INSTANCE = new UploadImageManager();

    public static UploadImageManager getInstance() {
        return INSTANCE;
    }

    public void uploadImage(List<File> files, String token, String dir, BasePresenter.Callback<List<String>> callback) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // Each file becomes a form part named file, with its own file name and no media type.
        for (File f : files) parts.add(MultipartBody.Part.createFormData("file", f.getName(), RequestBody.create(null, f)));
        ApiService.getInstance().uploadImages(token, dir, parts).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<>(MyApplication.getInstance(), BasePresenter.callback(callback, m -> callback.onResult(null)), false));
    }
}
