/*
 * Shows the user's paged list of collected items with pull-to-refresh, load-more, per-item actions
 * and opening of the item's detail screen. The presenter fetches each page and calls back
 * loadCollectSuccess, which replaces or appends rows and decides whether more pages can follow.
 * The shared pageNow counter ties the two paths: refresh resets it to 1, and every successful load
 * advances it. Item actions are handed to the presenter together with the adapter and position,
 * and praise events from elsewhere are routed through the presenter to update the matching row.
 */
package com.fentevel.jnwtv.diary.controller.my.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentevel.jnwtv.diary.R;
import com.fentevel.jnwtv.diary.common.base.mvp.MvpActivity;
import com.fentevel.jnwtv.diary.common.view.ptr.MySwipeRefreshLayout;
import com.fentevel.jnwtv.diary.controller.my.Contract.MyCollectContract;
import com.fentevel.jnwtv.diary.controller.my.adapter.MyCollectAdapter;
import com.fentevel.jnwtv.diary.controller.my.model.Collect;
import com.fentevel.jnwtv.diary.controller.my.model.CollectData;
import com.fentevel.jnwtv.diary.controller.my.presenter.MyCollectPresenterImpl;
import com.fentevel.jnwtv.diary.controller.readeditor.ReadEditorActivity;
import com.fentevel.jnwtv.diary.controller.takelook.TakeLookActivity;
import com.fentevel.jnwtv.diary.event.readeditor.PraiseEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述: 我的收藏
 */

public class MyCollectActivity extends MvpActivity<MyCollectPresenterImpl> implements MyCollectContract.View {

    private MyCollectAdapter mMyCollectAdapter;
    private List<Collect> mList;
    /**
     * Holds the next page to request: after the first load of page 1 succeeds it becomes 2, so the
     * next load-more asks for page 2.
     */
    private int pageNow = 1;//当前页数
    @BindView(R.id.swipe_refresh_layout)
    MySwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    protected MyCollectPresenterImpl createPresenter() {
        return new MyCollectPresenterImpl(this);
    }

    @Override
    public void processLogic(@Nullable Bundle savedInstanceState) {
        setTitle("我的收藏");
        initView();
        mPresenter.loadCollect(swipeRefreshLayout, String.valueOf(pageNow), true);
    }

    private void initView() {
        mList = new ArrayList<>();
        mMyCollectAdapter = new MyCollectAdapter(mList);
        // Must run before the adapter is attached and before the listeners below are registered.
        mMyCollectAdapter.init();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mMyCollectAdapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts paging; the refresh flag makes loadCollectSuccess replace the list
                // instead of appending to it.
                pageNow = 1;
                mPresenter.loadCollect(swipeRefreshLayout, String.valueOf(pageNow), true);
            }
        });
        mMyCollectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.loadCollect(swipeRefreshLayout, String.valueOf(pageNow), false);
            }
        }, recyclerView);
        mMyCollectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked child view's id chooses the action; the praise, delete and rename
                // work is all done by the presenter on the adapter row at this position.
                Collect collect = (Collect) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.ll_like:
                        mPresenter.praiseLike(collect, adapter, position);
                        break;
                    case R.id.iv_delete:
                        mPresenter.remove(adapter, position);
                        break;
                    case R.id.iv_change_name:
                        mPresenter.changeDiaryName(adapter, position);
                        break;
                    default:
                        break;
                }
            }
        });
        mMyCollectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Collect collect =(Collect) adapter.getData().get(position);
                // View type 1 opens the item in TakeLookActivity and type 2 in ReadEditorActivity,
                // both by module id; any other type opens nothing.
                switch (adapter.getItemViewType(position)) {
                    case 1:
                        TakeLookActivity.launch(mContext, collect.getModuleId());
                        break;
                    case 2:
                        ReadEditorActivity.launch(mContext, collect.getModuleId(), false);
                        break;
                    default:
                        break;
                }
                // Runs for every item type, so even an unopened type has its update marker cleared
                // and its row redrawn.
                collect.setHaveUpdate("N");
                adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void loadCollectSuccess(CollectData data, boolean isRefresh) {
        // Incremented on refresh too, so a refresh that loads page 1 leaves the counter at 2.
        pageNow++;
        if (isRefresh) {
            mMyCollectAdapter.setNewData(data.getCollections());
            if (data.getCollections().size() == 0) {
                // An empty refresh, once the list is cleared, sets the shared empty layout inside
                // the list's parent.
                mMyCollectAdapter.setEmptyView(R.layout.common_item_empty, (ViewGroup) recyclerView.getParent());
            }
        } else {
            mMyCollectAdapter.addData(data.getCollections());
        }

        // A full page means more may follow. For example, pageSize 10 and currentSize 10 keeps
        // load-more active, while currentSize 7, or a pageSize of 0, ends it.
        if (data.getCurrentSize() >= data.getPageSize() && data.getPageSize() != 0) {
            mMyCollectAdapter.loadMoreComplete();
        } else {
            mMyCollectAdapter.loadMoreEnd();
        }

    }


    /**
     * Runs on the main thread because the presenter changes adapter rows in response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPraise(PraiseEvent event) {
        mPresenter.notifyItem(mMyCollectAdapter,event);
    }

    @Override
    public int layoutRes(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_collect;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
