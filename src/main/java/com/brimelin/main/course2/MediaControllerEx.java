/*
 * Attaches to its anchor through the superclass, then paints the anchor view solid red; the view
 * must be non-null.
 */
package com.brimelin.main.course2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.MediaController;

class MediaControllerEx extends MediaController {
    public MediaControllerEx(Context context) {
        super(context);
    }

    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);
        view.setBackgroundColor(Color.parseColor("#ff0000"));
    }
}
