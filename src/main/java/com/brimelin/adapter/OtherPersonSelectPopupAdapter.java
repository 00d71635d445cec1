/*
 * Feeds a popup list of stream filters; each row is a single TextView showing the filter name,
 * colored by its selected flag. The caller can replace the list through notifyDataSetChanged(List)
 * or read it back through getList. This lets the caller change selection flags and then redraw.
 */
package com.brimelin.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.model.ConfigureModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他人选择的popup框里面用到的Adapter
 */
public class OtherPersonSelectPopupAdapter extends BaseAdapter {
    private Activity mActivity;
    List<ConfigureModel.ResultBean.StreamFilter> mList;

    public OtherPersonSelectPopupAdapter(Activity activity, List<ConfigureModel.ResultBean.StreamFilter> list) {
        // A null list becomes an empty one, so getCount returns 0.
        if (list == null) list = new ArrayList<>();
        mActivity = activity;
        mList = list;
    }


    public List<ConfigureModel.ResultBean.StreamFilter> getList(){
        return mList;
    }

    public void notifyDataSetChanged(List<ConfigureModel.ResultBean.StreamFilter> list) {
        // Same null rule as the constructor; the whole list is then redrawn.
        if (list == null) list = new ArrayList<>();
        mList = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConfigureModel.ResultBean.StreamFilter item = mList.get(position);

        View inflate_view;
        TextView name_tv;
        if (convertView == null) {
            // The row layout's root is itself the TextView, hence the cast; recycled rows are cast
            // the same way.
            inflate_view = View.inflate(mActivity, R.layout.classification_right_list_item_popup, null);
            name_tv = (TextView) inflate_view;
        } else {
            inflate_view = convertView;
            name_tv = (TextView) inflate_view;
        }

        name_tv.setText(item.getName());
        // Selected filters get the highlight color and others black. The color is set on every
        // bind because rows are recycled.
        if (item.isSelect()) {
            name_tv.setTextColor(Color.parseColor("#45c1ff"));
        } else {
            name_tv.setTextColor(Color.parseColor("#000000"));
        }
        return name_tv;
    }
}
