/*
 * GridView that measures to the full height of all its rows: onMeasure replaces the height spec
 * with an AT_MOST bound so large that it never limits the content.
 */
package android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 解决 Gridview 高度显示不全(高度自适应)
 */
public class XGridView extends GridView {

    public XGridView(Context context) {
        this(context, null);
    }

    public XGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Shifting right by 2 keeps the size within the 30 bits a MeasureSpec holds below its mode
        // bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
