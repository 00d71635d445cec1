/*
 * Lays out children in a grid with a fixed number of columns. onMeasure sums row heights, where
 * each row is as tall as its tallest child, and onLayout walks the children in the same order,
 * giving each column parentWidth / column pixels. Both passes start a new row when i % column is
 * zero, so column must be positive and set before measuring. setColumns does not itself request a
 * new layout.
 */
package android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FGirdView  extends ViewGroup {
    public FGirdView(Context context) {
        this(context,null);
    }

    public FGirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Number of children per row; 0 would make i % column throw ArithmeticException.
     */
    int  column = 3;
    public void setColumns(int column){
        this.column = column;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        //布局所有子VIew，每行 column 个，每列宽度为父控件宽度 / column
        int childs = getChildCount();
        l = getPaddingLeft();
        t = getPaddingTop();
        // Column width uses the full view width, padding included; with a width of 300 and 3
        // columns, each cell is 100 wide.
        int parentWidth = getWidth();
        int addHeight=0;
        for (int i = 0; i < childs; i++) {
            View child = getChildAt(i);
            // At the start of a row, top moves down by the previous row's tallest child and left
            // returns to the left padding. For the first child addHeight is 0, so top stays at the
            // top padding.
            if(i%column==0){

                t+=addHeight;
                l=getPaddingLeft();
                addHeight=0;
            }else{
                l+=parentWidth/column;
            }

            int cH = child.getMeasuredHeight();
            child.layout(l, t, l+parentWidth/column, t + cH);
            addHeight = Math.max(addHeight,cH);


        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int height = 0;
        final int N = getChildCount();//获取子控件的数量
        int  addHeight = 0;//当前行的行高
        int childHeight = 0;
        for (int i = 0; i < N; i++) {
            // 获取子view对象
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();

            // Adding each finished row's height when the next row starts, plus once more after the
            // loop, gives the total. With 3 columns and heights 40, 60, 50, 30 and 20, the rows
            // are 60 and 30, so height is 90.
            if(i%column==0){
                height+=addHeight;
                addHeight=0;
            }
            // 测量子view
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.AT_MOST);
            measureChild(child, sizeWidth / column, childHeightMeasureSpec);

            childHeight = child.getMeasuredHeight();

            addHeight= Math.max(addHeight, childHeight);

        }

        height+=addHeight;

        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST://父类给我最多是多少
                sizeWidth = Math.min(sizeWidth + getPaddingLeft() + getPaddingRight(), sizeWidth);
                break;
            case MeasureSpec.UNSPECIFIED://自由摇摆
                sizeWidth = sizeWidth + getPaddingLeft() + getPaddingRight();
                break;
            default:
                sizeWidth = 0;
                break;
        }

        //判断高度
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED://自由摇摆
                // Both AT_MOST and UNSPECIFIED take the content height plus vertical padding, even
                // where that exceeds the AT_MOST size.
                sizeHeight = height + getPaddingTop() + getPaddingBottom();
                break;
            default:
                sizeHeight = 0;

        }

        setMeasuredDimension(sizeWidth, sizeHeight);
    }
}
