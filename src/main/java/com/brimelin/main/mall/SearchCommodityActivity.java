/*
 * Shows a sortable, paged grid of commodity search results. A single SearchDTO, taken from the
 * launching intent or built as a default sorted by sales, holds the whole query. The sort buttons,
 * the category action sheet and the search dialog each change it and call loadData, which resets
 * to page 1 and replaces the shared wrapper list. loadMore appends the next page of 20. It uses
 * loadGeneration to ignore pages that arrive after a newer page-1 load. Discount searches use a
 * separate request that has no paging.
 */
package com.brimelin.main.mall;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.MListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.views.ActionSheet;
import com.brimelin.common.views.BaseNavActivity;
import com.brimelin.common.views.MSortView;
import com.brimelin.common.views.XJRecycleView;
import com.brimelin.main.beans.CategoryBean;
import com.brimelin.main.beans.CommodityBean;
import com.brimelin.main.beans.SearchDTO;
import com.brimelin.main.login.LoginPhoneCodeActivity;
import com.brimelin.main.mall.holder.MallCategoryHolder;
import com.brimelin.main.mall.holder.MallCommodityHolder;
import com.brimelin.net.MallNetApi;
import com.brimelin.utils.Utils;
import com.xx.xutils.activity.ActivityResult;
import com.xx.xutils.activity.XActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索某个商品结果列表
 */
public class SearchCommodityActivity extends BaseNavActivity implements XJRecycleView.ItemClickPresenter<CommodityBean> {

    /**
     * Callback that loadData runs once its page-1 request either succeeds or fails.
     * Pull-to-refresh uses it to stop the spinner.
     */
    public interface RefreshListener{
        void onComplete();
    }

    /**
     * The current query. Every filter control changes it in place and then reloads, so all
     * requests read the latest values.
     */
    SearchDTO searchDTO;
    SearchCommodityAdapter adapter;
    /**
     * The page number of the last request. loadData sets it back to 1 and loadMore moves it
     * forward by one.
     */
    int pageNum = 1;
    /**
     * Goes up by one on each loadData call. loadMore records the value it started with, so it can
     * tell when a reload began while its request was in flight.
     */
    int loadGeneration = 0;
    TextView classifyView;

