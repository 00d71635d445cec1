/*
 * A horizontally scrollable strip of equal-width TextView tabs bound to a ViewPager. setViewPager
 * must receive a pager whose adapter is already set; it registers a page listener and builds the
 * tabs through notifyDataSetChanged. Scroll callbacks store the page and its fraction for onDraw,
 * which slides the underline between the current and next tab. Page selection recolours the tabs
 * and scrolls the strip to centre the chosen tab. A tab click only asks the pager to change page,
 * and the strip then updates through the same callbacks.
 */
package com.brimelin.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of tabs above a ViewPager, one per page with the adapter's page title. Touching a tab shows
 * its page; the selected tab is coloured and underlined, and the underline follows the pager as it
 * scrolls.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int COLOR_SELECTED = Color.rgb(0xFF, 0x66, 0x00);
    private static final int COLOR_NORMAL = Color.rgb(0x66, 0x66, 0x66);

    /**
     * The scroll view's single child; it holds the tabs in page order, so a child's index equals
     * its page index.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;
    private ViewPager mPager;
    private int mCurrentPosition;
    private float mCurrentOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Filling the viewport stretches the container to the strip's width, so the tab weights
        // spread the tabs across it when they would fit.
        setFillViewport(true);
        // A ViewGroup skips onDraw unless this is cleared, and onDraw draws the underline.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mIndicatorPaint.setColor(COLOR_SELECTED);
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the left page of the pair on screen, and positionOffset is how far,
                // from 0 to 1, the pager has moved toward the next page.
                mCurrentPosition = position;
                mCurrentOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles(position);
                View tab = mTabsContainer.getChildAt(position);
                if (tab != null) {
                    // Centres the tab. For example, tab left 400, tab width 100 and strip width
                    // 300 give scroll x 300, so the tab spans 100..200 on screen; smoothScrollTo
                    // clamps values beyond the scroll range.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    private void notifyDataSetChanged() {
        // Clearing the tabs first lets a rebuild run again without duplicating them.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the container's width.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // The position is read again from the pager, so the underline and colours match the page
        // shown even before any scroll callback.
        mCurrentPosition = mPager.getCurrentItem();
        mCurrentOffset = 0;
        updateTabStyles(mCurrentPosition);
        invalidate();
    }

    private void updateTabStyles(int selected) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            // The cast holds because notifyDataSetChanged adds only TextViews to the container.
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setSelected(i == selected);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = mTabsContainer.getChildAt(mCurrentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
        // Interpolates toward the next tab. For example, current 0..100, next 100..250 and offset
        // 0.5 give left 50 and right 175; on the last page there is no next tab, so the bar stays
        // put.
        if (next != null && mCurrentOffset > 0f) {
            left = left + (next.getLeft() - left) * mCurrentOffset;
            right = right + (next.getRight() - right) * mCurrentOffset;
        }
        int height = getHeight();
        // Tab positions are in content coordinates and the canvas is already shifted by the
        // scroll, so the 2dp bar along the bottom edge moves with the tabs.
        canvas.drawRect(left, height - mIndicatorHeight, right, height, mIndicatorPaint);
    }
}
