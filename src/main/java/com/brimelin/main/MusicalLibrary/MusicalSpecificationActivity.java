/*
 * Screen that shows product specification details as a fully expanded, non-collapsible list. The
 * launching intent supplies a list of groups, each a list of detail beans. These go to an
 * expandable list adapter, every group is opened, and group clicks are swallowed so groups stay
 * open.
 */
package com.brimelin.main.MusicalLibrary;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.Widget.expandablelistview.MusicalSpecificationExpandableListViewAdapter;
import com.brimelin.base.BaseToolBarActivity;
import com.brimelin.model.MusicalInstrumentIdModel;

import java.util.ArrayList;

public class MusicalSpecificationActivity extends BaseToolBarActivity {

    /**
     * Intent key for the nested detail list, passed as a Serializable extra.
     */
    public static String DETAILSLIST = "detailsLit";
    @BindView(R.id.prefixbrandslist_nselv)
    ExpandableListView prefixbrandslistNselv;
    private ArrayList<ArrayList<MusicalInstrumentIdModel.DetailsBean>> detailsListList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setApiTag("REQUEST_TAG_MUSICALSPECIFICATIONACTIVITY");
        setContentView(R.layout.musical_specifications_activity);
        // Binding must follow setContentView, since the bound list view is found in that layout.
        ButterKnife.bind(this);
        initToolBarLeft();
        setToolBarCenter("产品规格");
        // Unchecked cast; the caller must put an ArrayList of ArrayLists of DetailsBean under this
        // key.
        detailsListList = (ArrayList<ArrayList<MusicalInstrumentIdModel.DetailsBean>>) getIntent().getSerializableExtra(DETAILSLIST);
        initExpandableListView();
    }

    private void initExpandableListView() {
        // 为列表设置adapter
        MusicalSpecificationExpandableListViewAdapter myExpandableListViewAdapter = new MusicalSpecificationExpandableListViewAdapter(getActivity(), detailsListList);
        prefixbrandslistNselv.setAdapter(myExpandableListViewAdapter);

        // A cache color hint of 0 is fully transparent, so no solid color shows behind the list
        // while it scrolls.
        prefixbrandslistNselv.setCacheColorHint(0);

        prefixbrandslistNselv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true marks the click as handled, so the list never collapses or
                // expands a group on tap.
                return true;
            }
        });
        // 打开所有的Group
        for (int i = 0, count = myExpandableListViewAdapter.getGroupCount(); i < count; i++) {
            prefixbrandslistNselv.expandGroup(i);
        }
    }
}
