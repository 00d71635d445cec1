/*
 * Hosts four tab fragments (home, explore, musical library, my) in one container and shows one at
 * a time by hiding the others. Tab clicks, event bus handlers, and jump requests saved by events
 * and applied in onResume all go through switchFragment, and courentFragmentDex is the only record
 * of which tab is visible. onCreate adds fragments, or reuses them by tag, then restores the saved
 * tab index and starts network requests: session renewal when logged in, a token upload, and a
 * version check. The version check can lead on to a configuration fetch, ad file downloads and a
 * library refresh. Each onResume asks for the unread message count, which drives the red spot
 * through MessageRedSpotEvent.
 */
package com.brimelin.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brimelin.R;
import com.brimelin.base.BaseFragmentActiviy;
import com.brimelin.constants.Constants;
import com.brimelin.eventbus.EventBusUtils;
import com.brimelin.eventbus.event.FollowEvent;
import com.brimelin.eventbus.event.GoToExploreNews;
import com.brimelin.eventbus.event.GoToHomeFragment;
import com.brimelin.eventbus.event.GoToMusicalLibraryFragment;
import com.brimelin.eventbus.event.MessageRedSpotEvent;
import com.brimelin.eventbus.event.UpdateUserInfoEvent;
import com.brimelin.eventbus.event.UserExitAccountEvent;
import com.brimelin.eventbus.event.UserLoginSuccessEvent;
import com.brimelin.main.MusicalLibrary.MusicalLibraryFragment;
import com.brimelin.main.explore.ExploreFragment;
import com.brimelin.main.explore.SubjectViewHolder;
import com.brimelin.main.person.MyFragment;
import com.brimelin.model.CheckVersionModel;
import com.brimelin.model.ConfigureModel;
import com.brimelin.model.MsgInfoModel;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.FileUtils;
import com.brimelin.utils.HttpDownloaderUtils;
import com.brimelin.utils.LogUtils;
import com.brimelin.utils.QuitUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StartActivityUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.utils.Utils;
import com.brimelin.youmeng.UMHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述:主页面
 */
public class MainActivity11111 extends BaseFragmentActiviy {

    /**
     * 原则上底下tab的数目要等于下面fragment的数目
     */
    public static boolean isStart = false;//app是否在运行
    /**
     * When set, the next switchFragment clears it and asks the tab being left (explore or my only)
     * to refresh its list through notifyDataSetChangedCurrentFragement.
     */
    public static boolean isStartVideo = false;
    /**
     * Passed as the cache flag of the configuration request; it is true only until the first
     * successful configuration response, and after that every fetch from this activity passes
     * false.
     */
    private boolean cacheConfigure = true;

    /**
     * fragmenArray顺序: 1推荐，2探索，3乐库，4我的
     */
    @BindView(R.id.tab_mall_fl)
    FrameLayout tabExploreFl;
    @BindView(R.id.tab_mall_image_iv)
    ImageView tabExploreImageIv;

    @BindView(R.id.spot_tv)
    TextView spotTv;//显示小红点

    @BindView(R.id.tab_course_fl)
    FrameLayout tabLibraryFl;
    @BindView(R.id.tab_course_image_iv)
    ImageView tabLibraryImageIv;

    @BindView(R.id.tab_dynamic_fl)
    FrameLayout tabDynamicFl;
    @BindView(R.id.tab_dynamic_image_iv)
    ImageView tabDynamicImageIv;

    @BindView(R.id.tab_personal_fl)
    FrameLayout tabPersonalFl;
    @BindView(R.id.tab_personal_image_iv)
    ImageView tabPersonalImageIv;

    private ImageView[] tabImageViewArray;


    /**
     * Bundle key under which onSaveInstanceState stores courentFragmentDex and onCreate reads it
     * back.
     */
    private static String SaveInstanceStatePosition = "position";
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private int tabNumber = 4;

