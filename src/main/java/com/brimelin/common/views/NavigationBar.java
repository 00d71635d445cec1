/*
 * Builds a title bar from an inflated layout with a back button, a title, a divider line and three
 * containers that callers fill with their own actions. The constructor caches each part, and the
 * setters then change that part directly. Taps on the back button reach the OnBackListener only
 * when one is set; without a listener the button does nothing.
 */
package com.brimelin.common.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.brimelin.R;

public class NavigationBar extends LinearLayout {

    /**
     * A container that inflates view_action into itself when built, so it can be added to a bar
     * like any other view.
     */
    public static class ActionView extends RelativeLayout {
        
        public ActionView(Context context) {
            this(context, null);
        }
        
        public ActionView(Context context, AttributeSet attrs) {
            super(context, attrs);
            LayoutInflater.from(context).inflate(R.layout.view_action, this);

        }

        
    }

    /**
     * A text action whose color, size and padding are set after the superclass constructor, so
     * they replace any values given for those in XML; the size is in scaled pixels and the padding
     * is in pixels.
     */
    public static class ActionTextView extends AppCompatTextView {
        private int textColor = Color.parseColor("#00B5BD");
        private float textSzie = 16;

        public ActionTextView(Context context) {
            this(context, null);
        }

        public ActionTextView(Context context, AttributeSet attrs) {
            super(context, attrs);

            setTextColor(textColor);
            setTextSize(textSzie);
            setPadding(20, 5, 20, 5);
        }
    }


    public interface OnBackListener {
        public void onBack();
    }
    
    LinearLayout navBar;
    LinearLayout leftAction;
    LinearLayout rightAction;
    RelativeLayout midAction;
    TextView titleView;
    ImageView navBack;
    OnBackListener listener;
    public View lineView;

    public NavigationBar(Context context) {
        this(context, null);
    }
    

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = inflate(getContext(), R.layout.layout_navigation_bar, this);
        navBar = root.findViewById(R.id.id_nav_bar);
        leftAction = root.findViewById(R.id.id_left_action);
        rightAction = root.findViewById(R.id.id_right_action);
        midAction = root.findViewById(R.id.id_mid_action);
        titleView = root.findViewById(R.id.id_title);
        navBack = root.findViewById(R.id.id_nav_back);
        lineView = root.findViewById(R.id.id_line);

        //返回按钮
        navBack.setOnClickListener((v) -> {
            if (listener != null) {
                listener.onBack();
            }
        });
    }


    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setBack(int rs) {
        navBack.setBackgroundResource(rs);
    }

    /**
     * Colors the inner bar from the inflated layout, not this outer view, so calls to this method
     * leave the outer view's own background unchanged.
     */
    @Override
    public void setBackgroundColor(int color) { 
        navBar.setBackgroundColor(color);
    }

    public void showLine(boolean flag) {
        lineView.setVisibility(flag ? View.VISIBLE : View.GONE);
    }
    
    /**
     * Inflating with a root attaches the new views and returns that root, so this returns the
     * rightAction container rather than the new view; look up the new children in it by id. The
     * same holds for addLeftAction and addMidAction.
     */
    public View addRightAction(int layout) {
        return inflate(getContext(), layout, rightAction);
    }

    public void addRightAction(View action) {
        rightAction.addView(action);
    }

    public View addLeftAction(int layout) {
        return inflate(getContext(), layout, leftAction);
    }

    public View addMidAction(int layout) {
        return inflate(getContext(), layout, midAction);
    }

    /**
     * Holds a single listener: a later call replaces the earlier one, and null turns the back
     * button off again.
     */
    public void setOnBackListener(OnBackListener listener) {
        this.listener = listener;
    }
    
}
