/*
 * Multi-type list adapter that creates a TestHolder for view type 0 and returns null for any other
 * type.
 */
package com.brimelin.main.test;

import android.view.ViewGroup;
import android.widget.MListView;

class TestSubAdapter extends MListView.MultiListAdapter {

    @Override
    public MListView.MItemHolder onCreateViewHolder2(ViewGroup parent, int type) {

        switch (type) {
            case 0:
                return TestHolder.get(parent);
        }

        return null;
    }


}
