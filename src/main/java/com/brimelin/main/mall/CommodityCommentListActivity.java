/*
 * Shows the comments for one commodity, passed in as the serializable extra "dto". onCreate reads
 * the commodity, sets up a 12-column list with CommodityCommentListAdapter, then loads the
 * comments through MallNetApi. Each non-null result replaces the whole comment list and sets the
 * title to the total count.
 */
package com.brimelin.main.mall;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.MListView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.views.BaseNavActivity;
import com.brimelin.main.beans.CommentBean;
import com.brimelin.main.beans.CommodityBean;
import com.brimelin.main.mall.commoditydetailholder.CommodityCommentOperHolder2;
import com.brimelin.net.MallNetApi;

import java.util.ArrayList;
import java.util.List;

public class CommodityCommentListActivity extends BaseNavActivity {

    /**
     * Only builds the intent and adds no flags, so starting it is left to the caller.
     */
    public static Intent buildIntent(CommodityBean dto){
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(),"com.brimelin.main.mall.CommodityCommentListActivity"));
        intent.putExtra("dto",dto);
        return intent;
    }

    CommodityBean commodityBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationBar.setTitle("");

        // Must be supplied by buildIntent, because loadData reads its id.
        commodityBean = (CommodityBean)getIntent().getSerializableExtra("dto");

        setContentView(R.layout.activity_only_list);

        MListView mListView = findViewById(R.id.id_list);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getBaseContext(), 12);
        mListView.setLayoutManager(gridLayoutManager);
        adapter = new CommodityCommentListAdapter();
        adapter.setGridLayoutManager(gridLayoutManager);
        mListView.setAdapter(adapter);


        loadData();
    }

    CommodityCommentListAdapter adapter;
    List<CommentBean> commentBeanList = new ArrayList<>();

    void loadData(){
        // Requests the comments for this commodity's id, with both other arguments null.
        MallNetApi.commodityComment(commodityBean.id,null,null).cacheBeforeThen(bean -> {

            List<CommentBean> list = bean.getData();
            // A null list keeps the previous comments and title unchanged.
            if(list!=null){
                commentBeanList = list;
                navigationBar.setTitle(bean.getTotal() + "条评论");
                update();
            }
        }).fail((bean, errorCode, errorMessage, data) -> true);
    }

    void update() {

        List<MListView.MItem> ls = new ArrayList<>();

        // Each comment becomes one CommodityCommentOperHolder2 row, in the order returned.
        for (int i = 0; i < commentBeanList.size(); i++) {
            CommentBean bean = commentBeanList.get(i);
            CommodityCommentOperHolder2.Wapper wapper2 = new CommodityCommentOperHolder2.Wapper(bean);
            ls.add(wapper2);

        }

        adapter.setListData(ls);
    }
}
