/*
 * Shows the mall home tab as one sectioned grid list: a banner header, up to 6 categories, up to 4
 * brands and paged hot commodities. Each request in loadData fills its own field and calls update,
 * which rebuilds the whole list from the fields that are non-null, so sections appear in whatever
 * order responses arrive. Swipe-to-refresh reloads page 0 and replaces the commodities, and
 * reaching the list's load trigger appends the next page. refreshCount and loadingMore keep these
 * two paths from mixing results. rootView is kept across view recreation, so loading happens only
 * once per fragment instance.
 */
package com.brimelin.main.mall;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.main.beans.BannerBean;
import com.brimelin.main.beans.CategoryBean;
import com.brimelin.main.beans.CategoryBrandBean;
import com.brimelin.main.beans.CommodityBean;
import com.brimelin.main.beans.SearchDTO;
import com.brimelin.main.common.holder.SimpleSegmentHeaderHolder;
import com.brimelin.main.login.LoginPhoneCodeActivity;
import com.brimelin.main.mall.holder.MallBrandHolder;
import com.brimelin.main.mall.holder.MallCategoryHolder;
import com.brimelin.main.mall.holder.MallCommodityHolder;
import com.brimelin.main.mall.holder.MallHeaderHolder;
import com.brimelin.main.mall.holder.MallSeckillHolder;
import com.brimelin.net.MallNetApi;
import com.brimelin.utils.Utils;
import com.xx.xutils.activity.XActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class MallFragment extends Fragment {

    /**
     * Built once. When the view is created again, this view is reused instead of being
     * re-inflated.
     */
    View rootView;
    MallHeaderHolder.MallHeaderWapper mallHeaderWapper;
    List<MallCategoryHolder.MallCategoryWapper> mallCategoryWapperList; //分類
    MallSeckillHolder.MallSeckillWapper mallSeckillWapper; //秒杀
    List<MallBrandHolder.MallBrandWapper> mallBrandWapperList; //top品牌
    /**
     * Created up front and never null, so the recommends header is always part of the list, even
     * before any commodity arrives.
     */
    List<MallCommodityHolder.MallCommodityWapper> mallCommodityWapperList = new ArrayList<>(); //热卖商品
    MallAdapter adapter;
    /**
     * Index of the last requested page. 0 is the first page.
     */
    int pageNum = 0;
    /**
     * True while a load-more request is outstanding, so repeated triggers do not request further
     * pages.
     */
    boolean loadingMore = false;
    /**
     * Counts refreshes, so a load-more response that started before the latest refresh is ignored.
     */
    int refreshCount = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A View can have only one parent, so the reused root is detached from its previous
        // container before being returned. This branch also skips loading again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_mall, container, false);
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
            swipeRefreshLayout.setColorSchemeResources(R.color.theme_color, android.R.color.holo_green_dark);
            swipeRefreshLayout.setDistanceToTriggerSync(30);
            swipeRefreshLayout.setOnRefreshListener(() -> {
                // The callback runs after success or failure, so the spinner always stops.
                refreshHotCommodity(()->{swipeRefreshLayout.setRefreshing(false);});
            });

            MListView listView = rootView.findViewById(R.id.id_list);
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 12);
            listView.setLayoutManager(layoutManager);
            adapter = new MallAdapter();
            adapter.setGridLayoutManager(layoutManager);
            listView.setAdapter(adapter);
            listView.setListener(() -> loadMoreHotCommodity());

            rootView.findViewById(R.id.id_shopcart).setOnClickListener(v -> {
                // A user who is not logged in is sent to login first, and the cart opens only if
                // login returns RESULT_OK.
                if (!Utils.isLogin()) {
                    XActivityUtils.with(getActivity())
                            .setCallback(result -> {
                                if (result.resultCode == Activity.RESULT_OK) {
                                    ShopCartActivity.run();
                                }
                            })
                            .launch(LoginPhoneCodeActivity.buildIntent());
                }
                else {
                    ShopCartActivity.run();
                }
            });

            rootView.findViewById(R.id.id_search).setOnClickListener(v -> {
                SearchDTO searchDTO = new SearchDTO();
                searchDTO.showSearch = true;
                SearchCommodityActivity.search(searchDTO);

            });
            loadData();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    void loadData() {
        MallNetApi.swiperlist()
                .cacheBeforeThen(response -> {
                    List<BannerBean> dataList = response.getData();

                    mallHeaderWapper = new MallHeaderHolder.MallHeaderWapper(dataList);
                    update();
                })
                .fail((response, code, message, extra) -> {
                    return true;
                });

        MallNetApi.categoryList(41, null)
                .cacheBeforeThen(response -> {
                    List<CategoryBean> categories = response.getData();
                    if (categories != null) {
                        mallCategoryWapperList = new ArrayList<>();
                        // Takes at most the first 6 categories, so 10 returned gives 6 shown. A
                        // non-null empty list still adds the section header with no items.
                        for (int i=0; i < 6 && i < categories.size(); ++i) {
                            MallCategoryHolder.MallCategoryWapper category = new MallCategoryHolder.MallCategoryWapper();
                            category.data = categories.get(i);
                            mallCategoryWapperList.add(category);
                        }
                        update();
                    }
                })
                .fail((response, code, message, extra) -> {
                    return true;
                });

        MallNetApi.brandlist(null)
                .cacheBeforeThen(response -> {
                    List<CategoryBrandBean> dataList = response.getData();
                    if (dataList != null) {
                        mallBrandWapperList = new ArrayList<>();
                        for (int i=0; i<dataList.size(); ++i) {
                            CategoryBrandBean dataBean = dataList.get(i);
                            // Brands are collected across all groups in order, and collection
                            // stops at 4. update() runs once 4 are reached, or after all groups
                            // when fewer are found.
                            for (int k=0; dataBean != null && k<dataBean.brandList.size(); ++k) {
                                MallBrandHolder.MallBrandWapper mallBrandWapper = new MallBrandHolder.MallBrandWapper();
                                mallBrandWapper.data = dataBean.brandList.get(k);
                                mallBrandWapperList.add(mallBrandWapper);
                                if (mallBrandWapperList.size() >= 4) {
                                    update();
                                    return;
                                }
                            }
                        }
                        update();
                    }
                })
                .fail((response, code, message, extra) -> {
                    return true;
                });

        refreshHotCommodity(null);
    }

    /**
     * Reloads page 0 and replaces the hot commodity list, only when the response data is non-null.
     * Incrementing refreshCount makes any load-more already in flight discard its result. Clearing
     * loadingMore lets a new load-more start without waiting for that stale one.
     */
    void refreshHotCommodity(HotCommodityCallBack hotCommodityCallBack) {
        SearchDTO searchDTO = new SearchDTO();
        searchDTO.sortname = "saleNum";
        searchDTO.sortway = true;
        pageNum = 0;
        ++refreshCount;
        loadingMore = false;
        MallNetApi.commodities(pageNum)
                .cacheBeforeThen(response -> {
                    List<CommodityBean> dataList = response.getData();
                    if (dataList != null) {
                        mallCommodityWapperList.clear();
                        for (int i=0; i<dataList.size(); ++i) {
                            MallCommodityHolder.MallCommodityWapper wapper = new MallCommodityHolder.MallCommodityWapper();
                            wapper.data = dataList.get(i);
                            mallCommodityWapperList.add(wapper);
                        }
                        update();
                    }
                    if (hotCommodityCallBack != null) {
                        hotCommodityCallBack.onComplete();
                    }
                })
                .fail((response, code, message, extra) -> {
                    if (hotCommodityCallBack != null) {
                        hotCommodityCallBack.onComplete();
                    }
                    return true;
                });
    }

    public interface HotCommodityCallBack {
        void onComplete();
    }

    /**
     * Advances the page before requesting it and records which refresh it belongs to, so the
     * response can be checked against later refreshes.
     */
    void loadMoreHotCommodity() {
        if (loadingMore) {
            return;
        }
        ++pageNum;
        loadingMore = true;
        final int requestRefresh = refreshCount;
        SearchDTO searchDTO = new SearchDTO();
        searchDTO.sortname = "saleNum";
        searchDTO.sortway = true;
        MallNetApi.commodities(pageNum)
                .then(response -> {
                    // A refresh happened after this request started, so its page is discarded.
                    // loadingMore is left as the refresh set it.
                    if (requestRefresh != refreshCount) {
                        return;
                    }
                    List<CommodityBean> dataList = response.getData();

                    if (dataList != null) {
                        for (int i=0; i<dataList.size(); ++i) {
                            MallCommodityHolder.MallCommodityWapper wapper = new MallCommodityHolder.MallCommodityWapper();
                            wapper.data = dataList.get(i);
                            mallCommodityWapperList.add(wapper);
                        }
                        update();
                    }
                    // This also runs when the data is null, so the page counter stays advanced
                    // even though nothing was added.
                    loadingMore = false;
                })
                .fail((response, code, message, extra) -> {
                    // Rolls the page back so the next attempt asks for the same page (a failed
                    // page 3 sets pageNum to 2, and the retry requests 3 again). This is skipped
                    // if a refresh has already reset pageNum.
                    if (requestRefresh == refreshCount) {
                        --pageNum;
                        loadingMore = false;
                    }
                    return true;
                });
    }

    /**
     * Rebuilds the list in a fixed order: header, categories, seckill, brands, then recommends.
     * getResources() throws when the fragment is not attached, hence the isAdded checks. The brand
     * title is read from application resources, so it does not depend on attachment.
     */
    void update() {
        List<MListView.MItem> dataList = new ArrayList<>();

        // header
        if (mallHeaderWapper != null) {
            dataList.add(mallHeaderWapper);
        }

        if (mallCategoryWapperList != null) {
            SimpleSegmentHeaderHolder.SegmentHeader segmentHeader = new SimpleSegmentHeaderHolder.SegmentHeader();
            if (isAdded()) {
                segmentHeader.title = getResources().getString(R.string.home_categories);
            }
            segmentHeader.subTitle = "全部分类";
            segmentHeader.iconRes = R.drawable.icon_mall_category_more;
            segmentHeader.showSubTitle = true;
            segmentHeader.listener = () -> AllCategoryActivity.run();
            dataList.add(new SimpleSegmentHeaderHolder.Wapper(segmentHeader));
            dataList.addAll(mallCategoryWapperList);
        }

        if (mallSeckillWapper != null) {
            SimpleSegmentHeaderHolder.SegmentHeader segmentHeader = new SimpleSegmentHeaderHolder.SegmentHeader();
            segmentHeader.title = getResources().getString(R.string.home_hot_deals);
            dataList.add(new SimpleSegmentHeaderHolder.Wapper(segmentHeader));
            dataList.add(mallSeckillWapper);
        }

        if (mallBrandWapperList != null) {
            SimpleSegmentHeaderHolder.SegmentHeader segmentHeader = new SimpleSegmentHeaderHolder.SegmentHeader();
            segmentHeader.title = AppUtil.getApplication().getResources().getString(R.string.home_top_brands);
            dataList.add(new SimpleSegmentHeaderHolder.Wapper(segmentHeader));
            dataList.addAll(mallBrandWapperList);
        }

        if (mallCommodityWapperList != null) {
            SimpleSegmentHeaderHolder.SegmentHeader segmentHeader = new SimpleSegmentHeaderHolder.SegmentHeader();
            if (isAdded()) {
                segmentHeader.title = getResources().getString(R.string.home_recommends);
            }
            dataList.add(new SimpleSegmentHeaderHolder.Wapper(segmentHeader));
            dataList.addAll(mallCommodityWapperList);
        }
        // Replaces the adapter's entire data each time instead of changing single sections.
        adapter.setListData(dataList);
    }

}
