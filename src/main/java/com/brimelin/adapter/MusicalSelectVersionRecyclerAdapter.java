/*
 * Lists the color versions of one instrument, each row showing an image, the Chinese color name
 * and the official price. Images come from a separate list, read at the same index as the
 * versions, so the two lists must line up. Taps go to a listener supplied by the caller, which
 * tells rows apart by the position stored in each row's tag.
 */
package com.brimelin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.model.MusicalInstrumentIdModel;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 版本Adapter(颜色选择器)
 */
public class MusicalSelectVersionRecyclerAdapter extends RecyclerView.Adapter<MusicalSelectVersionRecyclerAdapter.ViewHolder> {
    private Activity mActivity;
    /**
     * Holds the caller's list directly; a null argument leaves it empty.
     */
    private List<MusicalInstrumentIdModel.VersionBean> dataBeanArrayList = new ArrayList<>();
    private View.OnClickListener mOnClickListener;
    private ArrayList<String> mImageArrayList;

    public MusicalSelectVersionRecyclerAdapter(Activity activity, List<MusicalInstrumentIdModel.VersionBean> dataBeans, ArrayList<String> imageArrayList,View.OnClickListener onClickListener) {
        mActivity = activity;
        mOnClickListener=onClickListener;
        if (dataBeans != null) {
            dataBeanArrayList = dataBeans;
        }
        if (imageArrayList != null) {
            mImageArrayList = imageArrayList;
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(mActivity, R.layout.musical_select_version_item, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MusicalInstrumentIdModel.VersionBean dataBean = dataBeanArrayList.get(position);

        // Each row is made as wide as the display and as tall as its content.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(DeviceUtils.getDisplayWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.mainLl.setLayoutParams(layoutParams);

        // The position tag is what the caller's listener reads to find the tapped version.
        holder.mainLl.setTag(position);
        holder.mainLl.setOnClickListener(mOnClickListener);

        // Read at the same position as the version list.
        String imageUrl = mImageArrayList.get(position);
        ImageViewUtils.setImageViewForUrl(holder.musicalIv, imageUrl, "200", 1);

        holder.nameTv.setText(dataBean.getColorCn());

        // The price is turned into text first. A value that prints as "0" shows the no-price
        // string; otherwise, e.g., 2500 shows "￥2500" after the guide-price label.
        String price=dataBean.getOfficialPrice()+"";
        if (StringUtils.isEmpty(price)||"0".equals(price)){
            price= ResourcesUtils.getStringResources(R.string.no_price);
        }else {
            price = "￥" + price;
        }
        String guidePrice= ResourcesUtils.getStringResources(R.string.manufacturers_guide_price);
        holder.priceTv.setText(guidePrice+ price);
    }

    @Override
    public int getItemCount() {
        return dataBeanArrayList.size();
    }

    /**
     * ButterKnife.bind fills these fields through the generated binding class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.musical_iv)
        ImageView musicalIv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.price_tv)
        TextView priceTv;
        @BindView(R.id.main_ll)
        LinearLayout mainLl;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
