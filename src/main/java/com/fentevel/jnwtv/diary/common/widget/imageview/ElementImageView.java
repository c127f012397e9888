/*
 * An image view that holds the paper element it stands for, which is fixed at construction, and
 * the emoji chosen for it, which is null until setEmojs runs.
 */
package com.fentevel.jnwtv.diary.common.widget.imageview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

import com.fentevel.jnwtv.diary.common.bean.logincfg.LogincfgModel.*;

public class ElementImageView extends AppCompatImageView {
    public final ElementPackages.Elements elements;
    public EmojPackages.Emojs emojs;

    public ElementImageView(Context context, ElementPackages.Elements elements) {
        super(context);
        this.elements = elements;
    }

    public void setEmojs(EmojPackages.Emojs aEmojs) {
        emojs = aEmojs;
    }
}
