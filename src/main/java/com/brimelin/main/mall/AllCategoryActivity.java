/*
 * Lists mall categories in a 12-column grid fetched through MallNetApi, optionally filtered by a
 * keyword from the search dialog. Tapping a leaf category opens a commodity search for its id and
 * name, and any other category opens the subcategory screen. The content view and adapter are
 * created on the first data delivery, and later loads only replace the adapter's list.
 */
package com.brimelin.main.mall;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.MListView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.views.BaseNavActivity;
import com.brimelin.main.beans.CategoryBean;
import com.brimelin.main.beans.SearchDTO;
import com.brimelin.main.mall.holder.MallCategoryHolder;
import com.brimelin.net.MallNetApi;

import java.util.ArrayList;
import java.util.List;

public class AllCategoryActivity extends BaseNavActivity {

    /**
     * Started from the application context rather than an activity, which is why
     * FLAG_ACTIVITY_NEW_TASK is needed. CLEAR_TOP clears any activities above an existing
     * instance.
     */
    public static void run(){
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(),"com.brimelin.main.mall.AllCategoryActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Application application =  AppUtil.getApplication();
        application.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationBar.setTitle(getString(R.string.w_categories));
        navigationBar.showLine(false);

        // A null keyword requests the unfiltered category list.
        loadData(null);
    }


    void onSearch(){
        SearchDialog dlg = new SearchDialog(this);

        dlg.setListener(new SearchDialog.SearchDialogListener() {
            @Override
            public void onSearchWord(String keyword) {
                // Re-queries with the typed keyword. update then swaps the list in place, because
                // the adapter already exists.
                loadData(keyword);
                dlg.dismiss();
            }

            @Override
            public void onCancel() {
                dlg.dismiss();
            }
        });
        dlg.show();
    }

    void loadData( String keyword){
        MallNetApi.categoryList(null,keyword).cacheBeforeThen(bean -> update(bean.getData()))
                .fail((bean, errorCode, errorMessage, data) -> true);
    }

    AllCategoryAdapter adapter;

    void update(List<CategoryBean> ls) {

        List<MListView.MItem> list = new ArrayList<>();
        for (int i = 0; i < ls.size(); i++) {
            CategoryBean dto = ls.get(i);

            MallCategoryHolder.MallCategoryWapper wapper = new MallCategoryHolder.MallCategoryWapper();
            wapper.data = dto;
            list.add(wapper);

            wapper.listener = bean -> {
                if(bean.isLeaf){
                    SearchDTO searchDto = new SearchDTO();
                    searchDto.cid = bean.bxscId;
                    searchDto.cidName = bean.name;
                    SearchCommodityActivity.search(searchDto );
                }else{
                    SubCategoryActivity.run(bean);
                }
            };
        }

        // setContentView runs only on the first update. The grid, the adapter and the search click
        // handler are therefore set up once and reused for every later load.
        if(adapter==null ){
            setContentView(R.layout.activity_allcategory);
            MListView idList = findViewById(R.id.id_list);

            // Twelve span columns. Each item's own span size decides how many of these columns it
            // takes.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this,12);
            idList.setLayoutManager(gridLayoutManager);
            adapter = new AllCategoryAdapter();
            adapter.setGridLayoutManager(gridLayoutManager);
            idList.setAdapter(adapter);

            findViewById(R.id.id_search).setOnClickListener(v -> {
                onSearch();
            });
        }
        // Replaces the whole list each time, so search results fully overwrite the previous
        // categories.
        adapter.setListData(list);
    }
}
