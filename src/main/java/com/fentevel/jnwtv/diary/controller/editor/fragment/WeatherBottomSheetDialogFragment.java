/*
 * Shows one paper element's emoji choices as a four-column grid in a bottom sheet. Tapping one
 * reports it to the listener and closes the sheet.
 */
package com.fentevel.jnwtv.diary.controller.editor.fragment;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.*;
import android.view.*;

import com.fentevel.jnwtv.diary.R;
import com.fentevel.jnwtv.diary.common.bean.logincfg.LogincfgModel;
import com.fentevel.jnwtv.diary.controller.editor.adapter.WeatherAdapter;

public class WeatherBottomSheetDialogFragment extends BottomSheetDialogFragment {
    private LogincfgModel.ElementPackages.Elements mElements;
    private WeatherAdapter.WeatherOnClick mOnClick;

    public void setElements(LogincfgModel.ElementPackages.Elements aElements) {
        mElements = aElements;
    }

    public void setWeatherOnClick(WeatherAdapter.WeatherOnClick l) {
        mOnClick = l;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView rv = new RecyclerView(getContext());
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // setElements must run before the sheet is shown, because the element's emojis become the
        // adapter's data here.
        WeatherAdapter adapter = new WeatherAdapter(R.layout.editor_emoj_item, mElements.emojs);
        adapter.setOnItemClickListener((a, v, position) -> {
            // The listener runs before dismiss, so it receives the emoji while the sheet is still
            // attached.
            mOnClick.onClick(adapter.getItem(position));
            dismiss();
        });
        rv.setAdapter(adapter);
        return rv;
    }
}
