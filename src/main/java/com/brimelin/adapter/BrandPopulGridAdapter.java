package com.brimelin.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.model.ConfigureModel;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Brand names in a grid of numColumns columns, for the brand filter. Several brands may be
 * selected; the selection is kept as positions in the list.
 */
public class BrandPopulGridAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final List<ConfigureModel.ResultBean.BrandsBean> mList;
    private final int mNumColumns;
    private List<Integer> selectList = new ArrayList<>();

    public BrandPopulGridAdapter(Activity activity, List<ConfigureModel.ResultBean.BrandsBean> list, int numColumns) {
        mActivity = activity;
        mList = list != null ? list : new ArrayList<ConfigureModel.ResultBean.BrandsBean>();
        mNumColumns = numColumns;
        // The selection starts from the brands already marked selected.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                selectList.add(i);
            }
        }
    }

    /** The live selection: changes to it show at the next refresh. */
    public List<Integer> getSelectList() {
        return selectList;
    }

    /** Replaces the selection; null clears it. */
    public void notifySelectShow(List<Integer> list) {
        selectList = list != null ? list : new ArrayList<Integer>();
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
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mActivity);
        textView.setLayoutParams(new AbsListView.LayoutParams(DeviceUtils.getDisplayWidth() / mNumColumns,
                (int) ResourcesUtils.getDimensionResources(R.dimen.dimens_38dp)));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setText(SharedPreferencesUtils.getBrandNameByBrandId(mList.get(position).getBrandId() + ""));
        textView.setTextColor(selectList.contains(position) ? Color.parseColor("#45c1ff") : Color.WHITE);
        return textView;
    }
}
