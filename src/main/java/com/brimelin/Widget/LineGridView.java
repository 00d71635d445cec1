/*
 * A GridView that draws its own cell borders on top of the children after normal drawing. The
 * column count is the grid width divided by the first child's width. Each child's index decides
 * which edges it gets: a top edge for the first row, a left edge for the first column, and right
 * and bottom edges for every cell. Lines use the line colour resource.
 */
package com.brimelin.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.brimelin.R;

public class LineGridView extends GridView {

	public LineGridView(Context context) {
		super(context);
	}

	public LineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LineGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		//解决分割线问题
		View firstChild = getChildAt(0);
		// Returns early when there are no children or the first child has zero width, which also
		// avoids dividing by zero.
		if (firstChild == null || firstChild.getWidth() == 0) {
			return;
		}
		// Integer division, e.g. a width of 310 with 100-wide cells gives 3 columns.
		int column = getWidth() / firstChild.getWidth();
		int ChildCount = getChildCount();
		Paint mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(getContext().getResources().getColor(R.color.line));
		for (int i = 0; i < ChildCount; i++) {
			View childView = getChildAt(i);
			// Draws the top border for the first column-count children, which form the first row.
			if (i<column){
			canvas.drawLine(childView.getLeft(), childView.getTop(),
					childView.getRight(), childView.getTop(), mPaint);}
			// With 3 columns, indices 0, 3, 6 … start rows and get a left edge.
			if (i % column == 0) {
				canvas.drawLine(childView.getLeft(), childView.getTop(),
						childView.getLeft(), childView.getBottom(), mPaint);
			}
			// All three branches draw the cell's right and bottom edges; only the order of the two
			// lines differs.
			if ((i + 1) % column == 0) {
				canvas.drawLine(childView.getLeft(), childView.getBottom(),
						childView.getRight(), childView.getBottom(), mPaint);
				canvas.drawLine(childView.getRight(), childView.getTop(),
						childView.getRight(), childView.getBottom(), mPaint);
			}else if ((i + 1) > ChildCount-(ChildCount%column)){
				canvas.drawLine(childView.getRight(), childView.getTop(),
						childView.getRight(), childView.getBottom(), mPaint);
				canvas.drawLine(childView.getLeft(), childView.getBottom(),
						childView.getRight(), childView.getBottom(), mPaint);
			}else {
				canvas.drawLine(childView.getRight(), childView.getTop(),
						childView.getRight(), childView.getBottom(), mPaint);
				canvas.drawLine(childView.getLeft(), childView.getBottom(),
						childView.getRight(), childView.getBottom(), mPaint);
			}
		}
	}
}
