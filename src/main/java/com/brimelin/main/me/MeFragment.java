/*
 * Builds the profile tab and keeps its root view across view recreations. On each creation it
 * rebinds the widget fields and click handlers, and builds the three-page pager of own posts,
 * favorites and history courses. It then shows the stored user info and refreshes it from the
 * server. onResume fetches the profile again and asks MallNetApi for order counts to fill the
 * badges. update reads only from SharedPreferencesUtils, so every network callback stores the
 * profile first and then calls update.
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
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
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
import com.xx.xutils.activity.XActivityUtils;

import java.util.ArrayList;

public class MeFragment extends MBaseFragment {
    View rootView;
    WapperScrollView wapperScrollView;
    ImageView headView, msgView, draftBoxView;
    TextView titleView, postNumView, followNumView, fansNumView, signatureView;
    /**
     * Count badges on the order-status shortcuts. They stay hidden until onResume receives
     * positive counts.
     */
    TextView reddot_await_payView, reddot_await_recvView, reddot_await_evaluateView;
    ImageView settingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateViewEx(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse the cached view, detaching it from its previous parent first
        if (rootView != null) {
            ViewParent currentParent = rootView.getParent();
            if (currentParent != null) {
                ((ViewGroup) currentParent).removeView(rootView);
            }
            // The cached view still goes through initView. That rebinds every listener and
            // installs a new pager adapter with new child fragments each time.
            initView(rootView);
        } else {
            rootView = inflater.inflate(R.layout.fragment_me, container, false);
            initView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Must run on the view being returned, because update and onResume write to the fields found
     * here.
     */
    public void initView(View rootView) {
        headView = rootView.findViewById(R.id.id_image);
        titleView = rootView.findViewById(R.id.id_title);
        msgView = rootView.findViewById(R.id.id_msg);
        draftBoxView = rootView.findViewById(R.id.id_draft_box);
        settingView = rootView.findViewById(R.id.id_setting);
        postNumView = rootView.findViewById(R.id.id_post_num);
        followNumView = rootView.findViewById(R.id.id_follow_num);
        fansNumView = rootView.findViewById(R.id.id_fans_num);
        signatureView = rootView.findViewById(R.id.id_signature);
        reddot_await_payView = rootView.findViewById(R.id.id_reddot_await_pay);
        reddot_await_recvView = rootView.findViewById(R.id.id_reddot_await_recv);
        reddot_await_evaluateView = rootView.findViewById(R.id.id_reddot_await_evaluate);
        // Badges start hidden so stale counts are not shown before the order counts arrive.
        reddot_await_payView.setVisibility(View.GONE);
        reddot_await_recvView.setVisibility(View.GONE);
        reddot_await_evaluateView.setVisibility(View.GONE);
        draftBoxView.setOnClickListener((view) -> {
            XActivityUtils.with(getActivity()).setCallback((result) -> {

            }).launch(DraftBoxActivity.buildIntent());
        });
        settingView.setOnClickListener((view) -> {
            SettingExActivity.run();
        });
        rootView.findViewById(R.id.id_msg).setOnClickListener((view) -> {
            SettingMsgActivity.run();
        });
        // Opens the follow list for the account id stored at tap time, not at bind time.
        rootView.findViewById(R.id.id_follow_num).setOnClickListener((view) -> {
            String accountId = SharedPreferencesUtils.getUserInfoAccountId();
            XActivityUtils.with(getActivity()).setCallback((result) -> {
                int resultCode = result.resultCode;
            }).launch(SettingMyFollowActivity.buildIntent("我的关注", accountId));
        });
        rootView.findViewById(R.id.id_fans_num).setOnClickListener((view) -> {
            String accountId = SharedPreferencesUtils.getUserInfoAccountId();
            XActivityUtils.with(getActivity()).setCallback((result) -> {
                int resultCode = result.resultCode;
            }).launch(SettingMyFansActivity.buildIntent("我的粉丝", accountId));
        });

        rootView.findViewById(R.id.id_all_aoders).setOnClickListener((view) -> {
            SettingOrdersActivity.run();
        });

        rootView.findViewById(R.id.id_all_aoders).setOnClickListener((view) -> {
            SettingOrdersActivity.run();
        });
        // setOnClickListener replaces any earlier listener. Of the three handlers set on
        // id_all_aoders, only this last one, which calls MeTradeStatusActivity.run(0), responds to
        // taps.
        rootView.findViewById(R.id.id_all_aoders).setOnClickListener((view) -> {
            MeTradeStatusActivity.run(0);
        });
        // Each status shortcut passes its own integer to MeTradeStatusActivity.run.
        rootView.findViewById(R.id.id_await_pay).setOnClickListener((view) -> {
            MeTradeStatusActivity.run(1);
        });
        rootView.findViewById(R.id.id_await_recv).setOnClickListener((view) -> {
            MeTradeStatusActivity.run(3);
        });
        rootView.findViewById(R.id.id_await_evaluate).setOnClickListener((view) -> {
            MeTradeStatusActivity.run(4);
        });
        // After-sale support asks for confirmation before placing a phone call.
        rootView.findViewById(R.id.id_after_sale).setOnClickListener((view) -> {
            AlertDialog dialog = new AlertDialog(getContext());
            dialog.setTitle("联系客服");
            dialog.setMessage("将致电示例商店官方客服\n4001234567");
            dialog.setYesOnclickListener("现在拨打", new AlertDialog.OnClickListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                    callPhone();
                }
            });
            dialog.setNoOnclickListener("稍后再说", new AlertDialog.OnClickListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        });
        rootView.findViewById(R.id.id_fav_goods).setOnClickListener((view) -> {
            CollectCommodityListActivity.run();
        });

        // Tab positions follow the order of this list: posts, favorites, then courses.
        ArrayList<Fragment> fragments = new ArrayList<>();
        MeArticleListFragment fragment1 = new MeArticleListFragment();
        fragment1.setTitle(getString(R.string.profile_my_post));
        MeArticleFavoriteListFragment fragment2 = new MeArticleFavoriteListFragment();
        fragment2.setTitle(getString(R.string.profile_fav));
        HistoryCourseFragment fragment3 = new HistoryCourseFragment();
        fragment3.setTitle(getString(R.string.profile_lessons));
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        WapperViewPage viewPage = rootView.findViewById(R.id.view_pager);
        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        MePageStateAdapter pageStateAdapter = new MePageStateAdapter(getChildFragmentManager());
        pageStateAdapter.setFragmentList(fragments);
        viewPage.setAdapter(pageStateAdapter);
        TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPage);
        // Shows whatever profile is already stored before the network answers.
        update();

        // Only a response with code 0 is stored and displayed; any other code keeps the stored
        // profile.
        NetApi.userProfile().cacheBeforeThen((bean) -> {
            if (bean.getCode() == 0) {
                SharedPreferencesUtils.setUserInfo(bean.getData());
                update();
            }
        }).fail((bean, code, msg, throwable) -> {
            return true;
        });
    }

    /**
     * ACTION_CALL dials without further user input and needs the CALL_PHONE runtime permission.
     * The permission is requested first, the call starts only if it is granted, and a denial does
     * nothing.
     */
    void callPhone() {
        XPermissionUtils2.with(getActivity()).setHandler((granted) -> {
            if (granted) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + "4001234567");
                intent.setData(data);
                startActivity(intent);
            }
        }).request(Manifest.permission.CALL_PHONE);
    }

    /**
     * Runs on every resume, so changes made on other screens appear when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        NetApi.userProfile().cacheBeforeThen((bean) -> {
            if (bean.getCode() == 0) {
                SharedPreferencesUtils.setUserInfo(bean.getData());
                update();
            }
        }).fail((bean, code, msg, throwable) -> {
            return true;
        });
        MallNetApi.userDetails().then((bean) -> {
            MallUserInfoBean data = bean.getData();
            // A null body leaves the badges in whatever state they already had.
            if (data == null) {
                return;
            }
            // Each badge shows its count only when positive; for example, wait_Pay of 3 shows "3"
            // and 0 hides the badge.
            if (data.wait_Pay > 0) {
                reddot_await_payView.setVisibility(View.VISIBLE);
                reddot_await_payView.setText(data.wait_Pay+"");
            } else {
                reddot_await_payView.setVisibility(View.GONE);
            }
            if (data.wait_take_Goods > 0) {
                reddot_await_recvView.setVisibility(View.VISIBLE);
                reddot_await_recvView.setText(data.wait_take_Goods+"");
            } else {
                reddot_await_recvView.setVisibility(View.GONE);
            }
            if (data.wait_appraise_Goods > 0) {
                reddot_await_evaluateView.setVisibility(View.VISIBLE);
                reddot_await_evaluateView.setText(data.wait_appraise_Goods+"");
            } else {
                reddot_await_evaluateView.setVisibility(View.GONE);
            }
        }).fail((bean, code, msg, throwable) -> {
            return false;
        });
    }

    private UserInfoModel userInfoMode;

    /**
     * Does nothing when no profile is stored. The signature is written only when non-empty, so an
     * empty signature leaves the previous text in place. The three counters assume getCounter
     * returns an object.
     */
    void update() {
        UserInfoModel data = SharedPreferencesUtils.getUserInfo();
        if (data != null) {
            // The default avatar shows while the image loads.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.icon_avatar_def);
            Glide.with(headView.getContext())
                    .load(ImageViewUtils.convertImageUrl(data.getHeadImage()))
                    .apply(options)
                    .into(headView);
            titleView.setText(data.getNickname());
            String signatureData = data.getSignature();
            if (!TextUtils.isEmpty(signatureData)) {
                signatureView.setText(signatureData);
            }
            postNumView.setText(data.getCounter().getTransmits() + "");
            followNumView.setText(data.getCounter().getFollowing() + "");
            fansNumView.setText(data.getCounter().getFollowers() + "");
        }
    }
}
