/*
 * Text view that swaps in a bundled font when it is constructed. If the typeface resolved from the
 * attributes is bold it loads the medium-weight asset, otherwise the regular one, so an XML bold
 * textStyle picks the heavier file.
 */
package android.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class FTextView extends TextView {
    public FTextView(Context context) {
        this(context, null);
    }

    public FTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface typeface = getTypeface();


        // A null typeface, as when no style is set, falls through to the regular font.
        if (typeface != null && typeface.isBold()) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/SourceHanSansCN-Medium.otf"));
        } else {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/SourceHanSansCN-Regular.otf"));
        }

    }
}
