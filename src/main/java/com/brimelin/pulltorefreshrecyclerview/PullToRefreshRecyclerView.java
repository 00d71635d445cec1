package com.brimelin.pulltorefreshrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brimelin.pulltorefreshrecyclerview.loadmore.BaseLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView inside a SwipeRefreshLayout, with paging: when the user scrolls to the last item
 * while more pages are announced (onFinishLoading(true, ...)) and no page is loading, the
 * PagingableListener is asked for the next page. An optional empty view covers the list while the
 * adapter has no items, and an optional load-more footer is drawn below the last item.
 */
public class PullToRefreshRecyclerView extends SwipeRefreshLayout {

    private final FrameLayout mContainer;
    private final RecyclerView mRecyclerView;
    private View mEmptyView;
    private RecyclerView.Adapter mAdapter;
    private BaseLoadMoreView mLoadMoreFooter;
    private PagingableListener mPagingableListener;
    private final List<OnScrollListener> mOnScrollListeners = new ArrayList<>();
    private boolean hasMoreItems = false;
    private boolean isLoading = false;

    private final RecyclerView.AdapterDataObserver mEmptyObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = new FrameLayout(context);
        mRecyclerView = new RecyclerView(context);
        mContainer.addView(mRecyclerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The pull starts only when the list itself is at its top, not whenever the container is.
        setOnChildScrollUpCallback((parent, child) -> mRecyclerView.canScrollVertically(-1));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                for (OnScrollListener listener : new ArrayList<>(mOnScrollListeners)) {
                    listener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int childCount = recyclerView.getChildCount();
                int first = childCount > 0 ? recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) : RecyclerView.NO_POSITION;
                int last = childCount > 0 ? recyclerView.getChildAdapterPosition(recyclerView.getChildAt(childCount - 1)) : RecyclerView.NO_POSITION;
                int total = recyclerView.getLayoutManager() == null ? 0 : recyclerView.getLayoutManager().getItemCount();
                for (OnScrollListener listener : new ArrayList<>(mOnScrollListeners)) {
                    listener.onScrolled(recyclerView, dx, dy);
                    listener.onScroll(recyclerView, first, childCount, total);
                }
                // Only a scroll towards the end asks for a page, so a failed page is not retried
                // by layout passes alone.
                if (dy > 0 && total > 0 && last >= total - 1) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        if (!hasMoreItems || isLoading || isRefreshing() || mPagingableListener == null) {
            return;
        }
        isLoading = true;
        if (mLoadMoreFooter != null) {
            mLoadMoreFooter.setLoading(true);
            mRecyclerView.invalidate();
        }
        mPagingableListener.onLoadMoreItems();
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mEmptyObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mEmptyObserver);
        }
        mRecyclerView.setAdapter(adapter);
        updateEmptyView();
    }

    /**
     * Shown over the list while the adapter is missing or has no items.
     */
    public void setEmptyView(View emptyView) {
        if (mEmptyView != null) {
            mContainer.removeView(mEmptyView);
        }
        mEmptyView = emptyView;
        if (emptyView != null) {
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            mContainer.addView(emptyView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (mEmptyView != null) {
            boolean empty = mAdapter == null || mAdapter.getItemCount() == 0;
            mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    public void setLoadMoreFooter(BaseLoadMoreView loadMoreFooter) {
        if (mLoadMoreFooter != null) {
            mRecyclerView.removeItemDecoration(mLoadMoreFooter);
        }
        mLoadMoreFooter = loadMoreFooter;
        if (loadMoreFooter != null) {
            loadMoreFooter.setShow(hasMoreItems);
            loadMoreFooter.setLoading(isLoading);
            mRecyclerView.addItemDecoration(loadMoreFooter);
        }
    }

    public BaseLoadMoreView getLoadMoreFooter() {
        return mLoadMoreFooter;
    }

    public void setPagingableListener(PagingableListener pagingableListener) {
        mPagingableListener = pagingableListener;
    }

    public void addOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListeners.add(onScrollListener);
    }

    /**
     * Enables or disables the pull-to-refresh gesture; paging is not affected.
     */
    public void setSwipeEnable(boolean enable) {
        setEnabled(enable);
    }

    /**
     * Hides the refresh indicator.
     */
    public void setOnRefreshComplete() {
        setRefreshing(false);
    }

    /**
     * Ends the page load under way, so that the next scroll to the end may ask for a page again.
     */
    public void setOnLoadMoreComplete() {
        isLoading = false;
        if (mLoadMoreFooter != null) {
            mLoadMoreFooter.setLoading(false);
            mRecyclerView.invalidate();
        }
    }

    /**
     * Ends loading and says whether further pages exist (the footer space stays only then).
     * With needSetSelection the list is also moved to the item before the first visible one.
     */
    public void onFinishLoading(boolean hasMoreItems, boolean needSetSelection) {
        this.hasMoreItems = hasMoreItems;
        isLoading = false;
        if (mLoadMoreFooter != null) {
            mLoadMoreFooter.setShow(hasMoreItems);
            mLoadMoreFooter.setLoading(false);
        }
        mRecyclerView.invalidateItemDecorations();
        if (needSetSelection && mRecyclerView.getChildCount() > 0) {
            int first = mRecyclerView.getChildAdapterPosition(mRecyclerView.getChildAt(0));
            mRecyclerView.scrollToPosition(Math.max(first - 1, 0));
        }
    }

    public interface PagingableListener {
        void onLoadMoreItems();
    }

    public interface OnScrollListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }
}
