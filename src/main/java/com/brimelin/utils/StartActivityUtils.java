/*
 * Static navigation helpers: most methods build an Intent for one screen, attach extras, sometimes
 * report an event through UMHelper.onEvent, and call startActivity on the given Activity. Screens
 * that take single string extras go through startActivityWithParams, which reads its varargs as
 * key/value pairs. The ...AndFinish variants start the target first and then finish the caller.
 * gotoPushOrider routes an incoming push Intent to these helpers by a mapped message type, and two
 * helpers change screens only by posting events through EventBusUtils. The only shared state is
 * the two type constants that goToWebActivity(activity, targetId, type) compares against.
 */
package com.brimelin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.brimelin.constants.Constants;
import com.brimelin.eventbus.EventBusUtils;
import com.brimelin.eventbus.event.GoToHomeFragment;
import com.brimelin.eventbus.event.GoToMusicalLibraryFragment;
import com.brimelin.main.MusicalLibrary.MusicalDetailActivity;
import com.brimelin.main.MusicalLibrary.MusicalLibraryListActivity;
import com.brimelin.main.MusicalLibrary.MusicalSpecificationActivity;
import com.brimelin.main.activity.SelectUserActivity;
import com.brimelin.common.WebActivity;
import com.brimelin.main.course.ChaptersActivity;
import com.brimelin.main.course.SectionPlayActivity;
import com.brimelin.main.course.SectionsActivity;
import com.brimelin.main.course.SwitchInstrumenActivity;
import com.brimelin.main.explore.ExploreDetailActivity;
import com.brimelin.main.explore.ExploreDetailLongGraphicActivity;
import com.brimelin.main.home.MainActivity;
import com.brimelin.main.login.LoginActivity;
import com.brimelin.main.logo.AdvertActivity;
import com.brimelin.main.logo.LoginLogoActivity;
import com.brimelin.main.logo.UpdateLogoActivity;
import com.brimelin.main.message.MyMessageActivity;
import com.brimelin.main.person.BindAccountActivity;
import com.brimelin.main.person.OtherPersonActivity;
import com.brimelin.main.pitch.GuitarTeachingActivity;
import com.brimelin.main.pitch.MetronomeActivity;
import com.brimelin.main.pitch.PitchTunerActivity;
import com.brimelin.main.register.RegisterTelephoneActivity;
import com.brimelin.main.search.SearchActivity;
import com.brimelin.main.topic.TopicExploreActivity;
import com.brimelin.model.MusicalInstrumentIdModel;
import com.brimelin.model.SyllabusModel;
import com.brimelin.photo.BrowseImageActivity;
import com.brimelin.youmeng.UMHelper;

import java.util.ArrayList;

public class StartActivityUtils {

    /**
     * Type codes for goToWebActivity(activity, targetId, type); they are not final, so reassigning
     * one changes which type values that method matches.
     */
    public static int EXPLORE = 1;  //探索
    public static int INSTRUMENT = 2; //乐器

    /**
     * 切换乐器
     *
     * @param activity
     */
    public static void goToSwitchInstrumenActivity(Activity activity) {
        startActivity(activity, SwitchInstrumenActivity.class);
    }

    /**
     * 跳转到播放界面
     *
     * @param activity
     * @param sectionId
     */
    public static void goToSectionPlayActivity(Activity activity, String sectionId) {
        // The section id travels as a String extra under SectionPlayActivity.SECTIONID.
        startActivityWithParams(activity, SectionPlayActivity.class, SectionPlayActivity.SECTIONID, sectionId);
    }

    public static void goToSectionsActivity(Activity activity, String chapterId) {
        startActivityWithParams(activity, SectionsActivity.class, SectionsActivity.CHAPTERID, chapterId);
    }

