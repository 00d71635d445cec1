/*
 * Stand-in for com.mcxtzhang.indexlib.suspension.SuspensionDecoration (the IndexBar library, not
 * served by any registry): a small working replacement written for this app from its callers,
 * not the library's own code. It draws a title bar above the first item of each group and keeps
 * the current group's title pinned at the top of the list.
 */
package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private List<? extends ISuspensionInterface> mDatas;
    private int mHeaderViewCount = 0;
    private final int mTitleHeight;
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private final int mTextPadding;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        mTitleHeight = (int) (28 * density);
        mTextPadding = (int) (16 * density);
        mBackgroundPaint.setColor(0xFFEEEEEE);
        mTextPaint.setColor(0xFF666666);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setmDatas(List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        return this;
    }

    /** Rows above the data (headers) that get no title. */
    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    private String tagAt(int dataPosition) {
        if (mDatas == null || dataPosition < 0 || dataPosition >= mDatas.size()) {
            return null;
        }
        return mDatas.get(dataPosition).getSuspensionTag();
    }

    /** Whether the row at this data position starts a group. */
    private boolean startsGroup(int dataPosition) {
        String tag = tagAt(dataPosition);
        return tag != null && (dataPosition == 0 || !tag.equals(tagAt(dataPosition - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int dataPosition = parent.getChildAdapterPosition(view) - mHeaderViewCount;
        outRect.set(0, startsGroup(dataPosition) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int dataPosition = parent.getChildAdapterPosition(child) - mHeaderViewCount;
            if (startsGroup(dataPosition)) {
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                drawTitle(c, parent, bottom - mTitleHeight, tagAt(dataPosition));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        String tag = tagAt(first - mHeaderViewCount);
        if (tag == null) {
            return;
        }
        int top = 0;
        // The next group's title pushes the pinned one up as it arrives.
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(first);
        if (holder != null && !tag.equals(tagAt(first + 1 - mHeaderViewCount)) && holder.itemView.getBottom() < mTitleHeight) {
            top = holder.itemView.getBottom() - mTitleHeight;
        }
        drawTitle(c, parent, top, tag);
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String tag) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mTitleHeight, mBackgroundPaint);
        mTextPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        c.drawText(tag, parent.getPaddingLeft() + mTextPadding, top + mTitleHeight / 2f + mBounds.height() / 2f, mTextPaint);
    }
}
