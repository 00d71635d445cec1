/*
 * Shows a horizontally scrolling row of entries in the home feed. The static factory inflates
 * home_view_holder_slide_musical and passes it to the constructor. The constructor binds mainLl
 * and recyclerviewRv and then sets up the list once: layout manager, adapter, animator and
 * divider. Each initData call resets the scroll position, sizes the row to the screen width and
 * gives the entry's data list to the adapter. The adapter starts on the empty dataBeanDataBeanList
 * field, and later data reaches it only through its notifyDataSetChanged(list) overload.
 */
package com.brimelin.main.home;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.adapter.SlideMusicalHomeViewHolderRecycleAdapter;
import com.brimelin.model.HomeListModel;
import com.brimelin.recyclerview.RecycleViewDivider;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

public class SlideMusicaHomeViewHolder extends BaseHomeViewHolder {

    public static SlideMusicaHomeViewHolder CreateSlideMusicaHomeViewHolder(Activity activity) {
        return new SlideMusicaHomeViewHolder(activity, View.inflate(activity, R.layout.home_view_holder_slide_musical, null));
    }

    @BindView(R.id.main_ll)
    LinearLayout mainLl;
    @BindView(R.id.recyclerview_rv)
    RecyclerView recyclerviewRv;

    private Activity mActivity;
    private SlideMusicalHomeViewHolderRecycleAdapter mSlideMusicalHomeViewHolderRecycleAdapter;
    private List<HomeListModel.BaseHomeDataBean> dataBeanDataBeanList = new ArrayList<>();


    public SlideMusicaHomeViewHolder(Activity mActivity, View itemView) {
        super(itemView);
        // Views must be bound before initRecyclerview, which dereferences recyclerviewRv.
        ButterKnife.bind(this, itemView);

        this.mActivity = mActivity;

        initRecyclerview();

    }


    @Override
    public void initData(HomeListModel.ResultBean.HomeDataBean dataBean) {
        // A null entry leaves the row showing whatever it last displayed.
        if (dataBean == null) {
            return;
        }
        // Each newly bound entry starts at its first item instead of at the scroll offset left
        // from earlier data.
        recyclerviewRv.scrollToPosition(0);

        // Width is the full display width in pixels and height follows the content, replacing any
        // params mainLl had.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DeviceUtils.getDisplayWidth(), FrameLayout.LayoutParams.WRAP_CONTENT);
        mainLl.setLayoutParams(params);

        mSlideMusicalHomeViewHolderRecycleAdapter.notifyDataSetChanged(dataBean.getDataList());
    }


    private void initRecyclerview() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewRv.setLayoutManager(linearLayoutManager);

        mSlideMusicalHomeViewHolderRecycleAdapter = new SlideMusicalHomeViewHolderRecycleAdapter(mActivity, dataBeanDataBeanList);
        recyclerviewRv.setAdapter(mSlideMusicalHomeViewHolderRecycleAdapter);
        recyclerviewRv.setItemAnimator(new DefaultItemAnimator());

        recyclerviewRv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // The gap between items is the dimens_9dp resource, cast from float to whole pixels.
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(mActivity, RecyclerView.HORIZONTAL, (int) ResourcesUtils.getDimensionResources(R.dimen.dimens_9dp));
        recyclerviewRv.addItemDecoration(recycleViewDivider);
    }
}
