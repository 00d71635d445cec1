/*
 * Lists the child categories of the CategoryBean passed in the intent, using its name as the
 * title. onCreate starts a load right away. The layout, the grid and the search and cart buttons
 * are built only when the first result reaches update, and later results just replace the list
 * data. Tapping a leaf category opens a commodity search filtered by that category's id and name.
 * The search button opens a dialog, and the keyword entered there starts a search by name.
 */
package com.brimelin.main.mall;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.MListView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.views.BaseNavActivity;
import com.brimelin.main.beans.CategoryBean;
import com.brimelin.main.beans.SearchDTO;
import com.brimelin.net.MallNetApi;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryActivity extends BaseNavActivity {

    /**
     * Uses the same launch pattern as the cart. The category travels as a Serializable extra under
     * "category" and is read back in onCreate.
     */
    public static void run(CategoryBean categoryBean){
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(),"com.brimelin.main.mall.SubCategoryActivity"));
        intent.putExtra("category",categoryBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtil.getApplication().startActivity(intent);
    }

    SubCategoryAdapter adapter;
    CategoryBean intentData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present: the title and every load read this bean.
        intentData = (CategoryBean) getIntent().getSerializableExtra("category");
        navigationBar.setTitle(intentData.name);
        navigationBar.showLine(false);
        // A null keyword requests the category list under intentData.bxscId with no filter.
        loadData(null);
    }

    /**
     * The dialog dismisses itself on either outcome, and only a keyword leads to
     * SearchCommodityActivity.
     */
    void onSearch(){
        SearchDialog dlg = new SearchDialog(this);
        dlg.setListener(new SearchDialog.SearchDialogListener() {
            @Override
            public void onSearchWord(String keyword) {
                dlg.dismiss();
                SearchDTO searchDTO = new SearchDTO();
                searchDTO.name = keyword;
                SearchCommodityActivity.search(searchDTO);
            }

            @Override
            public void onCancel() {
                dlg.dismiss();
            }
        });
        dlg.show();
    }

    void loadData(String keyword){
        MallNetApi.categoryList(intentData.bxscId, keyword).cacheBeforeThen(netBean -> {
            update(netBean.getData());
        }).fail((netBean, code, status, error) -> {
            return true;
        });
    }

    void update(List<CategoryBean> data){
        List<MListView.MItem> list = new ArrayList<>();
        // A null data list yields an empty list, which on the first arrival still builds the
        // layout.
        for (int i = 0; data != null && i < data.size(); i++) {
            MallSubCategoryHolder.MallSubCategoryWapper wapper = new MallSubCategoryHolder.MallSubCategoryWapper();
            wapper.data = data.get(i);
            list.add(wapper);
            wapper.listener = cat -> {
                // Tapping a category that is not a leaf does nothing.
                if(cat.isLeaf){
                    SearchDTO searchDTO = new SearchDTO();
                    searchDTO.cid = cat.bxscId;
                    searchDTO.cidName = cat.name;
                    SearchCommodityActivity.search(searchDTO);
                }
            };
        }
        // the layout is set up lazily on the first data arrival
        if(adapter == null){
            // This block runs only while adapter is null, so the content view and the two right
            // actions are added exactly once.
            setContentView(R.layout.activity_subcategory);
            MListView listView = findViewById(R.id.id_list);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 12);
            listView.setLayoutManager(gridLayoutManager);
            adapter = new SubCategoryAdapter();
            adapter.setGridLayoutManager(gridLayoutManager);
            listView.setAdapter(adapter);

            ImageView searchView = new ImageView(this);
            searchView.setImageResource(R.drawable.icon_search3);
            navigationBar.addRightAction(searchView);

            ImageView cartView = new ImageView(this);
            cartView.setImageResource(R.drawable.icon_shopcart);
            navigationBar.addRightAction(cartView);

            searchView.setOnClickListener(v -> onSearch());
            cartView.setOnClickListener(v -> ShopCartActivity.run());
        }
        adapter.setListData(list);
    }

}
