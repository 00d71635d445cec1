/*
 * Lists the users followed by the account in the accountId extra, with MyFollowAdapter handling
 * each row's follow action. It can be opened either with run(), which starts it from the
 * application context without extras, or with buildIntent, which carries a title and account id
 * for the caller to start. onCreate sets up a 12-span grid with an empty placeholder, and then
 * loadData asks NetApi.myFollowing for the list.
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

public class SettingMyFollowActivity extends BaseNavActivity {

    /**
     * No title or accountId extras are added, so both read as null in onCreate.
     */
    public static void run(){
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(),SettingMyFollowActivity.class.getName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtil.getApplication().startActivity(intent);
    }

    public static Intent buildIntent(String title,String accountId){
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(), SettingMyFollowActivity.class.getName()));
        intent.putExtra("title",title);
        intent.putExtra("accountId",accountId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = getIntent().getStringExtra("title");
        String accountId = getIntent().getStringExtra("accountId");
        navigationBar.setTitle(title);

        setContentView(R.layout.activity_only_list);
        MListView listView =(MListView) findViewById(R.id.id_list);
        GridLayoutManager layoutManager = new GridLayoutManager(getBaseContext(), 12);
        listView.setLayoutManager(layoutManager);
        // The adapter gets this Activity so it can show its unfollow action sheets over it.
        adapter = new MyFollowAdapter(this);
        adapter.setGridLayoutManager(layoutManager);
        MPlaceHoldView mPlaceHoldView = new MPlaceHoldView(SettingMyFollowActivity.this);
        mPlaceHoldView.setIcon(R.drawable.icon_follow_empty);
        mPlaceHoldView.setDesc("还没有关注任何人");
        adapter.setEmptyLayoutView(mPlaceHoldView);
        listView.setAdapter(adapter);
        loadData(accountId);
    }

    void loadData(String accountId){
        // Unlike SettingMyFansActivity, no loading state is shown, and the failure handler returns
        // true with nothing shown.
        NetApi.myFollowing(accountId).then(bean -> {
            update(bean.getData());
        }).fail((bean, code, message, callback) -> {
            return true;
        });
    }

    void update(FollowListModel.ResultBean result){
        List<UserInfoModel> list = result.getData();
        // A null or empty result leaves the adapter as it was, without calling noContent().
        if(list!=null && list.size()>0){
            adapter.setListData(list);
        }
    }
    MyFollowAdapter adapter;
}
