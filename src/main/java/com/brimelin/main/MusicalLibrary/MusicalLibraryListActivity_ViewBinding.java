/*
 * ButterKnife-style binder that, when constructed, looks up each view of the musical library list
 * screen by resource id and stores it in the matching field of the activity. unbind() later clears
 * those fields. The views fall into filter tabs (brand, classification, sort, screen), each a text
 * label, an icon and its clickable row, plus the pull-to-refresh list and the left, center and
 * right toolbar parts. Construction must come after the activity's layout is inflated, and unbind
 * may run only once per binder.
 */
package com.brimelin.main.MusicalLibrary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;
import com.brimelin.pulltorefreshrecyclerview.PullToRefreshRecyclerView;

public class MusicalLibraryListActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind() can reach the activity; set to null on the first unbind, which marks
     * the binder as spent.
     */
    private MusicalLibraryListActivity target;

    public MusicalLibraryListActivity_ViewBinding(MusicalLibraryListActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole window and the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against any given root view; each lookup throws if the id is missing or the view is
     * not of the expected class, and the quoted field name appears in that error.
     */
    public MusicalLibraryListActivity_ViewBinding(MusicalLibraryListActivity target, View source) {
        this.target = target;

        target.brandTv = Utils.findRequiredViewAsType(source, R.id.brand_tv, "field 'brandTv'", TextView.class);
        target.brandIv = Utils.findRequiredViewAsType(source, R.id.brand_iv, "field 'brandIv'", ImageView.class);
        target.brandLl = Utils.findRequiredViewAsType(source, R.id.brand_ll, "field 'brandLl'", LinearLayout.class);
        target.classificationTv = Utils.findRequiredViewAsType(source, R.id.classification_tv, "field 'classificationTv'", TextView.class);
        target.classificationIv = Utils.findRequiredViewAsType(source, R.id.classification_iv, "field 'classificationIv'", ImageView.class);
        target.classificationLl = Utils.findRequiredViewAsType(source, R.id.classification_ll, "field 'classificationLl'", LinearLayout.class);
        target.sortTv = Utils.findRequiredViewAsType(source, R.id.sort_tv, "field 'sortTv'", TextView.class);
        target.sortIv = Utils.findRequiredViewAsType(source, R.id.sort_iv, "field 'sortIv'", ImageView.class);
        target.sortLl = Utils.findRequiredViewAsType(source, R.id.sort_ll, "field 'sortLl'", LinearLayout.class);
        target.screenTv = Utils.findRequiredViewAsType(source, R.id.screen_tv, "field 'screenTv'", TextView.class);
        target.screenIv = Utils.findRequiredViewAsType(source, R.id.screen_iv, "field 'screenIv'", ImageView.class);
        target.screenLl = Utils.findRequiredViewAsType(source, R.id.screen_ll, "field 'screenLl'", LinearLayout.class);
        // The list view type comes from the app's own pull-to-refresh package, so the layout must
        // declare that class for this cast to pass.
        target.pullTorefreshrecyclerView = Utils.findRequiredViewAsType(source, R.id.pullTorefreshrecyclerView, "field 'pullTorefreshrecyclerView'", PullToRefreshRecyclerView.class);
        target.leftToolbarIv = Utils.findRequiredViewAsType(source, R.id.left_toolbar_iv, "field 'leftToolbarIv'", ImageView.class);
        target.leftToolbarLl = Utils.findRequiredViewAsType(source, R.id.left_toolbar_ll, "field 'leftToolbarLl'", LinearLayout.class);
        target.centerToolbarTv = Utils.findRequiredViewAsType(source, R.id.center_toolbar_tv, "field 'centerToolbarTv'", TextView.class);
        target.centerToolbarIv = Utils.findRequiredViewAsType(source, R.id.center_toolbar_iv, "field 'centerToolbarIv'", ImageView.class);
        target.centerToolbarLl = Utils.findRequiredViewAsType(source, R.id.center_toolbar_ll, "field 'centerToolbarLl'", LinearLayout.class);
        target.rightToolbarIv = Utils.findRequiredViewAsType(source, R.id.right_toolbar_iv, "field 'rightToolbarIv'", ImageView.class);
        target.rightToolbarLl = Utils.findRequiredViewAsType(source, R.id.right_toolbar_ll, "field 'rightToolbarLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Reads and clears the stored activity before touching its fields, so a second call fails
        // fast instead of clearing twice.
        MusicalLibraryListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views, so they are not held
        // after unbinding.
        target.brandTv = null;
        target.brandIv = null;
        target.brandLl = null;
        target.classificationTv = null;
        target.classificationIv = null;
        target.classificationLl = null;
        target.sortTv = null;
        target.sortIv = null;
        target.sortLl = null;
        target.screenTv = null;
        target.screenIv = null;
        target.screenLl = null;
        target.pullTorefreshrecyclerView = null;
        target.leftToolbarIv = null;
        target.leftToolbarLl = null;
        target.centerToolbarTv = null;
        target.centerToolbarIv = null;
        target.centerToolbarLl = null;
        target.rightToolbarIv = null;
        target.rightToolbarLl = null;
    }
}
