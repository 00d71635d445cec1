/*
 * Binder that finds the expandable specification list by id and assigns it to the activity's
 * field, then clears that field on unbind.
 */
package com.brimelin.main.MusicalLibrary;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;

public class MusicalSpecificationActivity_ViewBinding implements Unbinder {
    private MusicalSpecificationActivity target;

    public MusicalSpecificationActivity_ViewBinding(MusicalSpecificationActivity target) {
        // Searches the whole window, so the activity's layout must be set first.
        this(target, target.getWindow().getDecorView());
    }

    public MusicalSpecificationActivity_ViewBinding(MusicalSpecificationActivity target, View source) {
        this.target = target;

        target.prefixbrandslistNselv = Utils.findRequiredViewAsType(source, R.id.prefixbrandslist_nselv, "field 'prefixbrandslistNselv'", ExpandableListView.class);
    }

    @Override
    public void unbind() {
        MusicalSpecificationActivity target = this.target;
        // Throws on a second unbind, since the stored activity is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.prefixbrandslistNselv = null;
    }
}