    /**
     * Indexed by the position constants below; addFragment may swap entries for fragments the
     * FragmentManager already holds under the same tag, and every cast by position relies on index
     * i still holding that type.
     */
    private Fragment[] mfragmenArray = {new HomeFragment(), new ExploreFragment(), new MusicalLibraryFragment(),
            new MyFragment()};
    /**
     * These indices address mfragmenArray, mFragmentTag, both icon arrays, tabImageViewArray and
     * eventIdArray, so all of these arrays must keep the same order.
     */
    public static int homePosition = 0;
    public static int explorePosition = 1;
    public static int musicalLibraryPosition = 2;
    public static int myFragmentPosition = 3;
    /**
     * Tags "0" to "3" built from the positions; addFragment uses them with findFragmentByTag to
     * find fragments restored after recreation.
     */
    private String[] mFragmentTag = {homePosition + "", explorePosition + "", musicalLibraryPosition + "",
            myFragmentPosition + ""};
    /**
     * switchTabState gives entry i of this array to the selected tab i, and entry i of the array
     * below to every other tab.
     */
    private int[] tabClickImage = {R.mipmap.tab_recommend_pressed, R.mipmap.tab_dynamic_pressed, R.mipmap
            .tab_instrument_pressed, R.mipmap.tab_my_pressed};
    private int[] tabUnClickImage = {R.mipmap.tab_recommend_normal, R.mipmap.tab_dynamic_normal, R.mipmap
            .tab_instrument_normal, R.mipmap.tab_my_normal};
    /**
     * -1 means no tab has been shown yet, so the first switchFragment call always passes its early
     * return and logs no analytics event.
     */
    private int courentFragmentDex = -1;

    public int getCourentFragmentDex() {
        return courentFragmentDex;
    }

    public boolean isSelectExplorePage() {
        return courentFragmentDex == explorePosition;
    }

    public boolean isSelectMyPage() {
        return courentFragmentDex == myFragmentPosition;
    }

    /**
     * Created on the thread that builds the activity, the main thread; used for the delayed
     * explore refresh and for posting the library refresh.
     */
    private Handler mHandler = new Handler();

    private boolean isFirstExplore = true;
    /**
     * The first run only clears isFirstExplore, so the first visit to explore is not refreshed;
     * later runs refresh only if explore is still the visible tab.
     */
    private Runnable upDateExplore = new Runnable() {
        @Override
        public void run() {
            //第一次执行时不刷新探索页
            if (isFirstExplore) {
                isFirstExplore = false;
                return;
            }
            // If the user leaves explore within the one-second delay, the pending run does
            // nothing.
            if (courentFragmentDex != explorePosition) return;
            ExploreFragment exploreFragment = (ExploreFragment) mfragmenArray[explorePosition];
            exploreFragment.refreshData();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // Views must be bound before tabImageViewArray captures them just below.
        ButterKnife.bind(this);
        startEventBus();
        isStart = true;
        // Array index i must match tab position i, because switchTabState indexes the icon arrays
        // with the same i.
        tabImageViewArray = new ImageView[]{tabExploreImageIv, tabLibraryImageIv, tabDynamicImageIv,
                tabPersonalImageIv};
        fragmentManager = getSupportFragmentManager();
        // Fragments must be added, or swapped for restored ones, before switchFragment shows one
        // of them.
        addFragment();
        // Defaults to home (0); after recreation, the tab saved by onSaveInstanceState is shown
        // instead.
        int position = 0;
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt(SaveInstanceStatePosition);
        }
        switchFragment(position);
        if (Utils.isLogin()) sendPostRenewal();//已经登录情况下自动登录服务器
        // The token is read from preferences and sent only when it is non-empty.
        String yomengToken = SharedPreferencesUtils.getObject("youment_token", String.class);
        if (!StringUtils.isEmpty(yomengToken)) {
            ApiUtils.sendPostToken(yomengToken, getApiTag());
        }
        //版本更新
        sendGetCheckBaseVersion();
    }