    /**
     * This overload stores the whole bean under the same CHAPTERID key as the String overload, so
     * the value under that key can be either a String or this bean.
     */
    public static void goToSectionsActivity(Activity activity, SyllabusModel.ResultBean.SyllabusBean.ChaptersBean chaptersBean) {
        Intent intent = new Intent(activity, SectionsActivity.class);
        intent.putExtra(SectionsActivity.CHAPTERID, chaptersBean);
        activity.startActivity(intent);
    }

    public static void goToUpdateLogoActivity(Activity activity, boolean isFinish) {
        // The current activity is finished only when isFinish is true, through
        // finishActivity below.
        startActivity(activity, UpdateLogoActivity.class);
        finishActivity(activity,isFinish);
    }

    public static void goToChaptersActivity(Activity activity, String chaptersId) {
        startActivityWithParams(activity, ChaptersActivity.class, ChaptersActivity.SYLLABUSID, chaptersId);
    }

    /**
     * The new screen is started before the optional finish, so the caller is still alive when it
     * launches the intent.
     */
    public static void goToAdvertActivity(Activity activity,boolean isFinish) {
        startActivity(activity, AdvertActivity.class);
        finishActivity(activity, isFinish);
    }

    /**
     * 根据isFinish结束当前界面
     *
     * @param activity
     * @param isFinish
     */
    public static void finishActivity(Activity activity, boolean isFinish) {
        // With isFinish false the caller stays on the back stack beneath the started screen.
        if (isFinish) {
            activity.finish();
        }
    }

