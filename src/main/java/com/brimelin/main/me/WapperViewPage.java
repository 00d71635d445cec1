/*
 * ViewPager whose height is fixed to the screen height less 110dp. It logs its touch results and
 * answers WapperScrollView's isInTop query. Both touch overrides return exactly what ViewPager
 * returns.
 */
package com.brimelin.main.me;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.brimelin.common.AppUtil;

public class WapperViewPage extends ViewPager implements WapperScrollView.WapperScrollViewListener{
    public WapperViewPage(Context context) {
        super(context);
    }

    public WapperViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced by an EXACTLY spec, so the pager takes this height
        // whatever its layout or content asks for.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(AppUtil.getScreenH() - AppUtil.dp2px(110), View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = super.onTouchEvent(ev);
        Log.i("mxj WapperViewPage onTouchEvent", result+""+ev);
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = super.onInterceptTouchEvent(ev);
        Log.i("mxj WapperViewPage onInterceptTouchEvent", result+""+ev);
        return result;
    }


    @Override
    public boolean isInTop() {
        // Returns true, so a WapperScrollView using this as its listener intercepts short downward
        // moves whenever it is scrolled away from its top.
        return true;
    }
}