    @OnClick(R.id.tab_mall_fl)
    public void tabExploreFl() {
        // Tapping the tab that is already selected does nothing, so home is not scrolled back to
        // the top again.
        if (courentFragmentDex == homePosition) {
            return;
        }
        switchFragment(homePosition);
    }

    @OnClick(R.id.tab_course_fl)
    public void tabLibraryFl() {
        if (courentFragmentDex == explorePosition) {
            return;
        }
        switchFragment(explorePosition);
        // Removing any pending run first keeps repeated switches from stacking up runnables; only
        // the latest one fires, 1000 ms later.
        mHandler.removeCallbacks(upDateExplore);
        mHandler.postDelayed(upDateExplore, 1000);
    }

    @OnClick(R.id.tab_dynamic_fl)
    public void tabDynamicFl() {
        if (courentFragmentDex == musicalLibraryPosition) {
            return;
        }
        switchFragment(musicalLibraryPosition);
    }

    @OnClick(R.id.tab_personal_fl)
    public void tabPersonalFl() {
        if (courentFragmentDex == myFragmentPosition) {
            return;
        }
        switchFragment(myFragmentPosition);
        // My data is refreshed only when the tab is selected by a click, not when an event
        // switches to it.
        MyFragment myFragment = (MyFragment) mfragmenArray[myFragmentPosition];
        myFragment.refreshData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Banner turning stops while the activity is paused; onResume starts it again if home is
        // still the visible tab.
        if (courentFragmentDex == homePosition) {
            HomeFragment homeFragment = (HomeFragment) mfragmenArray[homePosition];
            homeFragment.stopTurning();
        }


    }

    /**
     * In order, this runs home banner start/stop, the analytics event for the tab being left,
     * audio stop, the video-driven list refresh, the icon update, and finally the hide/show
     * transaction.
     */
    private void switchFragment(int position) {
        if (courentFragmentDex == position) return;
        HomeFragment homeFragment = (HomeFragment) mfragmenArray[homePosition];
        // Position 0 is home; the red spot is hidden there, and MessageRedSpotEvent is ignored
        // while home is shown.
        if (position == 0) {
            spotTv.setVisibility(View.GONE);
            //首页
            homeFragment.startTurning();
            homeFragment.goToTop();
        } else {
            homeFragment.stopTurning();
        }
        // Logs the tab being left: for example, going from explore (1) to my (3) sends
        // eventIdArray[1], Constants.click_feed_new.
        if (courentFragmentDex != -1) {
            UMHelper.onEvent(eventIdArray[courentFragmentDex]);
        }

        // Audio started from a SubjectViewHolder is stopped whenever the user leaves explore or
        // my.
        if (courentFragmentDex == explorePosition || courentFragmentDex == myFragmentPosition) {
            SubjectViewHolder.stopAudioPlaying();
        }

        if (isStartVideo) {
            isStartVideo = false;

            if (courentFragmentDex == explorePosition) {
                ExploreFragment exploreFragment = (ExploreFragment) mfragmenArray[explorePosition];
                exploreFragment.notifyDataSetChangedCurrentFragement();
            }
            if (courentFragmentDex == myFragmentPosition) {
                MyFragment myFragment = (MyFragment) mfragmenArray[myFragmentPosition];
                myFragment.notifyDataSetChangedCurrentFragement();
            }
        }

        switchTabState(position);
        fragmentTransaction = fragmentManager.beginTransaction();
        // Hiding every fragment and then showing one leaves exactly one visible, whatever the
        // earlier state was.
        for (Fragment fragment : mfragmenArray) {
            if (fragment != null) {
                fragmentTransaction.hide(fragment);
            }
        }
        fragmentTransaction.show(mfragmenArray[position]);
        // Set before commit, which does not run the transaction at once, so checks made right
        // after this see the new tab.
        courentFragmentDex = position;
        fragmentTransaction.commit();
        // Hide and show do not move a fragment through its lifecycle, so the shown fragment's
        // onResume is called directly to let it refresh.
        mfragmenArray[position].onResume();
    }


