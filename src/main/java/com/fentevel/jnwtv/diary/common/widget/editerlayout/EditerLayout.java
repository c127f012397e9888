/*
 * Lays out a diary page. A full-size paper image sits underneath, and above it a scrolling column
 * holds the element area, the date line and a rich text editor. setRes builds one clickable image
 * per paper element at its dp position. fillElements then matches saved emoji choices onto those
 * views by element id, and getModel reads the date, the content and the chosen emojis back out for
 * saving. setRes must therefore run before fillData with elements.
 */
package com.fentevel.jnwtv.diary.common.widget.editerlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

import com.boson.mylibrary.utils.UiUtils;
import com.boson.mylibrary.utils.Utils;
import com.fentevel.jnwtv.diary.common.bean.logincfg.LogincfgModel.*;
import com.fentevel.jnwtv.diary.common.bean.readeditor.ReadEditorModel;
import com.fentevel.jnwtv.diary.common.utils.LoadImageUtils;
import com.fentevel.jnwtv.diary.common.widget.imageview.ElementImageView;
import com.fentevel.jnwtv.diary.common.widget.richediter.RichTextEditor;

import java.util.*;

/** A diary page: the letter paper behind, its elements (x, y, w, h in dp), the date, then text and images. */
public class EditerLayout extends FrameLayout {
    public interface IEditerImageOnClick {
        void onClick(ElementPackages.Elements aElements, ElementImageView aElementImageView);
    }

    private final ImageView mPaper = new ImageView(getContext());
    private final FrameLayout mElements = new FrameLayout(getContext());
    private final TextView mDate = new TextView(getContext());
    private final RichTextEditor mEditor = new RichTextEditor(getContext());
    private final ScrollView mScroll = new ScrollView(getContext());
    private IEditerImageOnClick mOnClick;
    /**
     * Starts as today and is replaced by fillDataForDate. It is shown in mDate and also written
     * into the saved model.
     */
    private String mDiaryDt = Utils.getToday();

    public EditerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaper.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // -1 is MATCH_PARENT. The paper fills the frame, and the scroll view added later is drawn
        // on top of it.
        addView(mPaper, -1, -1);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(mElements);
        box.addView(mDate);
        box.addView(mEditor);
        mDate.setText(mDiaryDt);
        mScroll.addView(box);
        addView(mScroll, -1, -1);
    }

    private int dp(int v) {
        return UiUtils.dp2px(getContext(), v);
    }

    public void setRes(DiaryLetterPapers aPaper) {
        LoadImageUtils.load(mPaper, aPaper.dlpImgUrl);
        // Old element views are cleared, so switching paper drops the previous paper's images and
        // their emoji choices.
        mElements.removeAllViews();
        for (ElementPackages.Elements e : aPaper.elements) {
            ElementImageView v = new ElementImageView(getContext(), e);
            // Elements stack at the top-left and are placed by margins. For example, x=10, y=20,
            // w=40 gives a view 40dp wide, 10dp from the left and 20dp from the top.
            LayoutParams lp = new LayoutParams(dp(e.w), dp(e.h));
            lp.setMargins(dp(e.x), dp(e.y), 0, 0);
            LoadImageUtils.load(v, e.elImgUrl);
            // mOnClick is read at tap time, so the click handler can be set before or after
            // setRes. clearData nulls it, which silences taps.
            v.setOnClickListener(x -> {
                if (mOnClick != null) mOnClick.onClick(e, v);
            });
            mElements.addView(v, lp);
        }
    }

    public void fillData(ReadEditorModel aModel, boolean readOnly, boolean withElements) {
        mEditor.fill(aModel.content, readOnly);
        if (withElements) fillElements(aModel, readOnly);
    }

    public void fillElements(ReadEditorModel aModel, boolean readOnly) {
        // Each element view takes the saved emoji whose elId matches. Views with no match keep the
        // paper's image, and when two saved entries match, the later one wins.
        if (aModel.elements != null) for (ElementImageView v : getElementImageView()) {
            for (EmojPackages.Emojs e : aModel.elements) {
                if (v.elements.elId.equals(e.elId)) {
                    v.setEmojs(e);
                    LoadImageUtils.load(v, e.emojImgUrl);
                }
            }
        }
    }

    public void fillDataForDate(String date) {
        mDate.setText(mDiaryDt = date);
    }

    public void insertImage(String path, String url) {
        mEditor.insertImage(path, url);
    }

    public void insertCurrentText(String s) {
        mEditor.insertText(s);
    }

    public List<RichTextEditor.EditData> getEditorContext() {
        return mEditor.buildEditData();
    }

    public List<RichTextEditor.EditData> getImageItemData() {
        List<RichTextEditor.EditData> l = new ArrayList<>();
        for (RichTextEditor.EditData d : getEditorContext()) if (d.isImage) l.add(d);
        return l;
    }

    public List<ElementImageView> getElementImageView() {
        List<ElementImageView> l = new ArrayList<>();
        for (int i = 0; i < mElements.getChildCount(); i++) l.add((ElementImageView) mElements.getChildAt(i));
        return l;
    }

    public ReadEditorModel getModel() {
        ReadEditorModel m = new ReadEditorModel();
        m.diaryDt = mDiaryDt;
        m.content = getEditorContext();
        m.elements = new ArrayList<>();
        // Only elements with a chosen emoji are saved. When none were chosen the list is empty,
        // not null.
        for (ElementImageView v : getElementImageView()) if (v.emojs != null) m.elements.add(v.emojs);
        return m;
    }

    public void setImageViewOnClick(IEditerImageOnClick aOnClick) {
        mOnClick = aOnClick;
    }

    public void addScrollBottomHandler(Context context, int bottomDp) {
        // With clipping off, content can scroll up by an extra bottomDp and still be drawn inside
        // the padding.
        mScroll.setPadding(0, 0, 0, dp(bottomDp));
        mScroll.setClipToPadding(false);
    }

    public void clearData() {
        mOnClick = null;
        mElements.removeAllViews();
        mEditor.removeAllViews();
    }
}
