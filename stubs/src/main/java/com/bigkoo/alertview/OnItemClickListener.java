/*
 * Stand-in for com.bigkoo.alertview.OnItemClickListener (the AlertView library is not served by
 * any registry): a small working replacement written for this app from its callers, not the
 * library's own code.
 */
package com.bigkoo.alertview;

public interface OnItemClickListener {

    /**
     * @param o        the AlertView that was touched
     * @param position index in destructive items then other items; AlertView.CANCELPOSITION (-1)
     *                 for the cancel item
     */
    void onItemClick(Object o, int position);
}
