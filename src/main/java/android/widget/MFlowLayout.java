/*
 * Wrapping layout for tag-like children. onMeasure measures each child, packs children into Line
 * objects from left to right until the next one would exceed the available width, and sums the
 * line heights; onLayout then places each stored Line below the one before. The lines list, the
 * current line and lineSize are shared between the two passes, so layout relies on the most recent
 * measure. setFlowLayout builds one clickable TextView per IFlowItem and keeps a single selection
 * among them.
 */
package android.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.brimelin.R;
import com.brimelin.common.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class MFlowLayout extends ViewGroup {
    private int horizontalSpacing = AppUtil.dp2px(10);
    private int verticalSpacing = AppUtil.dp2px(10);
    /**
     * Rows built by the last measure pass and read by onLayout.
     */
    private List<Line> lines = new ArrayList<>();
    private Line line;
    /**
     * Running width of the current row, including a trailing horizontalSpacing after each placed
     * child.
     */
    private int lineSize = 0;
    private int textSize= AppUtil.sp2px(14);
    private int textColor= Color.BLACK;
    private int backgroundResource=R.drawable.bg_flow_nor;
    private int backgroundSelResource=R.drawable.bg_flow_sel;
    private int textPaddingH=AppUtil.dp2px(10);
    private int textPaddingV=AppUtil.dp2px(4);
    public MFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MFlowLayout(Context context) {
        this(context, null);
    }

    public MFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //根据拿到的测量模式和测量尺寸来计算自身的以及子控件的尺寸等等
        //指定一行的最大可用宽度
        int maxLineWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int maxLineHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom() - getPaddingTop();
        int selfWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int selfHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        
        restoreLine();

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            //设置测量模式
            int childWidthMode = selfWidthMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : selfWidthMode;
            int childHeightMode = selfHeightMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : selfHeightMode;
            //测量子view
            child.measure(MeasureSpec.makeMeasureSpec(maxLineWidth, childWidthMode),
                    MeasureSpec.makeMeasureSpec(maxLineHeight, childHeightMode));
            //如果line为空，新建一行
            if (line == null) {
                line = new Line();
            }

            int childViewWidth = child.getMeasuredWidth();
            lineSize = lineSize + childViewWidth;
            // Example with maxLineWidth 300 and spacing 30: widths 120 and 120 give lineSize 150
            // and then 300, and both fit. A third child of 120 gives 420, so a new line starts and
            // lineSize becomes 150. The child-count check lets a child wider than the line still
            // occupy an empty line on its own.
            if (lineSize <= maxLineWidth || line.getChildCount() == 0) {
                //如果当前行可以放下子view，则直接添加
                line.addChild(child);
                lineSize = lineSize + horizontalSpacing;
            } else {
                //如果当前行已经放不下子view了，就换行，然后将子测量存储起来
                newLine();
                line.addChild(child);
                lineSize = lineSize + child.getMeasuredWidth() + horizontalSpacing;
            }
        }
        //把测量的最后一行，也保存起来
        if (line != null && !lines.contains(line)) {
            lines.add(line);
        }
        //对自身进行测量
        int heightSize = 0;
        for (int n = 0; n < lines.size(); n++) {
            heightSize += lines.get(n).getHeight();
        }
        //测量得到的高度，设置给自己
        heightSize += verticalSpacing * (lines.size() - 1) + getPaddingBottom() + getPaddingTop();
        // Width always takes the spec size, while resolveSize fits the content height to the
        // spec's mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(heightSize, heightMeasureSpec));
    }



    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows start at the padding corner; each next row's top is the previous top plus that
        // row's height plus verticalSpacing.
        int currTop = getPaddingTop();
        int currleft = getPaddingLeft();

        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            line.layout(currleft, currTop);
            //一次布局的时候，设置行的top
            currTop += line.getHeight() + verticalSpacing;
        }
    }

    /**
     * 重置Line相关的参数
     */
    private void restoreLine() {
        lines.clear();
        // Creating a fresh Line here means line is never null inside the measure loop.
        line = new Line();
        lineSize = 0;
    }

    /**
     * 换行
     */
    private void newLine() {
        if (line != null) {
            lines.add(line);
        }
        line = new Line();
        lineSize = 0;
    }
    /**
     * When set, items never get the selected background or text color, though clicks still mark
     * them selected and notify the listener.
     */
    boolean disable = false;
    /**
     * Replaces all children; call disable beforehand for it to affect the initial styles. Each
     * item is stored as its view's tag so the click handler can find it.
     */
    public <T extends IFlowItem> void setFlowLayout(List<T> list, final OnItemClickListener onItemClickListener){
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            TextView btn_label_txt = new TextView(getContext());
            final   T item = list.get(i);
            btn_label_txt.setText(item.getTitle());
            btn_label_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            btn_label_txt.setGravity(Gravity.CENTER);
            btn_label_txt.setPadding(textPaddingH, textPaddingV, textPaddingH, textPaddingV);
            btn_label_txt.setTag(item);
            btn_label_txt.setClickable(true);
            if(item.getSelect()&&!disable){
                btn_label_txt.setBackgroundResource(backgroundSelResource);
                btn_label_txt.setTextColor(Color.parseColor("#00B5BD"));
            }else{
                btn_label_txt.setBackgroundResource(backgroundResource);
                btn_label_txt.setTextColor(Color.parseColor("#333333"));
            }

            addView(btn_label_txt, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            btn_label_txt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    //把全部的view都释放掉
                    for (int i=0;i<getChildCount();i++){
                        TextView errorTag= (TextView) getChildAt(i);
                        IFlowItem item= (IFlowItem) errorTag.getTag();
                        item.setSelect(false);
                        errorTag.setBackgroundResource(backgroundResource);
                        errorTag.setTextColor(Color.parseColor("#333333"));
                    }
                    IFlowItem item= (IFlowItem) view.getTag();
                    item.setSelect(true);
                    if(!disable){
                        TextView errorTag= (TextView) view;
                        errorTag.setBackgroundResource(backgroundSelResource);
                        errorTag.setTextColor(Color.parseColor("#00B5BD"));
                    }

                    // The listener is called without a null check and receives the item that was
                    // just set selected.
                    onItemClickListener.onItemClick(item);
                }
            });
        }
    }
    public  void disable(){
        disable = true;
    }

    /**
     * One row, whose height is the measured height of its tallest child.
     */
    class Line {
        int height;
        private List<View> children = new ArrayList<>();

        public void addChild(View child) {
            children.add(child);
            if (height < child.getMeasuredHeight()) {
                height = child.getMeasuredHeight();
            }
        }

        public void layout(int l, int t) {
            //布局子view
            for (int i = 0; i < children.size(); i++) {
                View view = children.get(i);
                // Children sit at the row's top, and left advances by each child's width plus
                // horizontalSpacing; shorter children are not centered vertically.
                view.layout(l, t, l + view.getMeasuredWidth(), t + view.getMeasuredHeight());
                l = l + view.getMeasuredWidth() + horizontalSpacing;
            }
        }

        public int getHeight() {
            return height;
        }

        public int getChildCount() {
            return children.size();
        }
    }
    public  interface  OnItemClickListener{
        void  onItemClick(IFlowItem item);
    }
    public  interface  IFlowItem{
        String getTitle();
        void setSelect(boolean select);
        boolean getSelect();

    }
}
