/*
 * Builds a RecyclerView header. The factory inflates the header layout, and the constructor binds
 * mainLl through ButterKnife and sizes it to the display width. initData refills that container
 * with ten inflated rows followed by a VideoFramLayout.
 */
package com.brimelin.main.explore;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.main.fragment.VideoFramLayout;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.LogUtils;

public class ExploreDetailHeadViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.main_ll)
    LinearLayout mainLl;
    /**
     * Kept so initData can inflate rows and construct the video view with this activity as
     * context.
     */
    private Activity mActivity;


    public static ExploreDetailHeadViewHolder CreateExploreDetailHeadViewHolder(Activity mActivity) {
        ExploreDetailHeadViewHolder mHolder = new ExploreDetailHeadViewHolder(mActivity, View.inflate(mActivity, R.layout.explore_detail_head, null));
        return mHolder;
    }


    /**
     * constructor
     *
     * @param itemView
     */
    public ExploreDetailHeadViewHolder(Activity mActivity, View itemView) {

        super(itemView);
        this.mActivity = mActivity;
        // Binding must happen before the next lines, since mainLl stays null until ButterKnife
        // sets it.
        ButterKnife.bind(this, itemView);
        LinearLayout.LayoutParams videoLp = new LinearLayout.LayoutParams(
                DeviceUtils.getDisplayWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        mainLl.setLayoutParams(videoLp);
    }

    public void initData() {
        // Clearing first keeps repeated calls from stacking rows, so each call leaves exactly
        // eleven children: ten rows plus the video view.
        mainLl.removeAllViews();
        LogUtils.e("aaaaaaaaaaaaaaaa");

        for (int i = 0; i < 10; i++) {
            LinearLayout item1 = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.fans_list_item, null);
            mainLl.addView(item1);
        }

        mainLl.addView(new VideoFramLayout(mActivity));
    }


}
