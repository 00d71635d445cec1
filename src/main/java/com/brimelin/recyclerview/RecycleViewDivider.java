/*
 * Draws RecyclerView dividers from the theme's listDivider drawable, below each child in vertical
 * lists or to its right in horizontal ones. getItemOffsets reserves space after each item equal to
 * the drawable's intrinsic size plus mDividerWidth, and onDraw paints the drawable into that gap
 * for every visible child. Positions registered with addNoDividerPosition, and the last item of a
 * list with more than one item, lose the extra mDividerWidth, while the intrinsic size is still
 * reserved.
 */
package com.brimelin.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brimelin.utils.StringUtils;

public class RecycleViewDivider extends RecyclerView.ItemDecoration {

	public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
	
	public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;
	
	/**
	 * Requests android.R.attr.listDivider from the context's theme; the constructor reads it at
	 * index 0.
	 */
	private static final int[] ATTRS = new int[]{ android.R.attr.listDivider };
	
	private Drawable mDivider;
	
	private int mOrientation;
	
	/**
	 * Extra pixels added to the drawable's intrinsic thickness, both in the reserved offset and in
	 * the drawn bounds.
	 */
	private int mDividerWidth = 0;
	
	/**
	 * Empty means no tint; otherwise it must be a string Color.parseColor accepts, such as
	 * "#FF0000", or parseColor throws IllegalArgumentException while drawing.
	 */
	private String mColor = "";

	public int getmDividerWidth() {
		return mDividerWidth;
	}

	public void setmDividerWidth(int mDividerWidth) {
		this.mDividerWidth = mDividerWidth;
	}

	public RecycleViewDivider(Context context, int orientation) {
		this(context,orientation,0);
	}
	
	public RecycleViewDivider(Context context, int orientation, int dividerWidth) {
		this(context,orientation,dividerWidth,"");
	}

	public RecycleViewDivider(Context context, int orientation, int dividerWidth, String color) {
		final TypedArray a = context.obtainStyledAttributes(ATTRS);
		mDivider = a.getDrawable(0);
		mColor = color;
		// The TypedArray is recycled right after the drawable is read, which returns it to the
		// framework.
		a.recycle();
		setOrientation(orientation);
		setmDividerWidth(dividerWidth);
	}
	
	public void setOrientation(int orientation) {
		// Anything but the two LinearLayoutManager constants throws, so onDraw's else branch only
		// ever sees HORIZONTAL_LIST.
		if(orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
			throw new IllegalArgumentException("invalid orientation");
		}
		mOrientation = orientation;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent) {
		if(mOrientation == VERTICAL_LIST) {
			drawVertical(c, parent);
		}else{
			drawHorizontal(c, parent);
		}
	}

	public void drawVertical(Canvas c, RecyclerView parent) {
		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();
		final int childCount = parent.getChildCount();
		for(int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView v = new RecyclerView(parent.getContext());
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
			// The divider starts below the child's bottom margin and spans the padded width; child
			// bottom 200, bottomMargin 8, intrinsic height 2 and mDividerWidth 4 give bounds from
			// y 208 to 214.
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + mDivider.getIntrinsicHeight()+mDividerWidth;
			mDivider.setBounds(left, top, right, bottom);
			if (!StringUtils.isEmpty(mColor)) {
				// The MULTIPLY tint is set on the one shared drawable on each child's pass.
				mDivider.setColorFilter(Color.parseColor(mColor), PorterDuff.Mode.MULTIPLY);
			}
			mDivider.draw(c);
		}
	}
	
	public void drawHorizontal(Canvas c, RecyclerView parent) {
		final int top = parent.getPaddingTop();
		final int bottom = parent.getHeight() - parent.getPaddingBottom();
		final int childCount = parent.getChildCount();
		for(int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
			final int left = child.getRight() + params.rightMargin;
			// Horizontal width is the intrinsic width plus mDividerWidth; mColor is ignored.
			final int right = left + mDivider.getIntrinsicWidth()+mDividerWidth;
			mDivider.setBounds(left, top, right, bottom);
			mDivider.draw(c);
		}
	}
	public void addNoDividerPosition(int position){
		// Builds a string such as ",3,7"; a repeated position is appended again and still matches
		// the same way.
		noDieviderList = noDieviderList+","+position;
	}
	// 不画分隔线的位置，以逗号分隔
	private String noDieviderList="";

	@Override
	public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
		int dividerHeight = mDividerWidth;
		// Adding a trailing comma and searching for ",position," matches whole numbers only: for
		// the entry 12, ",12,".contains(",1,") is false, so position 1 keeps its divider.
		if((noDieviderList+",").contains(","+itemPosition+","))dividerHeight=0;
		if(parent.getAdapter() != null){
			int lastItemPosition = parent.getAdapter().getItemCount() - 1;
			// The lastItemPosition > 0 test means a one-item list keeps its extra width; with n ≥
			// 2 items, position n-1 gets none.
			if(lastItemPosition > 0 && itemPosition == lastItemPosition) {
				dividerHeight = 0;
			}
		}
		if(mOrientation == VERTICAL_LIST) {
			// The offset sits on the bottom for vertical lists and on the right for horizontal
			// ones, where the draw methods paint.
			outRect.set(0, 0, 0, mDivider.getIntrinsicHeight()+dividerHeight);
		}else{
			outRect.set(0, 0, mDivider.getIntrinsicWidth()+dividerHeight, 0);
		}
	}
}
