/*
 * Backs a popup list of sort types in which each row shows a type's name, coloured and marked with
 * an icon when that type is selected. Rows are reused through the ViewHolder kept in the view tag.
 * notifyDataSetChanged(List) swaps the whole list before refreshing.
 */
package com.brimelin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.model.ConfigureModel;

import java.util.List;

public class SortPopupAdapter extends BaseAdapter {

  private List<ConfigureModel.ResultBean.SortTypeBean> mSortTypes;
  private Context mContext;

  public SortPopupAdapter(Context context, List<ConfigureModel.ResultBean.SortTypeBean>
      sortTypes) {
    if (sortTypes == null) {
      return;
    }
    mContext = context;
    mSortTypes = sortTypes;
  }

  public void notifyDataSetChanged(List<ConfigureModel.ResultBean.SortTypeBean> sortTypes) {
    mSortTypes = sortTypes;
    notifyDataSetChanged();
  }

  @Override public int getCount() {
    return mSortTypes.size();
  }

  /**
   * Returns no item and id 0 for every position, so callers must look rows up in the list they
   * passed in.
   */
  @Override public Object getItem(int i) {
    return null;
  }

  @Override public long getItemId(int i) {
    return 0;
  }

  @Override public View getView(int i, View view, ViewGroup viewGroup) {

    ViewHolder holder;
    // A fresh row is inflated with no parent and stores its holder as the tag. A recycled row
    // hands back that holder, so the view lookups in the binding run once per row view.
    if (view == null) {
      view = View.inflate(mContext, R.layout.sort_list_item, null);
      holder = new ViewHolder(view);

      view.setTag(holder);
    } else {
      holder = (ViewHolder) view.getTag();
    }

    ConfigureModel.ResultBean.SortTypeBean item = mSortTypes.get(i);
    holder.nameTv.setText(item.getName());
    // Both branches set colour and icon visibility, because a recycled row may still show the
    // previous row's selected state.
    if (item.isSelect()) {
      holder.nameTv.setTextColor(Color.parseColor("#45C1FF"));

      holder.selectIv.setVisibility(View.VISIBLE);
    } else {
      holder.nameTv.setTextColor(Color.parseColor("#FFFFFF"));
      holder.selectIv.setVisibility(View.GONE);
    }
    return view;
  }

  static class ViewHolder {
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.select_iv)
    ImageView selectIv;
    @BindView(R.id.main_ll)
    LinearLayout mainLl;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
