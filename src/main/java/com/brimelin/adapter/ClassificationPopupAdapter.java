/*
 * Lists categories for the category popup, one sort_list_item row each. The element type may be
 * any CategoriesBean subtype, so second-level lists share this code. Selection is not kept here:
 * each row reads the item's own isSelect flag, so callers change the flags and call
 * notifyDataSetChanged to redraw.
 */
package com.brimelin.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.model.ConfigureModel;

import java.util.ArrayList;
import java.util.List;

/**
 * List of the categories in the category popup; the selected one is highlighted and ticked.
 */
public class ClassificationPopupAdapter extends BaseAdapter {

    private final Activity mActivity;
    private List<? extends ConfigureModel.ResultBean.CategoriesBean> mList;

    public ClassificationPopupAdapter(Activity activity, List<? extends ConfigureModel.ResultBean.CategoriesBean> list) {
        mActivity = activity;
        mList = list != null ? list : new ArrayList<ConfigureModel.ResultBean.CategoriesBean>();
    }

    public void notifyDataSetChanged(List<? extends ConfigureModel.ResultBean.CategoriesBean> list) {
        // A null list becomes an empty one, so the popup then shows no rows.
        mList = list != null ? list : new ArrayList<ConfigureModel.ResultBean.CategoriesBean>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.sort_list_item, null);
        }
        TextView nameTv = convertView.findViewById(R.id.name_tv);
        ImageView selectIv = convertView.findViewById(R.id.select_iv);
        ConfigureModel.ResultBean.CategoriesBean item = mList.get(position);
        nameTv.setText(item.getNameCn());
        // Colour and tick visibility are set for both selected and unselected items, because a
        // recycled row may come from a selected one.
        nameTv.setTextColor(item.isSelect() ? Color.parseColor("#45C1FF") : Color.WHITE);
        selectIv.setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
