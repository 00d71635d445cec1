/*
 * Callbacks from draft cells: cover tapped, or a checkbox toggled.
 */
package com.brimelin.main.me;

interface DraftBoxItemListener {
    void onClick(DraftBoxWapperItem item);
    void onChange();
}
