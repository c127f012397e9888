/*
 * Loads pages of the user's collections and carries out row actions: liking a diary, removing an
 * entry, and renaming one through a dialog. Every request goes through BasePresenter.call. Local
 * data changes only in the success callback, after which the whole list is redrawn. notifyItem
 * merges a PraiseEvent into every matching diary row; the like button's answer uses it, and it is
 * public for events from elsewhere.
 */
package com.fentevel.jnwtv.diary.controller.my.presenter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentevel.jnwtv.diary.common.base.mvp.BasePresenter;
import com.fentevel.jnwtv.diary.common.network.response.BaseResponse;
import com.fentevel.jnwtv.diary.common.view.dialog.EditTextDialog;
import com.fentevel.jnwtv.diary.controller.my.Contract.MyCollectContract;
import com.fentevel.jnwtv.diary.controller.my.adapter.MyCollectAdapter;
import com.fentevel.jnwtv.diary.controller.my.model.Collect;
import com.fentevel.jnwtv.diary.event.readeditor.PraiseEvent;

import io.reactivex.Observable;

public class MyCollectPresenterImpl extends BasePresenter<MyCollectContract.View> {

    public MyCollectPresenterImpl(MyCollectContract.View view) {
        super(view);
    }

    /**
     * The spinner stops on success and on failure alike. The page string is passed to the server
     * unchanged.
     */
    public void loadCollect(SwipeRefreshLayout swipe, String page, boolean isRefresh) {
        call(mApiService.collectList(page), data -> {
            swipe.setRefreshing(false);
            mView.loadCollectSuccess(data, isRefresh);
        }, msg -> swipe.setRefreshing(false), false);
    }

    public void praiseLike(Collect collect, BaseQuickAdapter adapter, int position) {
        // position is unused. The answer is applied by diary id, so every row of the same diary is
        // updated.
        call(mApiService.praiseDiary(collect.moduleId), e -> notifyItem((MyCollectAdapter) adapter, e), null, false);
    }

    public void remove(BaseQuickAdapter adapter, int position) {
        Collect collect = (Collect) adapter.getData().get(position);
        // The item is captured before the request, so the same object is removed even if positions
        // shift before the answer arrives.
        change(mApiService.removeCollect(collect.cId), adapter, () -> adapter.getData().remove(collect));
    }

    public void changeDiaryName(BaseQuickAdapter adapter, int position) {
        Collect collect = (Collect) adapter.getData().get(position);
        EditTextDialog dialog = new EditTextDialog();
        dialog.setTitleText("修改名称");
        dialog.setLimitMax(20);
        dialog.setContentText(collect.name);
        dialog.setClickListener((v, name) -> {
            dialog.dismiss();
            // The local name changes only after the server accepts the new one.
            change(mApiService.renameCollect(collect.cId, name), adapter, () -> collect.name = name);
        });
        dialog.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "EditTextDialog");
    }

    /**
     * Shared success path: apply the local change, then redraw the list. On failure nothing
     * changes locally.
     */
    private void change(Observable<BaseResponse<Object>> request, BaseQuickAdapter adapter, Runnable done) {
        call(request, o -> {
            done.run();
            adapter.notifyDataSetChanged();
        }, null, true);
    }

    public void notifyItem(MyCollectAdapter adapter, PraiseEvent e) {
        for (Collect c : adapter.getData()) {
            // Only type 2 rows are checked. Their moduleId is expected to be set, since equals is
            // called on it.
            if (c.type == 2 && c.moduleId.equals(e.diId)) {
                c.praise = e.praise;
                c.praiseCnt = e.praiseCnt;
            }
        }
        adapter.notifyDataSetChanged();
    }
}
