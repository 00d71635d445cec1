package com.brimelin.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brimelin.R;

/**
 * SwipeRefreshLayout in the app's colour, with the callback that loaders use to report the end of
 * a load (and so stop the spinner).
 */
public class MSwipeRefreshLayout extends SwipeRefreshLayout {

    public MSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.theme_color);
    }

    public interface Listener {
        /**
         * @param success whether the load succeeded
         */
        void onComplete(boolean success);
    }
}
