/*
 * Supplies the placeholder row that MultiListAdapter shows when it has no data. get wraps a view
 * the caller supplies, or else inflates the layout id, and binding leaves that view untouched.
 * Inflating with attachToRoot false lets RecyclerView attach the view itself.
 */
package android.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 默认的独立布局占位
 */
class DefaultEmptyHolder extends MListView.MItemHolder {

    public static DefaultEmptyHolder get(ViewGroup parent, int layoutResId, View emptyView) {
        if (emptyView != null) {
            return new DefaultEmptyHolder(emptyView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new DefaultEmptyHolder(view);
    }

    public DefaultEmptyHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(MListView.MItem item, int position) {

    }
}
