/*
 * Builds a profile-style screen from fragment_test: header, message and order views open other
 * activities on click, and a ViewPager2 shows four TestSubFragment pages under a TabLayout. All
 * wiring happens in onViewCreated. The same fragmentList is read by the TabLayoutMediator strategy
 * for tab titles and handed to TestStateAdapter, so page order and tab labels come from one list.
 * Only the page at index 1 is a TestSub2Fragment, which loads 100 grid items instead of 1.
 */
package com.brimelin.main.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.brimelin.R;
import com.brimelin.common.views.MBaseFragment;
import com.brimelin.main.me.CollectCommodityListActivity;
import com.brimelin.main.me.MeTradeStatusActivity;
import com.brimelin.main.setting.SettingExActivity;
import com.brimelin.main.setting.SettingMsgActivity;
import com.brimelin.main.setting.SettingMyFansActivity;
import com.brimelin.main.setting.SettingMyFollowActivity;
import com.brimelin.main.setting.SettingOrdersActivity;
import com.brimelin.model.UserInfoModel;
import com.brimelin.utils.SharedPreferencesUtils;
import com.xx.xutils.activity.XActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class TestFragment extends MBaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

    }

    @Override
    public View onCreateViewEx(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the view comes back unattached and the caller decides where it
        // goes.
        return inflater.inflate(R.layout.fragment_test, container, false);
    }
    ImageView headView;
    TextView  titleView;
    ImageView  msgView;
    ImageView  settingView;
    TextView followNumView;
    TextView fansNumView;
    TextView postNumView;
    private UserInfoModel userInfoMode;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        headView = view.findViewById(R.id.id_image);
        titleView = view.findViewById(R.id.id_title);
        msgView = view.findViewById(R.id.id_msg);
        settingView = view.findViewById(R.id.id_setting);

        postNumView = view.findViewById(R.id.id_post_num);
        followNumView = view.findViewById(R.id.id_follow_num);
        fansNumView = view.findViewById(R.id.id_fans_num);



        List<MBaseFragment> fragmentList = new ArrayList<>();

        settingView.setOnClickListener(v->{
            SettingExActivity.run();
        });

        view.findViewById(R.id.id_msg).setOnClickListener(v->{
            SettingMsgActivity.run();
        });

        view.findViewById(R.id.id_follow_num).setOnClickListener(v->{
            SettingMyFollowActivity.run();
        });

        // Opens the fans list with a fixed title and the account id stored in
        // SharedPreferencesUtils; the launch goes through XActivityUtils so that a result callback
        // is registered with it.
        view.findViewById(R.id.id_fans_num).setOnClickListener(v->{
            String myInfoId = SharedPreferencesUtils.getUserInfoAccountId() ;
            XActivityUtils.with(getActivity()).setCallback(activityResult -> {
                int resultCode = activityResult.resultCode;
            }).launch(SettingMyFansActivity.buildIntent("我的粉丝",myInfoId));
        });

        view.findViewById(R.id.id_all_aoders).setOnClickListener(v->{
            SettingOrdersActivity.run();
        });

        view.findViewById(R.id.id_all_aoders).setOnClickListener(v->{
            SettingOrdersActivity.run();
        });

        // setOnClickListener replaces any listener set before, so of the three listeners put on
        // id_all_aoders only this one, which opens MeTradeStatusActivity with 0, stays in effect.
        view.findViewById(R.id.id_all_aoders).setOnClickListener(v->{
            MeTradeStatusActivity.run(0);
        });
        // Each order-status view passes its own fixed integer to MeTradeStatusActivity.run: 1, 3,
        // 4 and 5 here, and 0 for the all-orders view above.
        view.findViewById(R.id.id_await_pay).setOnClickListener(v->{
            MeTradeStatusActivity.run(1);
        });
        view.findViewById(R.id.id_await_recv).setOnClickListener(v->{
            MeTradeStatusActivity.run(3);
        });
        view.findViewById(R.id.id_await_evaluate).setOnClickListener(v->{
            MeTradeStatusActivity.run(4);
        });
        view.findViewById(R.id.id_after_sale).setOnClickListener(v->{
            MeTradeStatusActivity.run(5);
        });


        view.findViewById(R.id.id_fav_goods).setOnClickListener(v->{
            CollectCommodityListActivity.run();
        });

        TestSubFragment postFragment = new TestSubFragment();
        postFragment.setTitle("我的发布");

       // Declared as TestSubFragment but built as TestSub2Fragment, whose onLoadData fills the
       // page with 100 items.
       TestSubFragment likeFragment = new TestSub2Fragment();
        likeFragment.setTitle("喜欢");

        TestSubFragment favFragment = new TestSubFragment();
        favFragment.setTitle("收藏");

        TestSubFragment courseFragment = new TestSubFragment();
        courseFragment.setTitle("课程");


        // Add order decides both page order and tab order, since the mediator looks titles up by
        // the same position.
        fragmentList.add(postFragment);
        fragmentList.add(likeFragment);
        fragmentList.add(favFragment);
        fragmentList.add(courseFragment);




        ViewPager2 pager = view.findViewById(R.id.view_pager);


        // With saving disabled the pager neither writes nor restores its own view state when the
        // fragment is recreated.
        pager.setSaveEnabled(false);
        TestStateAdapter adapter = new TestStateAdapter(this);
        pager.setAdapter(adapter);

        TabLayout layout = view.findViewById(R.id.tab_layout);
        // attach() builds one tab per adapter position and calls onConfigureTab for each, which
        // indexes fragmentList directly; the list must hold an entry for every position the
        // adapter reports, or get() throws.
        new TabLayoutMediator(layout, pager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(fragmentList.get(position).getTitle());
            }
        }).attach();

        // The adapter gets the same list object the tab strategy reads, so pages and titles stay
        // paired by index.
        adapter.setFragmentList(fragmentList);



    }


    @Override
    public void onResume() {
        super.onResume();
    }

}
