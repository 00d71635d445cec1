/*
 * Callback for taps and long taps on a list item, passing the item and its position.
 */
package com.brimelin.main.MusicalLibrary;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T t, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
