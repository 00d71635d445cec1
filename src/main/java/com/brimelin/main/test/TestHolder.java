/*
 * Row holder for MListView lists that inflates cell_test_item and binds nothing. Wapper is the
 * matching item: it reports view type 0, which TestSubAdapter turns into a TestHolder, and a span
 * size of 4.
 */
package com.brimelin.main.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;

import com.brimelin.R;

class TestHolder extends MListView.MItemHolder {

    public static TestHolder get(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_test_item, parent, false);
        return new TestHolder(view,parent);
    }

    ViewGroup parent;

    public TestHolder(View view, ViewGroup parent) {
        super(view);
        this.parent = parent;
    }


    @Override
    public void onBindViewHolder(MListView.MItem item, int position) {

    }

    public static class Wapper extends MListView.MItem{

        @Override
        public int getViewType() {
            return 0;
        }

        @Override
        public int getSpanSize() {
            return 4;
        }
    }
}
