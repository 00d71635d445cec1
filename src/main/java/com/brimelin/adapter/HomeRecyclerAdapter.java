/*
 * Feeds a RecyclerView home list from a list of HomeDataBean entries, optionally preceded by one
 * fixed header holder at position 0. Each entry's own view type decides which holder class
 * onCreateViewHolder builds, and onBindViewHolder hands the entry to that holder's initData. While
 * a header is set, getItemViewType, onBindViewHolder and getItemCount all shift by one, so adapter
 * position p maps to list index p - 1. The list passed by callers is kept by reference, not
 * copied.
 */
package com.brimelin.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brimelin.main.home.BaseHomeViewHolder;
import com.brimelin.main.home.BigBannerHomeViewHolder;
import com.brimelin.main.home.FeedHomeViewHolder;
import com.brimelin.main.home.NewsHomeViewHolder;
import com.brimelin.main.home.SlideBannerHomeViewHolder;
import com.brimelin.main.home.SlideMusicaHomeViewHolder;
import com.brimelin.main.home.SlideUserHomeViewHolder;
import com.brimelin.main.home.SmallBannerHomeViewHolder;
import com.brimelin.model.HomeListModel;
import com.brimelin.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeRecyclerAdapter extends RecyclerView.Adapter<BaseHomeViewHolder> {

    /**
     * Type code of the header row; onCreateViewHolder answers it with the stored header holder
     * instead of building one.
     */
    public static int TYPE_HEAD = 1;

    /**
     * These codes are compared with HomeDataBean.getViewType(); 101 and 102 have no branch of
     * their own in onCreateViewHolder.
     */
    public static int TYPE_home_head_banner = 101;//轮播 banner
    public static int TYPE_home_head_navigation = 102;//导航
    public static int TYPE_feed = 103; //话题（动态）
    public static int TYPE_big_banner = 104;//轮播 banner 全屏的
    public static int TYPE_small_banner = 105;//轮播 banner 留白的
    public static int TYPE_scroll_msical = 106;//滚动乐器
    public static int TYPE_scroll_user = 107;//滚动 用户
    public static int TYPE_slide_banner = 108;//滑动 轮播图 只支持纯图片的轮播
    public static int TYPE_news = 109;//资讯


    /**
     * While non-null this holder occupies adapter position 0 and every data row moves down by one.
     */
    private BaseHomeViewHolder mheadHodler;
    private Activity mActivity;
    /**
     * Starts empty so the list is never null; the constructor and notifyDataSetChanged only
     * replace it with a non-null list.
     */
    private List<HomeListModel.ResultBean.HomeDataBean> mHomeDataBeanList = new ArrayList<>();

    public HomeRecyclerAdapter(Activity activity, List<HomeListModel.ResultBean.HomeDataBean> homeDataBeanList) {
        this.mActivity = activity;
        if (homeDataBeanList != null) {
            this.mHomeDataBeanList = homeDataBeanList;
        }
    }


    /**
     * 添加HeadView，不能被重用
     */
    public void setHeaderView(BaseHomeViewHolder viewHolder) {
        mheadHodler = viewHolder;
        // Announces the new top row so the rows already shown shift down instead of being rebound.
        notifyItemInserted(0);
    }


    /**
     * Swaps in the new list when it is non-null, then always triggers a full rebind; a null
     * argument keeps the old list but still refreshes.
     */
    public void notifyDataSetChanged(List<HomeListModel.ResultBean.HomeDataBean> homeDataBeanList) {
        if (homeDataBeanList != null) {
            this.mHomeDataBeanList = homeDataBeanList;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        // Example with a header set: position 0 gives TYPE_HEAD, and position 3 reads the type of
        // the entry at list index 2.
        if((mheadHodler!=null)&& (position == 0))
        {
            return TYPE_HEAD;
        }else{
            if(mheadHodler!=null)
            {
                position--;
            }
            return mHomeDataBeanList.get(position).getViewType();
        }
    }

    @NonNull
    @Override
    public BaseHomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseHomeViewHolder homeViewHolder = null;
        // The header holder is returned as it is, so it can only serve as the single header row.
        if ((null != mheadHodler) && (viewType == TYPE_HEAD)) {
            homeViewHolder = mheadHodler;
        } else {
            if (viewType == TYPE_feed) {
                homeViewHolder = FeedHomeViewHolder.CreateOneHomeViewHolder(mActivity);
            }else if(viewType == TYPE_big_banner){
                homeViewHolder = BigBannerHomeViewHolder.CreateBigBannerHomeViewHolder(mActivity);
            }else if(viewType == TYPE_small_banner){
                homeViewHolder = SmallBannerHomeViewHolder.CreateSmallBannerHomeViewHolder(mActivity);
            }else if(viewType == TYPE_scroll_msical){
                homeViewHolder = SlideMusicaHomeViewHolder.CreateSlideMusicaHomeViewHolder(mActivity);
            }else if(viewType == TYPE_scroll_user){
                homeViewHolder = SlideUserHomeViewHolder.CreateSlideUserHomeViewHolder(mActivity);
            }else if(viewType == TYPE_slide_banner){
                homeViewHolder = SlideBannerHomeViewHolder.CreateSlideBannerHomeViewHolder(mActivity);
            }else if(viewType == TYPE_news){
                homeViewHolder = NewsHomeViewHolder.CreateNewsHomeViewHolder(mActivity);
            }  else {
                // Any type without its own branch, including 101 and 102, gets a small-banner
                // holder.
                homeViewHolder = SmallBannerHomeViewHolder.CreateSmallBannerHomeViewHolder(mActivity);
            }
        }
        return homeViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHomeViewHolder holder, int position) {

        int itemViewType = getItemViewType(position);
        // The header was filled by whoever built it, so binding leaves it alone.
        if (itemViewType == TYPE_HEAD) {
            return;
        }

        if(mheadHodler!=null)
        {
            position--;
        }
        HomeListModel.ResultBean.HomeDataBean model;
        // An out-of-range index or a failure inside initData is caught and logged; a null entry is
        // skipped, and in both cases the holder keeps whatever it last showed.
        try {
            model = mHomeDataBeanList.get(position);
            if (model != null) {
                holder.initData(model);
            }
        } catch (Exception e) {
            LogUtils.e("HomeRecyclerAdapter mHomeDataBeanList.get(position)  错误 ");
        }

    }

    @Override
    public int getItemCount() {
        // One extra row for the header when present; for example, 10 entries give 11 rows.
        if (mheadHodler == null) {
            return mHomeDataBeanList.size();
        } else {
            return mHomeDataBeanList.size() + 1;
        }
    }
}
