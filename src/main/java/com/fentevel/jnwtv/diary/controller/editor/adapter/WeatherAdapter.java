/*
 * Binds emojis to image items by loading each emoji's image. The item layout's root must be an
 * ImageView, because itemView is cast to one.
 */
package com.fentevel.jnwtv.diary.controller.editor.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.*;
import com.fentevel.jnwtv.diary.common.bean.logincfg.LogincfgModel.EmojPackages.Emojs;
import com.fentevel.jnwtv.diary.common.utils.LoadImageUtils;

import java.util.List;

public class WeatherAdapter extends BaseQuickAdapter<Emojs, BaseViewHolder> {
    /**
     * Reports the chosen emoji; the weather bottom sheet passes it to its caller.
     */
    public interface WeatherOnClick {
        void onClick(Emojs aEmojs);
    }

    public WeatherAdapter(int layoutResId, List<Emojs> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Emojs item) {
        LoadImageUtils.load((ImageView) helper.itemView, item.emojImgUrl);
    }
}