    /**
     * The result comes back to this activity's onActivityResult with the same requestCode, so
     * callers must pick codes that do not collide with their other requests.
     */
    public static void startActivityForResult(Activity activity,Class clazz,int requestCode){
        Intent intent = new Intent(activity,clazz);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * 跳转到选择用户身份界面
     *
     * @param activity
     */
    public static void goToSelectUserActivity(Activity activity) {
        startActivity(activity, SelectUserActivity.class);
    }

    /**
     * 跳转到搜索界面
     *
     * @param activity
     */

    public static void goToSearchActivity(Activity activity) {
        startActivity(activity, SearchActivity.class);
    }

    public static void goToTopicExploreActivity(Activity activity, String topicName) {
        // Opening a topic from a topic screen is ignored entirely, so topicName is dropped in that
        // case.
        if (activity instanceof TopicExploreActivity) {
            return;
        }
        startActivityWithParams(activity, TopicExploreActivity.class, TopicExploreActivity.TOPICNAME, topicName);
    }

    /**
     * 通过推送传过来的Intent打开对应的页面
     *
     * @param activity
     * @param intent
     */
    public static void gotoPushOrider(Activity activity, Intent intent) {
        // A push Intent with no extras has nothing to route, so it returns before any event is
        // recorded.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        //推送统计
        UMHelper.onEvent(Constants.app_launch);

        Bundle bundle = intent.getExtras();
        // The raw "msgType" extra is translated by SharedPreferencesUtils before matching, so the
        // codes compared below are the mapped values, not necessarily the ones sent in the push.
        String msgType = SharedPreferencesUtils.getPushEntryExecutiveTypeByDataType(bundle.getString("msgType"));
        if (StringUtils.isEmpty(msgType)) {
            return;
        }
        if ("1001".equals(msgType)) {
            gotoMusicalDetailActivity(activity, bundle.getString("instrumentId"));
        } else if ("2001".equals(msgType)) {
            goToOtherPersonActivityByAccountId(activity, bundle.getString("accountId"));
        } else if ("3001".equals(msgType)) {
            String targetId = bundle.getString("streamId");
            String contentType = bundle.getString("contentType");
            // Bundle extras arrive as strings, so the constant is concatenated with "" to compare
            // as text; any other or missing contentType falls through to the regular detail
            // screen.
            if (("" + Constants.SUBJECTTYPE_LONG_GRAPHIC).equals(contentType)) {
                gotoExploreDetailLongGraphicActivity(activity, targetId);
            } else {
                gotoExploreDetailActivity(activity, targetId);
            }
        } else if ("3003".equals(msgType)) {
            goToWebActivity(activity, bundle.getString("subjectUrl"));
        } else if ("4007".equals(msgType)) {
            // Main is started and the caller finished first, then the event is posted so that the
            // home fragment is selected.
            goToMainActivityAndFinish(activity);
            gotoHomeFragment();
        }
    }

    /**
     * 更多规格信息
     *
     * @param activity
     * @param maps
     */
    public static void gotoMusicalSpecificationActivity(Activity activity, String id, ArrayList<ArrayList<MusicalInstrumentIdModel.DetailsBean>> maps) {
        // A null list is swapped for an empty one, so the specification screen always receives a
        // list under DETAILSLIST; id is used only for the event.
        if (maps == null) {
            maps = new ArrayList<>();
        }
        UMHelper.onEvent(Constants.click_instrument_full_detail, "instrumentId", id);
        Intent intent = new Intent(activity, MusicalSpecificationActivity.class);
        intent.putExtra(MusicalSpecificationActivity.DETAILSLIST, maps);
        activity.startActivity(intent);
    }

    public static void gotoExploreDetailActivity(Activity activity, String streamId) {
        UMHelper.onEvent(Constants.click_feed_detail, "streamId", streamId);
        // Concatenating with "" turns a null streamId into the four-character string "null" rather
        // than passing null.
        startActivityWithParams(activity, ExploreDetailActivity.class, ExploreDetailActivity.STREAMID, streamId + "");
    }

    public static void gotoExploreDetailLongGraphicActivity(Activity activity, String streamId) {
        UMHelper.onEvent(Constants.click_feed_detail, "streamId", streamId);
        startActivityWithParams(activity, ExploreDetailLongGraphicActivity.class, ExploreDetailLongGraphicActivity.STREAMID, streamId + "");
    }

    public static void gotoMusicalDetailActivity(Activity activity, String instrumentId) {
        UMHelper.onEvent(Constants.click_instrument_detail, "instrumentId", instrumentId);
        // As above, a null instrumentId reaches the detail screen as the text "null".
        startActivityWithParams(activity, MusicalDetailActivity.class, MusicalDetailActivity.INSTRUMENTID, instrumentId + "");
    }

    public static void gotoHomeFragment() {
        // No activity is started here; the switch happens wherever this event is received.
        EventBusUtils.post(new GoToHomeFragment());
    }

    public static void gotoGuitarFragment() {
        EventBusUtils.post(new GoToMusicalLibraryFragment());
    }

    public static void gotoMusicalLibraryListActivity(Activity activity, String brandId, String categoryId) {
        // Two key/value pairs, so the varargs length is 4 and the loop in startActivityWithParams
        // runs for index 0 and 2.
        startActivityWithParams(activity, MusicalLibraryListActivity.class, MusicalLibraryListActivity.BRANDID, brandId, MusicalLibraryListActivity.CATEGORYID_ONE, categoryId);
    }

    /**
     * 绑定账号
     *
     * @param activity
     * @param isShowBack
     */
    public static void goToBindAccountActivity(Activity activity, boolean isShowBack) {
        Intent intent = new Intent(activity, BindAccountActivity.class);
        // Stored as a boolean extra, unlike most screens here, which receive strings.
        intent.putExtra(BindAccountActivity.ISSHOWBACK, isShowBack);
        activity.startActivity(intent);
    }

    /**
     * 跳转到登陆界面并关闭当前界面
     *
     * @param activity
     */
    public static void goToLoginActivityAndFinish(Activity activity) {
        // Login is started before finish so the caller can still launch it; the login event from
        // goToLoginActivity is recorded too.
        goToLoginActivity(activity);
        activity.finish();
    }

    public static void goToRegisterTelephoneActivityAndFinsh(Activity activity) {
        goToRegisterTelephoneActivity(activity);
        activity.finish();
    }


    /**
     * 跳转到手机号注册界面
     *
     * @param activity
     */
    public static void goToRegisterTelephoneActivity(Activity activity) {
        UMHelper.onEvent(Constants.click_register);
        startActivity(activity, RegisterTelephoneActivity.class);
    }

    /**
     * 跳转到登陆页面
     *
     * @param activity
     */
    public static void goToLoginActivity(Activity activity) {
        UMHelper.onEvent(Constants.click_login);
        startActivity(activity, LoginActivity.class);
    }

    /**
     * 打开我的消息界面
     *
     * @param activity
     */
    public static void goToMyMessageActivity(Activity activity) {
        UMHelper.onEvent(Constants.click_message);
        // The event is recorded before the login check, so taps are counted even when the message
        // screen does not open.
        if (Utils.checkLogin(activity)) {
            startActivity(activity, MyMessageActivity.class);
        }
    }

    /**
     * 跳转到吉他教学界面
     *
     * @param activity
     */
    public static void goToGuitarTeachingActivity(Activity activity) {
        startActivity(activity, GuitarTeachingActivity.class);
    }

    /**
     * 跳转到节拍器界面
     *
     * @param activity
     */
    public static void goToMetronomeActivity(Activity activity) {
        UMHelper.onEvent(Constants.click_metronome);
        startActivity(activity, MetronomeActivity.class);
    }

    /**
     * 跳转到调音器界面
     */
    public static void goToPitchTunerActivity(Activity activity, String string) {
        // Starts at 1, so an unrecognised state string is reported as type 1 but is still passed
        // unchanged as the STATE extra; for example, STATE_BASS gives type 2 and the event value
        // "2".
        int type = 1;
        if (PitchTunerActivity.STATE_GUITAR.equals(string)) {
            type = 1;
        } else if (PitchTunerActivity.STATE_BASS.equals(string)) {
            type = 2;
        } else if (PitchTunerActivity.STATE_UKULELE.equals(string)) {
            type = 3;
        }
        UMHelper.onEvent(Constants.click_tuning, "type", type + "");
        startActivityWithParams(activity, PitchTunerActivity.class, PitchTunerActivity.STATE, string);
    }

    /**
     * 打开登陆界面和finish
     *
     * @param activity
     */
    public static void goToLoginLogoActivityAndFinish(Activity activity) {
        UMHelper.onEvent(Constants.click_home_login);
        startActivityAndFinish(activity, LoginLogoActivity.class);
    }


    /**
     * 打开他人个人主页
     *
     * @param activity
     * @param accountId
     */
    public static void goToOtherPersonActivityByAccountId(Activity activity, String accountId) {
        UMHelper.onEvent(Constants.click_profile);
        // From a profile screen the current one is finished as the new one starts, so hopping
        // between profiles does not stack one screen per hop.
        if (activity instanceof OtherPersonActivity) {
            startActivityWithParamsAndFinish(activity, OtherPersonActivity.class, OtherPersonActivity.ACCOUNTID, accountId);
        } else {
            startActivityWithParams(activity, OtherPersonActivity.class, OtherPersonActivity.ACCOUNTID, accountId);
        }


    }

    public static void goToOtherPersonActivityByNickName(Activity activity, String nickName) {
        UMHelper.onEvent(Constants.click_profile);
        if (activity instanceof OtherPersonActivity) {
            startActivityWithParamsAndFinish(activity, OtherPersonActivity.class, OtherPersonActivity.NICKNAME, nickName);
        } else {
            startActivityWithParams(activity, OtherPersonActivity.class, OtherPersonActivity.NICKNAME, nickName);
        }
    }

    public static void goToMainActivityAndFinish(Activity activity) {
        startActivityAndFinish(activity, MainActivity.class);
    }

    public static void goToMainActivity(Activity activity) {
        startActivity(activity, MainActivity.class);
    }

    /**
     * 获取MainActivity是否启动了
     *
     * @return
     */
    public static boolean isMainActivityStart() {
        return false;
    }

    public static void goToPhotoActivity(Context context, ArrayList<String> imageUrlList) {
        // Defaults to the first image (position 0) and no name list.
        goToPhotoActivity(context, 0, imageUrlList, null);
    }

    public static void goToPhotoActivity(Context context, int position, ArrayList<String> imageUrlList) {
        goToPhotoActivity(context, position, imageUrlList, null);
    }

    public static void goToPhotoActivity(Context context, int position, ArrayList<String> imageUrlList, ArrayList<String> imageNameList) {
        Intent intent = new Intent(context, BrowseImageActivity.class);
        intent.putStringArrayListExtra(BrowseImageActivity.IMAGE_URL_LIST, imageUrlList);
        // The name list extra is added only when given, so the browse screen sees no
        // IMAGE_NAME_LIST key otherwise.
        if (imageNameList != null) {
            intent.putStringArrayListExtra(BrowseImageActivity.IMAGE_NAME_LIST, imageNameList);
        }
        intent.putExtra(BrowseImageActivity.IMAGE_POSITION, position);
        context.startActivity(intent);
    }

    /**
     * 跳转到外部web
     *
     * @param activity
     * @param webUrl
     */
    public static void goToWebforOut(Activity activity, String webUrl) {
        // Empty URLs and a null activity return before the event is recorded, so only URLs
        // actually opened are counted.
        if (StringUtils.isEmpty(webUrl)) {
            return;
        }
        if (null == activity) {
            return;
        }
        UMHelper.onEvent(Constants.click_url, "url", webUrl);
        Uri uri = Uri.parse(webUrl);
        // ACTION_VIEW lets the system pick an outside app for the URI; if none can handle it,
        // startActivity throws ActivityNotFoundException, which is not caught here.
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(i);

    }


    /**
     * 根据内容ID和类型拼出分享地址，跳转到WebActivity界面
     */
    public static void goToWebActivity(Activity activity, String targetId, int type) {
        // Any type other than EXPLORE or INSTRUMENT leaves url as the empty string, which is then
        // handed to the two-argument overload.
        String url = "";
        if (type == EXPLORE) {
            url = Utils.getShareExploreTargetUrl(targetId);
        } else if (type == INSTRUMENT) {
            url = Utils.getShareInstrumentTargetUrl(targetId + "");
        }
        goToWebActivity(activity, url);
    }

    /**
     * 跳转到WebActivity界面
     */
    public static void goToWebActivity(Activity activity, String webUrl) {
        if (StringUtils.isEmpty(webUrl)) {
            return;
        }
        UMHelper.onEvent(Constants.click_url, "url", webUrl);
        // The URL goes in as a String extra under WebActivity.WEB_URL after the click event is
        // recorded.
        startActivityWithParams(activity, WebActivity.class, WebActivity.WEB_URL, webUrl);
    }


    public static void startActivity(Activity activity, Class cls) {
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
    }

    public static void startActivityAndFinish(Activity activity, Class cls) {
        // Start first, then finish, so the intent is launched while the caller is still alive.
        startActivity(activity, cls);
        activity.finish();
    }

    // strings 为键值对：key1, value1, key2, value2 ...
    public static void startActivityWithParams(Activity activity, Class cls, String... strings) {
        // Strings alternate key, value: ("a","1","b","2") puts a=1 at index 0 and b=2 at index 2.
        // No strings give a plain intent; a repeated key keeps the later value; an odd count makes
        // strings[index + 1] throw ArrayIndexOutOfBoundsException before anything starts.
        Intent intent = new Intent(activity, cls);
        int length = strings.length;
        for (int index = 0; index < length; index = index + 2) {
            intent.putExtra(strings[index], strings[index + 1]);
        }
        activity.startActivity(intent);
    }

    public static void startActivityWithParamsAndFinish(Activity activity, Class cls, String... strings) {
        // Delegates so the key/value rules are the same, then finishes the caller after the start.
        startActivityWithParams(activity, cls, strings);
        activity.finish();
    }
}
