package com.brimelin.main.MusicalLibrary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a list adapter with one header row above it and one footer row below it. Positions of
 * the wrapped adapter are shifted by {@link #getHeaderViewCount()}.
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    /** Holder of a plain header row, with a helper that fills a text view in it. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public ViewHolder setText(int viewId, String text) {
            View view = itemView.findViewById(viewId);
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            return this;
        }
    }

    private final RecyclerView.Adapter mInnerAdapter;
    private RecyclerView.ViewHolder mHeaderHolder;
    private View mFooterView;

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
    }

    /**
     * Subclasses bind header rows built from a layout and data here. The header given to
     * {@link #setHeaderView} is a ready holder that binds itself, so it is not passed here.
     */
    protected abstract void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object t);

    /** Sets the header row; its holder is shown as it is. */
    public void setHeaderView(RecyclerView.ViewHolder headerHolder) {
        mHeaderHolder = headerHolder;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
    }

    public int getHeaderViewCount() {
        return mHeaderHolder != null ? 1 : 0;
    }

    private int getFooterViewCount() {
        return mFooterView != null ? 1 : 0;
    }

    private boolean isHeader(int position) {
        return position < getHeaderViewCount();
    }

    private boolean isFooter(int position) {
        return position >= getHeaderViewCount() + mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        return mInnerAdapter.getItemViewType(position - getHeaderViewCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View header = mHeaderHolder.itemView;
            // A header inflated without a parent has no layout params; it spans the list's width.
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new ViewHolder(header);
        }
        if (viewType == TYPE_FOOTER) {
            return new ViewHolder(mFooterView);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position) || isFooter(position)) {
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + mInnerAdapter.getItemCount() + getFooterViewCount();
    }
}
