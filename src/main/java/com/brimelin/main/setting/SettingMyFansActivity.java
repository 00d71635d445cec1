/*
 * Lists the followers of the account named by the accountId extra, under the title extra, with
 * MyFollowersAdapter. buildIntent only builds the Intent, leaving the caller to start it. onCreate
 * sets up a 12-span grid and an empty placeholder. loadData then shows the loading state, asks
 * NetApi.myFollowers and hands the result to update, which either fills the adapter or shows the
 * no-content state; a failed request shows the load-failure state instead.
 */
package com.brimelin.main.setting;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.MListView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.MPlaceHoldView;
import com.brimelin.common.views.BaseNavActivity;
import com.brimelin.model.FollowListModel;
import com.brimelin.model.UserInfoModel;
import com.brimelin.net.NetApi;

import java.util.List;

public class SettingMyFansActivity extends BaseNavActivity {

    public static Intent buildIntent(String title,String accountId){
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(), SettingMyFansActivity.class.getName()));
        intent.putExtra("title",title);
        intent.putExtra("accountId",accountId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_only_list);
        String title = getIntent().getStringExtra("title");
        String accountId = getIntent().getStringExtra("accountId");
        navigationBar.setTitle(title);
        MListView listView =(MListView) findViewById(R.id.id_list);
        // The same manager is passed to the adapter below, so both work with the 12-span grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getBaseContext(), 12);
        listView.setLayoutManager(layoutManager);
        adapter = new MyFollowersAdapter();
        adapter.setGridLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        MPlaceHoldView mPlaceHoldView = new MPlaceHoldView(SettingMyFansActivity.this);
        mPlaceHoldView.setIcon(R.drawable.icon_fans_empty);
        mPlaceHoldView.setDesc("你还没有粉丝");
        adapter.setEmptyLayoutView(mPlaceHoldView);
        loadData(accountId);
    }

    void loadData(String accountId){
        setLoading(true);
        NetApi.myFollowers(accountId).then(bean -> {
            // Loading is turned off in both the success and failure paths, before the list or
            // failure state is shown.
            setLoading(false);
            update(bean.getData());
        }).fail((bean, code, message, callback) -> {
            setLoading(false);
            loadFail();
            return true;
        });
    }

    void update(FollowListModel.ResultBean result){
        List<UserInfoModel> list = result.getData();
        // A null or empty list goes to noContent() rather than to the adapter.
        if(list!=null && list.size()>0){
            adapter.setListData(list);
        }else{
            noContent();
        }
    }
    MyFollowersAdapter adapter;
}
