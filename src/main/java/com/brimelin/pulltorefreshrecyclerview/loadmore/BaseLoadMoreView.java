package com.brimelin.pulltorefreshrecyclerview.loadmore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Load-more footer drawn as an item decoration below the last item of the list. While the list
 * has more pages, the last item gets loadMorePadding extra space below it, where the footer is
 * drawn; loadMoreBootom is added below that in any case (for example to clear a bottom tab bar).
 */
public abstract class BaseLoadMoreView extends RecyclerView.ItemDecoration {

    protected Context mContext;
    protected RecyclerView mRecyclerView;
    private int mLoadMorePadding = 0;
    private int mLoadMoreBootom = 0;
    private boolean isShow = false;
    private boolean isLoading = false;
    private OnDrawListener mOnDrawListener;

    public BaseLoadMoreView(Context context, RecyclerView recyclerView) {
        mContext = context;
        mRecyclerView = recyclerView;
    }

    public void setLoadMorePadding(int padding) {
        mLoadMorePadding = padding;
    }

    public void setLoadMoreBootom(int bootom) {
        mLoadMoreBootom = bootom;
    }

    public void setOnDrawListener(OnDrawListener onDrawListener) {
        mOnDrawListener = onDrawListener;
    }

    /**
     * Set by PullToRefreshRecyclerView: whether there are more pages (the footer space is kept).
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * Set by PullToRefreshRecyclerView while a load-more request is under way.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1) {
            outRect.bottom = (isShow ? mLoadMorePadding : 0) + mLoadMoreBootom;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!isShow || parent.getChildCount() == 0) {
            return;
        }
        View last = parent.getChildAt(parent.getChildCount() - 1);
        if (parent.getChildAdapterPosition(last) != state.getItemCount() - 1) {
            return;
        }
        // A listener that returns true has drawn the footer itself.
        if (mOnDrawListener != null && mOnDrawListener.onDrawLoadMore(c, parent)) {
            return;
        }
        // The decorated bottom includes this footer's space and the bottom gap below it.
        int top = parent.getLayoutManager().getDecoratedBottom(last) - mLoadMoreBootom - mLoadMorePadding;
        onDrawLoadMore(c, parent, new Rect(parent.getPaddingLeft(), top,
                parent.getWidth() - parent.getPaddingRight(), top + mLoadMorePadding));
    }

    /**
     * Draws the footer into area, the space below the last item.
     */
    protected abstract void onDrawLoadMore(Canvas c, RecyclerView parent, Rect area);

    public interface OnDrawListener {
        /**
         * @return true if the footer has been drawn here and the default drawing is skipped
         */
        boolean onDrawLoadMore(Canvas c, RecyclerView parent);
    }
}
