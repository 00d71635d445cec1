/*
 * Stand-in for mehdi.sakout.fancybuttons.FancyButton (the FancyButtons library is not served by
 * the registries this build uses): a small working replacement written for this app from its
 * callers, not the library's own code. The app only binds it as a clickable view, so it is a
 * horizontal, centred, clickable LinearLayout; its label is a child view given in the layout.
 */
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

public class FancyButton extends LinearLayout {

    public FancyButton(Context context) {
        this(context, null);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
    }
}
