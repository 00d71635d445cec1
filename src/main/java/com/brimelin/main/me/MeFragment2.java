/*
 * Builds the signed-in user's profile screen: taps on the header, counters and order shortcuts
 * open other screens, a tabbed pager holds four content pages, and the screen shows profile data
 * and order badge counts. Profile data is read from SharedPreferencesUtils by update(), which runs
 * on every resume and again after a successful profile request has stored fresh data there.
 * update() also asks the mall API for pending-order counts and shows or hides the three red-dot
 * badges. The view fields are assigned in onViewCreated, so update() depends on running after it,
 * which the fragment lifecycle ensures for onResume.
 */
package com.brimelin.main.me;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.brimelin.R;
import com.brimelin.common.AlertDialog;
import com.brimelin.common.views.MBaseFragment;
import com.brimelin.main.beans.MallUserInfoBean;
import com.brimelin.main.setting.SettingExActivity;
import com.brimelin.main.setting.SettingMsgActivity;
import com.brimelin.main.setting.SettingMyFansActivity;
import com.brimelin.main.setting.SettingMyFollowActivity;
import com.brimelin.main.setting.SettingOrdersActivity;
import com.brimelin.model.UserInfoModel;
import com.brimelin.net.MallNetApi;
import com.brimelin.net.NetApi;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.xx.xutils.XPermissionUtils2;
import com.xx.xutils.activity.ActivityResult;
import com.xx.xutils.activity.XActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class MeFragment2 extends MBaseFragment {
    private UserInfoModel userInfoMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateViewEx(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me_2, container, false);
    }

    /**
     * Assigned in onViewCreated and read by update() and its network callback, so they are null
     * until the view exists.
     */
    ImageView headView;
    TextView titleView;
    ImageView msgView;
    ImageView settingView;
    TextView postNumView;
    TextView followNumView;
    TextView fansNumView;
    TextView signatureView;
    TextView reddot_await_payView;
    TextView reddot_await_recvView;
    TextView reddot_await_evaluateView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        headView = view.findViewById(R.id.id_image);
        titleView = view.findViewById(R.id.id_title);
        msgView = view.findViewById(R.id.id_msg);
        settingView = view.findViewById(R.id.id_setting);
        postNumView = view.findViewById(R.id.id_post_num);
        followNumView = view.findViewById(R.id.id_follow_num);
        fansNumView = view.findViewById(R.id.id_fans_num);
        signatureView = view.findViewById(R.id.id_signature);
        reddot_await_payView = view.findViewById(R.id.id_reddot_await_pay);
        reddot_await_recvView = view.findViewById(R.id.id_reddot_await_recv);
        reddot_await_evaluateView = view.findViewById(R.id.id_reddot_await_evaluate);

        // The badges start hidden and are shown only by update(), once the pending-order counts
        // arrive with a value above zero.
        reddot_await_payView.setVisibility(View.GONE);
        reddot_await_recvView.setVisibility(View.GONE);
        reddot_await_evaluateView.setVisibility(View.GONE);

        settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingExActivity.run();
            }
        });

        view.findViewById(R.id.id_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingMsgActivity.run();
            }
        });

        view.findViewById(R.id.id_follow_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingMyFollowActivity.run();
            }
        });

        // Opens the fans list for the account id stored in SharedPreferencesUtils, launching
        // through XActivityUtils so the returned result reaches the callback below.
        view.findViewById(R.id.id_fans_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = SharedPreferencesUtils.getUserInfoAccountId();
                XActivityUtils.with(getActivity())
                        .setCallback(new XActivityUtils.ActivityCallback() {
                            @Override
                            public void onActivityResult(ActivityResult result) {
                                int resultCode = result.resultCode;
                            }
                        })
                        .launch(SettingMyFansActivity.buildIntent("我的粉丝", userId));
            }
        });

        view.findViewById(R.id.id_all_aoders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingOrdersActivity.run();
            }
        });

        view.findViewById(R.id.id_all_aoders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingOrdersActivity.run();
            }
        });

        // Status 0 opens MeTradeStatusActivity on its first tab; 1, 3 and 4 below open tabs 1, 2
        // and 3 through that activity's switch, so a status of 2 would fall back to tab 0.
        view.findViewById(R.id.id_all_aoders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeTradeStatusActivity.run(0);
            }
        });
        view.findViewById(R.id.id_await_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeTradeStatusActivity.run(1);
            }
        });
        view.findViewById(R.id.id_await_recv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeTradeStatusActivity.run(3);
            }
        });
        view.findViewById(R.id.id_await_evaluate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeTradeStatusActivity.run(4);
            }
        });
        // The after-sale entry shows a confirmation dialog; both buttons dismiss it first, and
        // only the positive one goes on to callPhone().
        view.findViewById(R.id.id_after_sale).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog dialog = new AlertDialog(getActivity());
                dialog.setTitle("联系客服");
                dialog.setMessage("将致电示例商城官方客服\n4000000000");
                dialog.setYesOnclickListener("现在拨打", new AlertDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        dialog.dismiss();
                        callPhone();
                    }
                });
                dialog.setNoOnclickListener("稍后再说", new AlertDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        view.findViewById(R.id.id_fav_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectCommodityListActivity.run();
            }
        });

        // Order matters here: a fragment's position in this list is both its page position in the
        // adapter and the index the tab mediator uses for its title, so pages and labels stay
        // paired.
        List<MBaseFragment> fragmentList = new ArrayList<>();
        MeArticleListFragment meArticleListFragment = new MeArticleListFragment();
        meArticleListFragment.setTitle(getString(R.string.profile_my_post));
        MeArticleFavoriteListFragment meArticleFavoriteListFragment0 = new MeArticleFavoriteListFragment();
        meArticleFavoriteListFragment0.setTitle(getString(R.string.profile_likes));
        MeArticleFavoriteListFragment meArticleFavoriteListFragment1 = new MeArticleFavoriteListFragment();
        meArticleFavoriteListFragment1.setTitle(getString(R.string.profile_fav));
        HistoryCourseFragment historyCourseFragment = new HistoryCourseFragment();
        historyCourseFragment.setTitle(getString(R.string.profile_lessons));
        fragmentList.add(meArticleListFragment);
        fragmentList.add(meArticleFavoriteListFragment0);
        fragmentList.add(meArticleFavoriteListFragment1);
        fragmentList.add(historyCourseFragment);

        ViewPager2 viewPager2 = view.findViewById(R.id.view_pager);
        // With state saving off, the pager does not restore its saved page state when the view is
        // recreated, so it starts from the freshly built fragment list each time.
        viewPager2.setSaveEnabled(false);
        MePageStateAdapter2 adapter = new MePageStateAdapter2(this);
        viewPager2.setAdapter(adapter);

        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        // Titles are looked up in fragmentList by tab position, not taken from the adapter, so the
        // tab at position 2 shows the third fragment's title.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(fragmentList.get(position).getTitle());
            }
        });
        mediator.attach();

        adapter.setFragmentList(fragmentList);

        // On a response with code 0, the profile is written to SharedPreferencesUtils before
        // update() runs, because update() reads the stored copy and not the response. Any other
        // code leaves the screen unchanged.
        NetApi.userProfile().cacheBeforeThen(bean -> {
            if (bean.getCode() == 0) {
                SharedPreferencesUtils.setUserInfo(bean.getData());
                update();
            }
        }).fail((bean, code, strCode, actionType) -> true);

    }

    /**
     * Requests CALL_PHONE at runtime and fires ACTION_CALL only when it is granted; that action
     * places the call at once instead of opening the dialer. A refusal ends without any message.
     */
    void callPhone() {
        XPermissionUtils2.with(getActivity())
                .setHandler(new XPermissionUtils2.Handler() {
                    @Override
                    public void onHandle(boolean isPermissionOk) {
                        if (isPermissionOk) {//如果获取到权限
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + "4000000000");
                            intent.setData(data);
                            startActivity(intent);
                        }
                    }
                }).request(Manifest.permission.CALL_PHONE);
    }

    /**
     * Refreshes each time the screen returns to the foreground, so profile and count changes made
     * in other screens appear here.
     */
    @Override
    public void onResume() {
        super.onResume();
        update();
    }

    /**
     * Fills the header from the stored profile when one exists, then fetches pending-order counts.
     * Each badge shows its count when it is above zero and is hidden otherwise: a wait_Pay of 3
     * shows "3", and 0 hides that badge.
     */
    void update() {
        UserInfoModel userInfoModel = SharedPreferencesUtils.getUserInfo();
        if (userInfoModel != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.icon_avatar_def);
            Glide.with(headView.getContext())
                    .load(ImageViewUtils.convertImageUrl(userInfoModel.getHeadImage()))
                    .apply(options)
                    .into(headView);
            titleView.setText(userInfoModel.getNickname());
            String signature = userInfoModel.getSignature();
            // An empty signature leaves the view's current text in place instead of clearing it.
            if (!TextUtils.isEmpty(signature)) {
                signatureView.setText(signature);
            }

            // Concatenating with "" turns the counter into a String, so setText shows the number
            // itself instead of treating an int as a resource id.
            postNumView.setText("" + userInfoModel.getCounter().getTransmits());
            followNumView.setText("" + userInfoModel.getCounter().getFollowing());
            fansNumView.setText("" + userInfoModel.getCounter().getFollowers());
        }
        MallNetApi.userDetails().then(bean -> {
            MallUserInfoBean userInfoBean = bean.getData();
            if (userInfoBean.wait_Pay > 0) {
                reddot_await_payView.setVisibility(View.VISIBLE);
                reddot_await_payView.setText("" + userInfoBean.wait_Pay);
            } else {
                reddot_await_payView.setVisibility(View.GONE);
            }
            if (userInfoBean.wait_take_Goods > 0) {
                reddot_await_recvView.setVisibility(View.VISIBLE);
                reddot_await_recvView.setText("" + userInfoBean.wait_take_Goods);
            } else {
                reddot_await_recvView.setVisibility(View.GONE);
            }
            if (userInfoBean.wait_appraise_Goods > 0) {
                reddot_await_evaluateView.setVisibility(View.VISIBLE);
                reddot_await_evaluateView.setText("" + userInfoBean.wait_appraise_Goods);
            } else {
                reddot_await_evaluateView.setVisibility(View.GONE);
            }
        }).fail((bean, code, strCode, actionType) -> false);
    }
}
