/*
 * Placeholder holder for SimpleListAdapter's empty state. get returns a holder around a supplied
 * view, or else inflates layoutResId into parent without attaching it. Binding does nothing,
 * because the placeholder has no data.
 */
package android.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 默认的独立布局占位
 */
class SimpleDefaultEmptyHolder<T> extends MListView.SimpleHolder<T> {

    public static SimpleDefaultEmptyHolder get(ViewGroup parent, int layoutResId, View emptyLayoutView) {
        if(emptyLayoutView!=null){
            return new SimpleDefaultEmptyHolder<>(emptyLayoutView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new SimpleDefaultEmptyHolder<>(view);
    }

    public SimpleDefaultEmptyHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(T item, int position) {

    }
}
