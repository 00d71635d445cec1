/*
 * A draft Item plus a selection flag, used only on screen.
 */
package com.brimelin.main.me;

class DraftBoxWapperItem extends DraftBoxData.Item{
    public boolean isSelect = false;
}
