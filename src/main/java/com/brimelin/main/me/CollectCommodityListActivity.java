/*
 * Screen listing the user's favourited commodities: run starts it, onCreate sets the title and
 * requests the list, and each successful response goes through update. update wraps every
 * CollectCommodityBean and hands the wrappers to the adapter. The list view and adapter are built
 * on the first update only, so later responses just replace the data.
 */
package com.brimelin.main.me;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.MListView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.MPlaceHoldView;
import com.brimelin.common.views.BaseNavActivity;
import com.brimelin.main.beans.CollectCommodityBean;
import com.brimelin.main.mall.CommodityDetailActivity;
import com.brimelin.net.MallNetApi;

import java.util.ArrayList;
import java.util.List;

public class CollectCommodityListActivity extends BaseNavActivity {
    CollectCommodityListAdapter adapter;

    public static void run() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(), "com.brimelin.main.me.CollectCommodityListActivity"));
        // Starting from the application context instead of an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP removes screens stacked above an existing instance in
        // the task rather than adding another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtil.getApplication().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navigationBar.setTitle("收藏商品");

        loadData(null);
    }

    void loadData(String filter) {
        MallNetApi.collectCommodityList(null)
                .cacheBeforeThen(bean -> {
                    update(bean.getData());
                })
                .fail((bean, state, msg, cache) -> {
                    return true;
                });
    }

    void update(List<CollectCommodityBean> data) {
        List<MListView.MItem> wapperList = new ArrayList<>();
        for (int i = 0 ; i < data.size(); i++) {

            CollectCommodityHolder.Wapper item = new CollectCommodityHolder.Wapper(data.get(i));
            wapperList.add(item);

            // Each item opens the detail screen for its own commodity; the holder calls this only
            // when that commodity is present.
            item.listener = bean -> {
                CommodityDetailActivity.run(bean);
            };
        }

        // The layout is set up lazily, on the first response, and never rebuilt, so the same
        // adapter serves every later update.
        if (adapter == null) {
            setContentView(R.layout.activity_only_list);
            MListView listView = findViewById(R.id.id_list);
            // Twelve columns match the span size of 12 that each Wapper reports.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 12);
            listView.setLayoutManager(gridLayoutManager);
            adapter = new CollectCommodityListAdapter();
            adapter.setGridLayoutManager(gridLayoutManager);
            listView.setAdapter(adapter);
            // Placeholder with an icon and a prompt, handed to the adapter for when the list has
            // no items.
            MPlaceHoldView emptyView = new MPlaceHoldView(listView.getContext());
            emptyView.setIcon(R.mipmap.icon_empty_publish);
            emptyView.setDesc("快去搜藏商品吧");
            adapter.setEmptyView(emptyView);
        }
        adapter.setListData(wapperList);
    }

}
