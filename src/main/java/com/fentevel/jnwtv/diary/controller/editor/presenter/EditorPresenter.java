/*
 * Supports the diary editor. It builds camera intents and photo file names, turns picked image
 * URIs into file paths, and serializes the page with Gson. It also makes server calls whose
 * results go to the IEditorListener view. saveEditor takes the page model from EditerLayout, adds
 * the paper and book ids, and posts the model as JSON.
 */
package com.fentevel.jnwtv.diary.controller.editor.presenter;

import android.content.*;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fentevel.jnwtv.diary.common.base.mvp.BasePresenter;
import com.fentevel.jnwtv.diary.common.bean.logincfg.LogincfgModel.DiaryLetterPapers;
import com.fentevel.jnwtv.diary.common.bean.readeditor.ReadEditorModel;
import com.fentevel.jnwtv.diary.common.bean.selfletterpaper.SelfletterPaperModel;
import com.fentevel.jnwtv.diary.common.widget.editerlayout.EditerLayout;
import com.fentevel.jnwtv.diary.controller.editor.listener.IEditorListener;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.*;

public class EditorPresenter extends BasePresenter<IEditorListener> {
    public EditorPresenter(IEditorListener view) {
        super(view);
    }

    public static Intent getTakePickIntent(File file) {
        // With EXTRA_OUTPUT, the camera writes the full-size photo into the given file instead of
        // returning a thumbnail.
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
    }

    public String getPhotoFileName() {
        // The quoted parts are literal text around the timestamp. Two photos taken in the same
        // second get the same name.
        return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss'.jpg'").format(new Date());
    }

    public String getRealFilePath(ContentResolver resolver, Uri uri) {
        // A non-content URI, such as a file URI, already carries the path. A content URI is looked
        // up in the media store's DATA column, and the result is null when no row comes back.
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) return uri.getPath();
        try (Cursor c = resolver.query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
            // try-with-resources closes the cursor even though the method returns from inside the
            // block.
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public void hideKeyBoard() {
        View v = mActivity.getCurrentFocus();
        if (v != null) {
            ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void getToken(Callback<String> callback) {
        call(mApiService.getUploadToken(), callback, null, true);
    }

    public String getEditLayoutContent(EditerLayout layout) {
        return new Gson().toJson(layout.getEditorContext());
    }

    public List<DiaryLetterPapers> screening(List<SelfletterPaperModel.SiaryLetterPapers> list) {
        List<DiaryLetterPapers> papers = new ArrayList<>();
        // Entries without a letter paper are dropped, so the result can be shorter than the input.
        for (SelfletterPaperModel.SiaryLetterPapers s : list) if (s.letterPaper != null) papers.add(s.letterPaper);
        return papers;
    }

    public void saveEditor(EditerLayout layout, String dlpId, String dbiId) {
        ReadEditorModel m = layout.getModel();
        m.dlpId = dlpId;
        m.dbiId = dbiId;
        call(mApiService.saveDiary(new Gson().toJson(m)), mView::saveSuccess, null, true);
    }

    public void getDefDiaryLetterPapers() {
        call(mApiService.getDefDiaryLetterPapers(), mView::loadDiaryLetterPapersSuccess, mView::loadDiaryLetterPapersError, false);
    }

    public void getDiaryLetterPapers(String dlpId) {
        call(mApiService.getDiaryLetterPapers(dlpId), mView::loadDiaryLetterPapersSuccess, mView::loadDiaryLetterPapersError, false);
    }

    public void selfletterpaper() {
        call(mApiService.selfletterpaper(), m -> mView.loadSelfletterpaper(m.siaryLetterPapers), null, false);
    }
}
