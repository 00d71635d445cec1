/*
 * Fills a grid with text labels, one TextView per OriginBean showing its name, and gives selected
 * entries a separate text color. The selection is kept as a list of positions: the constructor
 * seeds it from each entry's isSelect flag, and notifySelectShow replaces it wholesale. Cell width
 * comes from the display width and the column count passed in. Callers read the state back through
 * getSelectList and getList.
 */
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

import java.util.ArrayList;
import java.util.List;

public class ScreenPopulGridAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<ConfigureModel.ResultBean.OriginBean> mList;
    private int mNumColumns;
    /**
     * Holds positions, not entries, so it can be matched against getView's position argument.
     */
    private List<Integer> selectList = new ArrayList<>();

    public ScreenPopulGridAdapter(Activity activity, List<ConfigureModel.ResultBean.OriginBean> list, int numColumns) {
        if (list == null) {
            list = new ArrayList<>();
        }
        mActivity = activity;
        mList = list;
        mNumColumns = numColumns;
        // If only the entries at index 1 and 3 report isSelect, the list starts as [1, 3].
        for(int i=0;i<list.size();i++){
            if(list.get(i).isSelect()){
                selectList.add(new Integer(i));
            }
        }
    }

    /**
     * Replaces the selection with the caller's list of positions, turning null into an empty list,
     * and redraws. The list is kept by reference, so later edits the caller makes to it show on
     * the next redraw.
     */
    public void notifySelectShow(List<Integer> list){
        if (list == null) {
            list = new ArrayList<>();
        }
        selectList = list;
        super.notifyDataSetChanged();
    }
    /**
     * Returns the live list, not a copy. It is raw-typed, but its elements are Integer positions.
     */
    public List getSelectList(){
        return selectList;
    }

    public List<ConfigureModel.ResultBean.OriginBean> getList(){
        return mList;
    }

    /**
     * Swaps the entries but leaves selectList as it is, so the stored positions apply to the new
     * list by index.
     */
    public void notifyDataSetChanged(List<ConfigureModel.ResultBean.OriginBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        mList = list;
        super.notifyDataSetChanged();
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
    public View getView(int position, View contentView, ViewGroup parent) {
        final ConfigureModel.ResultBean.OriginBean dataBean = mList.get(position);

        // With padding p and n columns, the width is displayWidth/n − p·(n−1). For example, at
        // 1080 px, 3 columns and p = 39 px, the width is 360 − 78 = 282 px.
        int padding = (int) ResourcesUtils.getDimensionResources(R.dimen.dimens_13dp);
        int ttHeight = padding * (mNumColumns - 1);
        int ttWeight = DeviceUtils.getDisplayWidth() / mNumColumns - ttHeight;

        TextView textView = null;
        // A reused view can be cast straight to TextView because this getView only ever returns
        // TextViews.
        if (contentView == null) {
            textView = new TextView(mActivity);
        } else {
            textView = (TextView) contentView;
        }

        // Layout params are set on every bind, so a reused view also takes the current width and
        // height.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ttWeight, (int) ResourcesUtils.getDimensionResources(R.dimen.dimens_38dp));
        textView.setLayoutParams(layoutParams);

        textView.setGravity(Gravity.CENTER);
        textView.setText(dataBean.getNameCn());
        textView.setBackgroundResource(R.drawable.button_bg_1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // contains compares with equals, so a freshly boxed Integer matches a stored Integer with
        // the same value.
        if(selectList.contains(new Integer(position))){
            textView.setTextColor(Color.parseColor("#45c1ff"));
        }else{
            textView.setTextColor(Color.parseColor("#FFFFFF"));
        }
        return textView;
    }

}
