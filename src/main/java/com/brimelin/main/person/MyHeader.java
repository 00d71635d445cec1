/*
 * A RelativeLayout that inflates layout_myheader into itself when constructed; the one-argument
 * constructor delegates with null attributes.
 */
package com.brimelin.main.person;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.brimelin.R;

public class MyHeader extends RelativeLayout {

    public MyHeader(Context context) {
        this(context, null);
    }

    public MyHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.layout_myheader, this);
    }
}