    /**
     * 切换底部的菜单tab的状态
     *
     * @param courentTabPosition 当前选中的tab的位置
     */
    private void switchTabState(int courentTabPosition) {
        // Loops over the image views; both icon arrays must be at least this long.
        int length = tabImageViewArray.length;
        for (int i = 0; i < length; i++) {
            if (i == courentTabPosition) {
                tabImageViewArray[i].setImageResource(tabClickImage[i]);
            } else {
                tabImageViewArray[i].setImageResource(tabUnClickImage[i]);
            }
        }

    }

    private void addFragment() {
        // Uses one transaction per fragment; when a fragment with the same tag already exists
        // after recreation, it replaces the new instance so that later casts and calls reach the
        // attached fragment.
        for (int i = (mfragmenArray.length - 1); i >= 0; i--) {
            fragmentTransaction = fragmentManager.beginTransaction();
            Fragment existingFragment = fragmentManager.findFragmentByTag(mFragmentTag[i]);
            if (existingFragment == null) {
                fragmentTransaction.add(R.id.main_content, mfragmenArray[i], mFragmentTag[i]);
                fragmentTransaction.commit();
            } else {
                mfragmenArray[i] = existingFragment;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AlertView gets the key first; otherwise QuitUtils handles it, and false is still
        // returned so default key handling goes on.
        if (AlertView.onKeyDown(keyCode, event)) {
            return true;
        } else {
            QuitUtils.onKeyDown(getActivity(), keyCode, event);
        }
        return false;
    }

    /**
     * Called from onDestroy: deletes the bitmap directory and clears the image loader's memory and
     * disk caches.
     */
    private void deleteBitmap() {
        FileUtils.deleteBitmapDir();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.clearMemoryCache();
        imageLoader.clearDiskCache();
    }


    /**
     * 版本更新
     */
    public void sendGetCheckBaseVersion() {
        ApiUtils.sendGetCheckBaseVersion(getApiTag(), false, new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                super.onResponseSuccess(response);
                final CheckVersionModel checkVersionModel = CheckVersionModel.pareseObject(response, CheckVersionModel
                        .class);
                // Configuration is fetched only when the server flags it; the flag is sent as the
                // app version code with platform "android".
                if (checkVersionModel.isUpDataBaseConfige()) {//更新通用配置信息
                    sendGetConfigure(DeviceUtils.getAppVersionCode() + "", "android");
                }
                // A pending app update takes precedence: login info is cleared only when no update
                // dialog is shown.
                if (checkVersionModel.isUpDataApp()) {
                    new AlertView("新版本", checkVersionModel.getRspmsg(), "取消", new String[]{"确定"}, null, getActivity
                            (), AlertView.Style
                            .Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Only item 0, the single button in the array, opens the response URL
                            // in an external web page.
                            if (position == 0) {
                                StartActivityUtils.goToWebforOut(getActivity(), checkVersionModel.getUrl());
                            }
                        }
                    }).show();
                } else if (checkVersionModel.isClearLoginInfo()) {
                    Utils.exitAccount();
                }
            }
        });
    }

    public void sendGetConfigure(final String version, final String platform) {//更新通用配置信息
        ApiUtils.sendGetConfigure(version, platform, getApiTag(), cacheConfigure, new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                super.onResponseSuccess(response);
                // Cleared on the first success, so later configuration requests from this activity
                // ask for no cached data.
                cacheConfigure = false;
                ConfigureModel configureModel = ConfigureModel.pareseObject(response);
                if (configureModel != null) {
                    // URL prefixes overwrite the static Constants only when present, which changes
                    // how later image, audio and video URLs are built; the whole model is saved
                    // either way.
                    if (configureModel.getResult() != null && configureModel.getResult().getUrlPrefix() != null) {
                        Constants.IMAGE_URL_BASE = configureModel.getResult().getUrlPrefix().getImage();
                        Constants.AUDIO_URL_BASE = configureModel.getResult().getUrlPrefix().getAudio();
                        Constants.VIDEO_URL_BASE = configureModel.getResult().getUrlPrefix().getVideo();
                        SharedPreferencesUtils.setObject("confing_infor_VERSION", configureModel.getResult()
                                .getBasicVer());
                    }
                    SharedPreferencesUtils.setObject("confing_infor", configureModel);
                }
                //下载广告文件
                if (Utils.isShowAdvert()) {
                    // Ad files are downloaded only when Utils.isShowAdvert allows it: type 1
                    // entries as images and type 2 entries as videos, each into the ad directory,
                    // and every result code is logged.
                    List<ConfigureModel.HomeADBean> list = SharedPreferencesUtils.getsHomeADBeanList();
                    String dirPath = FileUtils.getAdverDirSavePath();
                    String url = "", fileName = "";

                    for (ConfigureModel.HomeADBean configureModel1 : list) {
                        if (configureModel1.getAdType() == 1) {
                            url = Utils.getCompleteImageURL(configureModel1.getAdResources());
                            fileName = FileUtils.addAderImageFileNamePostfix(configureModel1.getAdResources());
                        } else if (configureModel1.getAdType() == 2) {
                            url = Utils.getCompleteVideoURL(configureModel1.getAdResources());
                            fileName = FileUtils.addAderVideoFileNamePostfix(configureModel1.getAdResources());
                        }
                        int downfile = HttpDownloaderUtils.downfile(url, dirPath, fileName);
                        LogUtils.fileE("下载广告文件    code=" + downfile + "   path=" + dirPath + fileName);
                    }
                }
                // Runs after every successful configuration response, whether or not ads were
                // downloaded.
                updateMusicalLirary();
            }
        });
    }

    /**
     * Uses the "isFollow" preference set by FollowEvent: only when explore is shown and its follow
     * page is selected is the flag cleared and that page refreshed; otherwise the flag stays for a
     * later resume.
     */
    private void refreshFollowPageData() {
        if (courentFragmentDex == explorePosition) {
            ExploreFragment exploreFragment = (ExploreFragment) mfragmenArray[explorePosition];
            if (exploreFragment != null && exploreFragment.isSelectFollowPage()) {
                Boolean isFollow = SharedPreferencesUtils.getObject("isFollow", Boolean.class);
                if (isFollow != null && isFollow) {
                    SharedPreferencesUtils.setObject("isFollow", false);
                    exploreFragment.refreshDataFollowPage();
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static running flag and image caches when the activity goes away.
        super.onDestroy();
        deleteBitmap();
        isStart = false;
    }

    /**
     * Applies the saved explore sub-page index, if any, and then always resets it to -1.
     */
    private void goToExploreNews() {
        ExploreFragment exploreFragment = (ExploreFragment) mfragmenArray[explorePosition];
        if (exploreFragment != null && gotoExploreFragmentDex != -1) {
            exploreFragment.setCurrentPositon(gotoExploreFragmentDex);
        }
        gotoExploreFragmentDex = -1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.main_content);
        if (courentFragmentDex == homePosition) {
            HomeFragment homeFragment = (HomeFragment) mfragmenArray[homePosition];
            homeFragment.startTurning();
        }
        refreshFollowPageData();

        // Jumps saved by GoToExploreNews or GoToHomeFragment are applied here; the explore
        // sub-page is set before switching to explore.
        if (gotoNewFragmentDex != -1) {
            if (gotoNewFragmentDex == explorePosition) {
                goToExploreNews();
            }
            switchFragment(gotoNewFragmentDex);
            gotoNewFragmentDex = -1;
        }
        // The unread count is checked on every resume.
        sendGetMsgInfo();
    }

    /**
     * -1 means no jump is pending; the event handlers below set these values and onResume uses
     * them.
     */
    private int gotoNewFragmentDex = -1;
    private int gotoExploreFragmentDex = -1;

    /**
     * Switches at once, unlike the explore and home events, which wait for the next onResume.
     */
    public void onEventMainThread(GoToMusicalLibraryFragment event) {
        switchFragment(musicalLibraryPosition);
    }

    public void onEventMainThread(GoToExploreNews event) {
        gotoNewFragmentDex = explorePosition;
        gotoExploreFragmentDex = ExploreFragment.exploreNewestFragmentPositon;
    }

    public void onEventMainThread(GoToHomeFragment event) {
        gotoNewFragmentDex = homePosition;
    }

    /**
     * Login and logout both re-initialise my and the explore follow fragment, so both reflect the
     * new account state.
     */
    public void onEventMainThread(UserLoginSuccessEvent event) {
        updateMyFragment();
        updateExploreFragment();
    }

    public void onEventMainThread(UserExitAccountEvent event) {
        updateMyFragment();
        updateExploreFragment();
    }

    public void onEventMainThread(UpdateUserInfoEvent event) {
        updateMyFragment();
    }

    /**
     * Follow changes are recorded only while explore is shown; refreshFollowPageData reads the
     * flag on the next resume.
     */
    public void onEventMainThread(FollowEvent event) {
        if (courentFragmentDex == explorePosition) {
            notifyExploreByFollowEvent(event);
            SharedPreferencesUtils.setObject("isFollow", true);
        }
    }

    private void notifyExploreByFollowEvent(FollowEvent event) {
        ExploreFragment exploreFragment = (ExploreFragment) mfragmenArray[explorePosition];
        if (exploreFragment != null) {
            exploreFragment.notifyExploreByFollowEvent(event);
        }
    }

    private void updateExploreFragment() {
        ExploreFragment exploreFragment = (ExploreFragment) mfragmenArray[explorePosition];
        if (exploreFragment != null) {
            exploreFragment.initExploreFollowFragment();
        }
    }

    private void updateMyFragment() {
        MyFragment myFragment = (MyFragment) mfragmenArray[myFragmentPosition];
        if (myFragment != null) {
            myFragment.init();
        }
    }

    private void updateMusicalLirary() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                MusicalLibraryFragment musicalLibraryFragment = (MusicalLibraryFragment) mfragmenArray[musicalLibraryPosition];
                if (musicalLibraryFragment != null) {
                    musicalLibraryFragment.initData();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void sendPostRenewal() {
        ApiUtils.sendPostRenewal(getApiTag(), new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                super.onResponseSuccess(response);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the visible tab so that onCreate can show the same tab after recreation.
        outState.putInt(SaveInstanceStatePosition, courentFragmentDex);
    }

    /**
     * Ordered by tab position; switchFragment sends entry i when the user leaves tab i.
     */
    private String[] eventIdArray = new String[]{Constants.click_home_page, Constants.click_feed_new, Constants
            .click_instrument, Constants.click_myprofile};

    /**
     * Ignored while home is visible; a positive count shows the spot and zero or less hides it.
     */
    public void onEventMainThread(MessageRedSpotEvent event) {
        if (courentFragmentDex == homePosition) return;
        if (spotTv != null) {
            if (event.getmNumber() <= 0) {
                spotTv.setVisibility(View.GONE);
            } else {
                spotTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Makes no request when logged out and posts only when unread is positive; for example, unread
     * 3 posts MessageRedSpotEvent(3), which shows the spot unless home is visible.
     */
    public void sendGetMsgInfo() {
        if (!Utils.isLogin()) return;
        ApiUtils.sendGetMsgInfo(getApiTag(), new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                super.onResponseSuccess(response);
                MsgInfoModel msgInfoModel = MsgInfoModel.pareseObject(response, MsgInfoModel.class);
                if (msgInfoModel != null && msgInfoModel.getResult() != null) {
                    if (msgInfoModel.getResult().getUnread() <= 0) return;
                    EventBusUtils.post(new MessageRedSpotEvent(msgInfoModel.getResult().getUnread()));
                }
            }
        });
    }
}
