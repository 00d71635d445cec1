/*
 * Shows a list of brand entries, each row with an image, a name and a full-width container; a tap
 * on the container opens the musical library list for that brand with an empty search key. Rows
 * are inflated from musical_library_list_item and bound through ChildViewHolder, whose fields
 * ButterKnife fills. The brand id travels from binding to click through the container's view tag.
 */
package com.brimelin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.Widget.MyImageView;
import com.brimelin.model.ConfigureModel;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.StartActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐库recyclerview的adapter
 */
public class MusicalLibraryRecycleFragmentAdapter extends RecyclerView.Adapter<MusicalLibraryRecycleFragmentAdapter.ChildViewHolder> {

    private Activity mActivity;
    /**
     * The constructor stores the given list as it is, so this can become null; getItemCount treats
     * that as zero rows, while notifyDataSetChanged only ever installs a non-null list.
     */
    private List<ConfigureModel.ResultBean.PrefixBrandsListBean.ListBean> mList = new ArrayList<>();

    public MusicalLibraryRecycleFragmentAdapter(Activity activity, List<ConfigureModel.ResultBean.PrefixBrandsListBean.ListBean> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    /**
     * Returns the held list itself, which is null if the constructor received null.
     */
    public List<ConfigureModel.ResultBean.PrefixBrandsListBean.ListBean> getDatas() {
        return mList;
    }

    public void notifyDataSetChanged(List<ConfigureModel.ResultBean.PrefixBrandsListBean.ListBean> list) {

        if (list == null) {
            return;
        }
        this.mList = list;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout params are not applied;
        // onBindViewHolder sets explicit params instead.
        return new ChildViewHolder(View.inflate(mActivity, R.layout.musical_library_list_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ChildViewHolder holder, int position) {
        ConfigureModel.ResultBean.PrefixBrandsListBean.ListBean model = mList.get(position);
        // Forces the row to the full display width, with the height wrapping the content.
        holder.itemLl.setLayoutParams(new RecyclerView.LayoutParams(DeviceUtils.getDisplayWidth(), RecyclerView.LayoutParams.WRAP_CONTENT));
        ImageViewUtils.setMyImageViewForUrl(holder.imageIv, model.getImage());
        holder.nameTv.setText(model.getName());
        // The brand id is stored as an Integer tag and the click handler unboxes it back to int.
        holder.itemLl.setTag(Integer.valueOf(model.getBrandId()));
        holder.itemLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a tag of 42 becomes the string "42" passed as brandsId.
                int brandId = (int) v.getTag();
                MusicalLibraryRecycleFragmentAdapter.this.gotoMusicalLibraryListActivity(brandId + "");
            }
        });
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows.
        return mList != null ? mList.size() : 0;
    }

    /**
     * 跳转到MusicalLibraryListActivity
     *
     * @param brandsId
     */
    private void gotoMusicalLibraryListActivity(String brandsId) {
        // The one-argument form always uses an empty search key.
        gotoMusicalLibraryListActivity(brandsId, "");
    }

    /**
     * 跳转到MusicalLibraryListActivity
     *
     * @param brandsId
     * @param searchKey
     */
    private void gotoMusicalLibraryListActivity(String brandsId, String searchKey) {
        StartActivityUtils.gotoMusicalLibraryListActivity(mActivity, brandsId, searchKey);
    }

    public static class ChildViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_iv)
        MyImageView imageIv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.item_ll)
        LinearLayout itemLl;

        public ChildViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView, so the row views are ready before any
            // bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