    /**
     * The DTO travels as a serializable extra under "searchDTO", the same key onCreate reads.
     * CLEAR_TOP lets a new search reuse an existing instance.
     */
    public static void search(SearchDTO searchDTO){
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(),"com.brimelin.main.mall.SearchCommodityActivity"));
        intent.putExtra("searchDTO",searchDTO);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtil.getApplication().startActivity(intent);
    }

    /**
     * These four views act as one exclusive group: each view's listener switches off the other
     * three before it reloads.
     */
    MSortView synthesizeSort; //综合
    MSortView priceSortView; //价格
    MSortView salesSortView; //销量
    MSortView pubtimeSortView; //发布时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideNavigationBarLine();
        setContentView(R.layout.activity_search_commodity);

        SwipeRefreshLayout refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.theme_color, android.R.color.holo_green_dark);
        refreshLayout.setDistanceToTriggerSync(30);
        // Pull-to-refresh reloads page 1 and clears the refreshing state through RefreshListener,
        // whether the request succeeds or fails.
        refreshLayout.setOnRefreshListener(() -> loadData(()->refreshLayout.setRefreshing(false)));


        MListView listView = findViewById(R.id.id_list);

        // A 12-column grid manager is given to both the list and the adapter.
        GridLayoutManager manager = new GridLayoutManager(this,12);
        listView.setLayoutManager(manager);
        adapter = new SearchCommodityAdapter();
        adapter.setGridLayoutManager(manager);
        // The list's listener goes to loadMore, which returns early while a page is loading or in
        // discount mode.
        listView.setListener(()->loadMore());
        listView.setAdapter(adapter);
        adapter.setEmptyLayout(R.layout.cell_mall_empty_commodity);


        findViewById(R.id.id_shopcart).setOnClickListener(v->{
            // The cart needs a login. A logged-out user is sent to the login screen, and the cart
            // opens only if that screen returns RESULT_OK, so a cancelled login leaves the user
            // here.
            if(!Utils.isLogin()){
                XActivityUtils.with(this).setCallback((ActivityResult result) -> {
                    if(result.resultCode == Activity.RESULT_OK){
                        ShopCartActivity.run();
                    }
                }).launch(LoginPhoneCodeActivity.buildIntent());
            }else {
                ShopCartActivity.run();
            }

        });



        synthesizeSort = findViewById(R.id.id_synthesize_sort);
        priceSortView = findViewById(R.id.id_price_sort);
        salesSortView = findViewById(R.id.id_sales_sort);
        pubtimeSortView = findViewById(R.id.id_pub_time);

        // Each sort listener writes a sortname and the direction reported by its view, then
        // reloads. The strings "name", "price", "saleNum" and "createTime" go into the request,
        // and loadData maps them back to the view it marks active.
        synthesizeSort.setListener(sortway->{
            priceSortView.setbActive(false);
            salesSortView.setbActive(false);
            pubtimeSortView.setbActive(false);

            searchDTO.sortname = "name";
            searchDTO.sortway = sortway;
            loadData(null);
        });
        synthesizeSort.setName("综合排序");
        priceSortView.setListener(sortway->{
            synthesizeSort.setbActive(false);
            salesSortView.setbActive(false);
            pubtimeSortView.setbActive(false);

            searchDTO.sortname = "price";
            searchDTO.sortway = sortway;
            loadData(null);
        });
        priceSortView.setName("价格");
        salesSortView.setListener(sortway->{
            synthesizeSort.setbActive(false);
            priceSortView.setbActive(false);
            pubtimeSortView.setbActive(false);

            searchDTO.sortname = "saleNum";
            searchDTO.sortway = sortway;
            loadData(null);
        });
        salesSortView.setName("销量");
        pubtimeSortView.setListener(sortway->{
            synthesizeSort.setbActive(false);
            priceSortView.setbActive(false);
            salesSortView.setbActive(false);

            searchDTO.sortname = "createTime";
            searchDTO.sortway = sortway;
            loadData(null);
        });
        pubtimeSortView.setName("发布时间");



        // searchDTO is assigned after the sort listeners are registered. This works because those
        // listeners only run on later taps. The default query sorts by "saleNum" with sortway
        // false.
        searchDTO = (SearchDTO) getIntent().getSerializableExtra("searchDTO");
        if(searchDTO == null){
            searchDTO = new SearchDTO();
            searchDTO.sortname = "saleNum";
            searchDTO.sortway = false;
        }
        // classifyView has to be found before the first loadData call, because loadData writes the
        // category label into it.
        classifyView = (TextView) navigationBar.addMidAction(R.layout.layout_commodity_search_title).findViewById(R.id.id_classify);
        classifyView.setOnClickListener(v->onSelectClassify());
        navigationBar.addRightAction(R.layout.layout_commodity_search_rightaction_1).findViewById(R.id.id_search)
                .setOnClickListener(v->showSearchDialog());

        // When showSearch is set, the dialog opens first, and nothing is loaded until a word is
        // submitted.
        if(searchDTO.showSearch)
            showSearchDialog();
        else
            loadData(null);
    }

    /**
     * Submitting a word sets searchDTO.name and reloads page 1. Cancelling leaves the activity
     * through onBackPressed when it was opened for search (showSearch), and otherwise only closes
     * the dialog and keeps the current results.
     */
    void showSearchDialog(){
        SearchDialog dlg = new SearchDialog(this);
        dlg.setListener(new SearchDialog.SearchDialogListener() {
            @Override
            public void onSearchWord(String word) {
                searchDTO.name = word;
                loadData(null);
                dlg.dismiss();
            }

            @Override
            public void onCancel() {
                if(searchDTO.showSearch)
                    onBackPressed();
                else
                    dlg.dismiss();
            }
        });
        dlg.show();
    }

    /**
     * 加载第1页
     * @param listener 可为空
     */
    void loadData(@Nullable RefreshListener listener){
        // Resetting pageNum and raising loadGeneration marks any loadMore still in flight as
        // stale. Its page will be dropped, and a failure will not decrement pageNum.
        pageNum = 1;
        ++loadGeneration;


        // Discount mode uses one request with no page arguments. loadMore returns at once in this
        // mode, so no second page is ever requested.
        if(searchDTO.discount) {
            MallNetApi.activityCommodityList(null,null)
                    .cacheBeforeThen(res -> {
                        // Clearing before update makes update append to an empty list, so the
                        // response replaces the old results instead of adding to them.
                        mallCommodityWapperList.clear();
                        if(listener!=null) listener.onComplete();
                        update(res.getData());
                    }).fail((bean, netType, httpStatus, businessStatus) -> {
                        if(listener!=null) listener.onComplete();
                        return true;
                    });
        }else {
            // Marks the sort view that matches the current sortname as active. Any other value,
            // including "name" or null, marks the synthesize view. For example, the default DTO
            // marks the sales view with sortway false.
            if(TextUtils.equals(searchDTO.sortname,"createTime")){
                pubtimeSortView.setStatus(true,searchDTO.sortway);
            }else if(TextUtils.equals(searchDTO.sortname,"price")){
                priceSortView.setStatus(true,searchDTO.sortway);
            }else if(TextUtils.equals(searchDTO.sortname,"saleNum")){
                salesSortView.setStatus(true,searchDTO.sortway);
            }else {
                synthesizeSort.setStatus(true,searchDTO.sortway);
            }

            // An empty or null cidName shows the all-categories label; otherwise the chosen
            // category's name is shown.
            if(TextUtils.isEmpty(searchDTO.cidName)){
                classifyView.setText("全部分类");
            }else {
                classifyView.setText(searchDTO.cidName);
            }
            // Requests the first page with a page size of 20, passing category, type, sort order,
            // keyword and brand from the DTO.
            MallNetApi.pcCommoditylist(20, pageNum, searchDTO.cid, searchDTO.stype, searchDTO.sortway, searchDTO.sortname, searchDTO.name, searchDTO.brandId)
                    .cacheAfterThen((res, bFromCache) -> {
                        mallCommodityWapperList.clear();
                        if(listener!=null) listener.onComplete();
                        update(res.getData());
                    }).fail((bean, netType, httpStatus, businessStatus) -> {
                if (listener != null) listener.onComplete();
                return true;
            });
        }

    }

    /**
     * isLoading guards only paging; loadData never sets it. pageNum advances before the request
     * and is rolled back if that request fails.
     */
    void loadMore(){
        // Example: pageNum goes from 1 to 2 and page 2 is requested. If loadData runs before the
        // response, pageNum is back at 1 and loadGeneration has changed, so the late page 2 is
        // ignored and a failure leaves pageNum at 1.
        if(isLoading() || searchDTO.discount)
            return;
        setLoading(true);

        ++pageNum;
        final int generation = loadGeneration;
        MallNetApi.pcCommoditylist(20, pageNum, searchDTO.cid, searchDTO.stype, searchDTO.sortway, searchDTO.sortname, searchDTO.name,searchDTO.brandId)
                .cacheAfterThen((res, bFromCache)->{
                    // The loading flag is cleared even for a stale response, so paging can start
                    // again after a reload.
                    setLoading(false);
                    if(generation != loadGeneration) return;
                    update(res.getData());
                }).fail((bean, netType, httpStatus, businessStatus) -> {
                    setLoading(false);
                    if(generation == loadGeneration) --pageNum;
                    return true;
        });
    }

    /**
     * The accumulated results. loadData clears it and loadMore appends to it, and the same list
     * object is handed to the adapter on every update.
     */
    List<MallCommodityHolder.MallCommodityWapper> mallCommodityWapperList = new ArrayList<>();
    /**
     * Wraps each bean and appends it, then pushes the whole list to the adapter. A null beanList
     * adds nothing, so a null page after a reload leaves the list empty.
     */
    void update(@Nullable List<CommodityBean> beanList){
        for (int i=0; beanList!=null && i<beanList.size(); ++i){
            MallCommodityHolder.MallCommodityWapper wapper = new MallCommodityHolder.MallCommodityWapper();
            wapper.data = beanList.get(i);
            mallCommodityWapperList.add(wapper);
        }

        adapter.setListData(mallCommodityWapperList);
    }

    @Override
    public void onItemClick(View view, CommodityBean data, int position, int adapterType) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(),"com.brimelin.main.mall.CommodityDetailActivity"));
        intent.putExtra("data",data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtil.getApplication().startActivity(intent);
    }

    /**
     * Kept as a field so the callbacks inside the sheet can dismiss it. Each onSelectClassify call
     * replaces it with a new sheet.
     */
    ActionSheet actionSheet;
    /**
     * 点击分类
     */
    void onSelectClassify(){
        // The sheet content is built in the adapter lambda. The "all" entry clears both cid and
        // cidName before it reloads, so the label goes back to all categories.
        actionSheet = new ActionSheet(this).setAdapter(parent -> {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.sheet_select_classify,parent,false);

            TextView cancelView = (TextView) layout.findViewById(R.id.id_cancel);
            cancelView.setOnClickListener(v->{
                actionSheet.dismiss();
            });

            TextView allTextView = layout.findViewById(R.id.id_all);
            allTextView.setOnClickListener(v->{
                searchDTO.cid = null;
                searchDTO.cidName = null;
                loadData(null);
                actionSheet.dismiss();
            });


            MListView listView = layout.findViewById(R.id.id_list);
            GridLayoutManager manager = new GridLayoutManager(this,12);
            listView.setLayoutManager(manager);
            SelectCategoryAdapter adapter = new SelectCategoryAdapter();
            adapter.setGridLayoutManager(manager);
            listView.setAdapter(adapter);

            // The categories are requested while the layout is built. Rows appear in the sheet's
            // own adapter when the response arrives.
            loadAllCategory(actionSheet,adapter);
            return layout;
        });
        actionSheet.show();
    }

    /**
     * Every category row gets a listener that copies bxscId and name into the DTO, reloads page 1
     * and dismisses the sheet. A null list gives the adapter an empty list, and a failure changes
     * nothing.
     */
    void loadAllCategory(ActionSheet actionSheet, SelectCategoryAdapter adapter){
        MallNetApi.categoryList(null,null)
                .cacheBeforeThen(res->{
                    List<CategoryBean> list = res.getData();

                    List<MallCategoryHolder.MallCategoryWapper> wappers = new ArrayList<>();
                    for(int i=0; list!=null && i<list.size(); ++i){
                        MallCategoryHolder.MallCategoryWapper wapper = new MallCategoryHolder.MallCategoryWapper();
                        wapper.data = list.get(i);
                        wapper.listener = categoryBean -> {
                            searchDTO.cid = categoryBean.bxscId;
                            searchDTO.cidName = categoryBean.name;
                            loadData(null);
                            actionSheet.dismiss();
                        };
                        wappers.add(wapper);
                    }

                    adapter.setListData(wappers);

                }).fail((bean, netType, httpStatus, businessStatus) -> true);
    }
}
