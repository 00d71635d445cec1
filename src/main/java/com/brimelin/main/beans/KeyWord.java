package com.brimelin.main.beans;

import android.widget.MFlowLayout;

/**
 * One search word (hot word or history entry) shown as a tag in the search dialog.
 */
public class KeyWord implements MFlowLayout.IFlowItem {
    public String word;
    public boolean isSelect;

    @Override
    public String getTitle() {
        return word;
    }

    @Override
    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public boolean getSelect() {
        return isSelect;
    }
}
