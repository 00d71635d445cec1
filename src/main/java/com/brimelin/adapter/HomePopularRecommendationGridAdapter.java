/*
 * Fills one grid cell per HomeListModel.BaseHomeDataBean with an image and a text label, sizing
 * each cell from the display width and the column count given to the constructor. Views are reused
 * through a ViewHolder kept in the convert view's tag. Every bind hands the cell and its model to
 * DataTypeDealUtils.dealDataType.
 */
package com.brimelin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.Widget.MyImageView;
import com.brimelin.main.home.DataTypeDealUtils;
import com.brimelin.model.HomeListModel;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

public class HomePopularRecommendationGridAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<HomeListModel.BaseHomeDataBean> mList;
    /**
     * Must be at least 1, because 0 makes the width division in getView throw ArithmeticException.
     */
    private int mNumColumns;

    public HomePopularRecommendationGridAdapter(Activity activity, List<HomeListModel.BaseHomeDataBean> list, int NumColumns) {
        if (list == null) {
            list = new ArrayList<>();
        }
        mActivity = activity;
        mList = list;
        mNumColumns = NumColumns;
    }

    /**
     * Returns the list the adapter uses, not a copy.
     */
    public List<HomeListModel.BaseHomeDataBean> getList() {
        return mList;
    }

    public void notifyDataSetChanged(List<HomeListModel.BaseHomeDataBean> list) {
        // Null is replaced by an empty list, so the grid is cleared instead of keeping old data.
        if (list == null) {
            list = new ArrayList<>();
        }
        mList = list;
        HomePopularRecommendationGridAdapter.this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed through getItem or getItemId; callers reach the data with getList.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeListModel.BaseHomeDataBean model = mList.get(position);

        int gridViewSpacing =
                (int) ResourcesUtils.getDimensionResources(R.dimen.dimens_6dp);
        // Width is one column's share of the display minus the spacing times the number of gaps.
        // For example, 1080 px over 4 columns with 18 px spacing gives 270 - 54 = 216.
        int width = DeviceUtils.getDisplayWidth() / mNumColumns -
                gridViewSpacing * (mNumColumns - 1);
        int height = width;

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.home_fragment_girdview_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The cell's width is the fixed 89dp dimension, so the computed width serves only as its
        // height.
        int dp_w = (int) ResourcesUtils.getDimensionResources(R.dimen.dimens_89dp);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(dp_w, height);
        viewHolder.item_ll.setLayoutParams(itemParams);
        ImageViewUtils.setMyImageViewForUrl(viewHolder.image_iv, model.getResource(), "88");
        viewHolder.name_tv.setText(model.getText());
        // Called for new and reused cells alike, with the current position's model.
        DataTypeDealUtils.dealDataType(mActivity, viewHolder.item_ll, model);
        return convertView;
    }

    public class ViewHolder {
        public LinearLayout item_ll;
        public MyImageView image_iv;
        public TextView name_tv;

        private ViewHolder(View convertView) {
            item_ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
            image_iv = (MyImageView) convertView.findViewById(R.id.image_iv);
            name_tv = (TextView) convertView.findViewById(R.id.name_tv);
        }
    }
}
