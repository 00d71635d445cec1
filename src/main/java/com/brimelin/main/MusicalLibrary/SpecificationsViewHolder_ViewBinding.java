/*
 * Binder that finds the specification row's three text views and root layout inside the row view
 * and stores them on the holder; unbind clears them. The holder's constructor needs rootView bound
 * here before it sets that view's layout params.
 */
package com.brimelin.main.MusicalLibrary;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;

public class SpecificationsViewHolder_ViewBinding implements Unbinder {
    private SpecificationsViewHolder target;

    /**
     * Only a source-view constructor exists, since a holder has no window; the source is the
     * inflated row view.
     */
    public SpecificationsViewHolder_ViewBinding(SpecificationsViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the row layout lacks the id or the view has a different class,
        // naming the field in the error.
        target.specificationsNameTv = Utils.findRequiredViewAsType(source, R.id.specifications_name_tv, "field 'specificationsNameTv'", TextView.class);
        target.specificationsEnglishNameTv = Utils.findRequiredViewAsType(source, R.id.specifications_english_name_tv, "field 'specificationsEnglishNameTv'", TextView.class);
        target.specificationsContentTv = Utils.findRequiredViewAsType(source, R.id.specifications_content_tv, "field 'specificationsContentTv'", TextView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SpecificationsViewHolder target = this.target;
        // The binder works once: the first unbind clears the stored holder, and any later call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields releases the holder's references to the row's views.
        target.specificationsNameTv = null;
        target.specificationsEnglishNameTv = null;
        target.specificationsContentTv = null;
        target.rootView = null;
    }
}
