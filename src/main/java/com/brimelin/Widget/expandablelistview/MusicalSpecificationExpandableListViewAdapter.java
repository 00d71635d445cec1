/*
 * Backs an ExpandableListView from a list of lists of DetailsBean: each outer list is one group
 * and each bean in it is one child row. Groups are titled only by their 1-based number, while
 * child rows read the bean's name pair and value. Ids are plain positions and are not stable, and
 * no child row can be selected.
 */
package com.brimelin.Widget.expandablelistview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.model.ConfigureModel;
import com.brimelin.model.MusicalInstrumentIdModel;

import java.util.ArrayList;
import java.util.List;

/**
 * All specifications of an instrument: one group per specification group, one row per
 * specification with its Chinese and English name and its value.
 */
public class MusicalSpecificationExpandableListViewAdapter extends BaseExpandableListAdapter {

    private final Activity mActivity;
    private final List<? extends List<MusicalInstrumentIdModel.DetailsBean>> mGroups;

    public MusicalSpecificationExpandableListViewAdapter(Activity activity, ArrayList<ArrayList<MusicalInstrumentIdModel.DetailsBean>> groups) {
        mActivity = activity;
        // A null list is replaced by an empty one, so the adapter starts with zero groups instead
        // of failing on the first count.
        mGroups = groups != null ? groups : new ArrayList<ArrayList<MusicalInstrumentIdModel.DetailsBean>>();
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<MusicalInstrumentIdModel.DetailsBean> group = mGroups.get(groupPosition);
        // A null inner list counts as a group with no children.
        return group != null ? group.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mGroups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout is inflated only when no recycled view is given. The title is set on
            // every call so a reused view never keeps another group's text. The format string
            // receives groupPosition + 1, so group 0 shows as 1.
            convertView = View.inflate(mActivity, R.layout.musical_specifications_group_item, null);
        }
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(
                mActivity.getString(R.string.musical_specification_group, groupPosition + 1));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.muscial_head_specifications_recycle_item, null);
        }
        MusicalInstrumentIdModel.DetailsBean bean = mGroups.get(groupPosition).get(childPosition);
        // The Chinese name, the English name and the value fill the three text views of the row.
        ConfigureModel.FullInsDictModel names = bean.getFullInsDictModel();
        ((TextView) convertView.findViewById(R.id.specifications_name_tv)).setText(names.getCn());
        ((TextView) convertView.findViewById(R.id.specifications_english_name_tv)).setText(names.getEn());
        ((TextView) convertView.findViewById(R.id.specifications_content_tv)).setText(bean.getValue());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false keeps child rows from being selected or clicked as list items.
        return false;
    }
}
