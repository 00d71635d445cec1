/*
 * Adds pull-to-refresh to a vertical LinearLayout. A header is inserted as the first child, and
 * the next child is treated as the scrollable target. The header is hidden by a negative top
 * margin equal to its height. Dragging down while the target is at its top moves that margin by
 * half the finger distance. Releasing with the header fully shown switches to REFRESHING, starts
 * the loading animation and calls the listener. setRefreshComplete hides the header again.
 */
package com.brimelin.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brimelin.R;

public class MRefreshableView extends LinearLayout {
    private View header;
    private View target;
    private ViewGroup.MarginLayoutParams headerLayoutParams ;
    private RefreshStatus refreshStatus;
    private int hideHeaderHeight;
    private int touchSlop;
    float yDown=0;
    boolean loadOnce =false;
    MRefreshableListener listener;
    private int topMargin;
    MLoadingAnimation1View loadingAnimation1View;

    public MRefreshableView(Context context) {
        this(context,null);
    }

    public MRefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The system touch slop, in pixels, a downward move must exceed before the gesture is
        // taken from the child.
        touchSlop= ViewConfiguration.get(context).getScaledTouchSlop();
        header = LayoutInflater.from(context).inflate(R.layout.layout_list_refesh_header,
                this, false);
        // Placing the header at index 0 makes the first child from the layout file index 1, which
        // onLayout takes as the target.
        addView(header,0);
        loadingAnimation1View =header.findViewById(R.id.id_loading);

    }



    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The header's height is known only after layout, so hiding it and finding the target
        // happen once here; the touch handlers need this to have run.
        if(changed && !loadOnce){
            hideHeaderHeight = -header.getHeight();
            headerLayoutParams = (MarginLayoutParams) header.getLayoutParams();
            headerLayoutParams.topMargin =hideHeaderHeight;
            header.setLayoutParams(headerLayoutParams);
            loadOnce = true;
            target = getChildAt(1);
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //有child 在上滑
        if(target.canScrollVertically(-1)){
            return false;
        }else {
            // Reached only when the target is already scrolled to its top.
            switch (ev.getAction()){
                case MotionEvent.ACTION_DOWN:
                    // Raw screen Y, shared with onTouchEvent, which measures the drag from this
                    // same point.
                    yDown = ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float yMove = ev.getRawY();
                    int distance = (int) (yMove-yDown) ;
                    Log.i("mxj ",distance+" "+yMove+"  "+yDown);

                    // A zero distance, whether from a repeated move or a missed DOWN, never
                    // intercepts.
                    if(distance==0) return false;
                    // 正在刷新时
                    if(refreshStatus==RefreshStatus.REFRESHING)
                        return true;
                    // 下拉距离（减少误判）
                    if(distance<touchSlop){
                        return false;
                    }
                    //状态变成下拉刷新（拦截event）
                    refreshStatus = RefreshStatus.DRAGING;
                    // Returning true takes the gesture from the child, so later moves come to
                    // onTouchEvent.
                    return true;
                default:
            }

            return false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                int distance = (int) (event.getRawY()-yDown);
                if( refreshStatus==RefreshStatus.REFRESHING){
                    //正在刷新时
                    headerLayoutParams.topMargin=0+ distance/2;
                    header.setLayoutParams(headerLayoutParams);

                }else {
                    //下拉状态
                    headerLayoutParams.topMargin = hideHeaderHeight +distance/2;
                    // Half the drag reveals the header; a 120 px header needs a 240 px drag to
                    // reach margin 0.
                    header.setLayoutParams(headerLayoutParams);
                    // With a 120 px header, a 120 px drag gives a progress of 0.5, and setProgress
                    // caps it at 1 once the header is fully shown.
                    loadingAnimation1View.setProgress((distance/2f)/-hideHeaderHeight);
                      }

                topMargin = headerLayoutParams.topMargin;
                break;
            // Handles UP, CANCEL and any other action as a release.
            default:
                if(refreshStatus!=RefreshStatus.REFRESHING){
                    // The margin reaches 0 only after a drag of at least twice the header height.
                    if(headerLayoutParams.topMargin>=0){
                        //下拉刷新
                        refreshStatus = RefreshStatus.REFRESHING;
                        headerLayoutParams.topMargin=0;
                        header.setLayoutParams(headerLayoutParams);
                       // The animation and the callback start only if a listener is set; without
                       // one the state is still REFRESHING and the header stays shown.
                       if(listener!=null){
                           loadingAnimation1View.startAnination();
                           listener.onRefresh();
                       }

                    }else {
                        //下拉了一部分，但不足以刷新（回弹回顶部）
                        refreshStatus =RefreshStatus.IDLE;
                        // Snaps straight back to hidden, without animation.
                        headerLayoutParams.topMargin = hideHeaderHeight;
                        header.setLayoutParams(headerLayoutParams);
                    }
                }else {
                    //正在刷新时松手，回弹到刷新位置
                    refreshStatus =RefreshStatus.REFRESHING;
                    headerLayoutParams.topMargin=0;
                    header.setLayoutParams(headerLayoutParams);

                }
                break;
        }

        // Always consumes the event, so the whole gesture stays with this view.
        return true;
    }

    public void setListener(MRefreshableListener listener) {
        this.listener = listener;
    }

    /**
     * 刷新完成时的回调（停止刷新状态/刷新完成）
     */
    public void setRefreshComplete(){

        // The owner must call this after onRefresh finishes, or the header and animation stay up
        // and the state stays REFRESHING.
        loadingAnimation1View.stopAninamtion();
        refreshStatus =RefreshStatus.IDLE;
        headerLayoutParams.topMargin = hideHeaderHeight;
        header.setLayoutParams(headerLayoutParams);

    }


    /**
     * 下拉刷新的状态机 ，
     */
    public enum  RefreshStatus{
        /**
         * IDLE is after a completed refresh or a short release; a null refreshStatus before the
         * first drag also counts as not refreshing.
         */
        IDLE,
        /**
         * Set in onInterceptTouchEvent once the downward move passes the touch slop.
         */
        DRAGING,
        /**
         * While refreshing, any move is intercepted, and a release snaps the header back to fully
         * shown.
         */
        REFRESHING
    }


    public interface MRefreshableListener{
        /**
         * Called on the UI thread from the touch release that starts the refresh.
         */
        void onRefresh();
    }
}
