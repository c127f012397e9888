// Stand-in for BaseRecyclerViewAdapterHelper's adapter; its load-more footer asks for more when bound.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.*;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.*;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int LOADING = 0x222, EMPTY = 0x555;
    protected List<T> mData;
    private final int layoutResId;
    private final SparseIntArray types = new SparseIntArray();
    private OnItemClickListener click;
    OnItemChildClickListener childClick;
    private RequestLoadMoreListener loadMore;
    private RecyclerView recyclerView;
    private boolean loadMoreEnabled, loading, end;
    private LoadMoreView loadMoreView;
    private View emptyView;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        mData = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(List<T> data) { this(0, data); }

    public BaseQuickAdapter(int layoutResId) { this(layoutResId, null); }

    protected abstract void convert(K helper, T item);

    public List<T> getData() { return mData; }

    public T getItem(int position) { return mData.get(position); }

    public void setNewData(List<T> data) {
        mData = data;
        end = false;
        loadMoreComplete();
    }

    public void addData(Collection<T> data) {
        mData.addAll(data);
        // Redraws the whole list here; the library's addData notifies only the inserted range.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener l) { click = l; }

    public void setOnItemChildClickListener(OnItemChildClickListener l) { childClick = l; }

    public void setOnLoadMoreListener(RequestLoadMoreListener l, RecyclerView rv) {
        loadMore = l;
        recyclerView = rv;
        setEnableLoadMore(true);
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        notifyDataSetChanged();
    }

    public void loadMoreComplete() {
        loading = false;
        notifyDataSetChanged();
    }

    public void loadMoreEnd() {
        end = true;
        loadMoreComplete();
    }

    public void setLoadMoreView(LoadMoreView v) { loadMoreView = v; }

    public void setEmptyView(int layoutResId, ViewGroup parent) {
        emptyView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        notifyDataSetChanged();
    }

    protected int getDefItemViewType(int position) { return 0; }

    protected void addItemType(int viewType, int layoutResId) { types.put(viewType, layoutResId); }

    @Override
    public int getItemCount() {
        if (mData.isEmpty()) return emptyView == null ? 0 : 1;
        return mData.size() + (loadMoreEnabled && loadMore != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mData.isEmpty()) return EMPTY;
        return position == mData.size() ? LOADING : getDefItemViewType(position);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = emptyView;
        if (viewType == EMPTY) {
            if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
        } else if (viewType == LOADING && loadMoreView == null) {
            v = new View(parent.getContext());
        } else {
            int id = viewType == LOADING ? loadMoreView.getLayoutId() : types.get(viewType, layoutResId);
            v = LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
        }
        // Always a plain BaseViewHolder cast to K, so a subclass of it is never built; the library
        // creates K by reflection.
        K holder = (K) new BaseViewHolder(v);
        holder.adapter = this;
        if (viewType != EMPTY && viewType != LOADING) v.setOnClickListener(view -> {
            if (click != null) click.onItemClick(this, view, holder.getLayoutPosition());
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == EMPTY) return;
        if (type != LOADING) {
            convert(holder, mData.get(position));
            return;
        }
        if (!loading && !end) {
            loading = true;
            recyclerView.post(loadMore::onLoadMoreRequested);
        }
        if (loadMoreView != null) loadMoreView.convert(holder, loading, end);
    }

    public interface OnItemClickListener { void onItemClick(BaseQuickAdapter adapter, View view, int position); }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener { void onLoadMoreRequested(); }
}
