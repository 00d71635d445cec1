/*
 * Static helpers shared across the app: permission checks that request whatever is not yet
 * granted, URL builders that prefix configured bases, readers that turn an asset or file into one
 * string, and state kept through SharedPreferencesUtils. Login and logout write the session id and
 * profile first and then post an EventBus event, so subscribers read the new state when it
 * arrives. Two static fields hold the id and type of the last share link built; the share getters
 * return what the latest getShare*TargetUrl call recorded. Login also reports to analytics,
 * uploads any stored push token and may fetch course progress.
 */
package com.brimelin.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brimelin.application.MyMusicHomeApp;
import com.brimelin.constants.Constants;
import com.brimelin.eventbus.EventBusUtils;
import com.brimelin.eventbus.event.SectionCodeChangeEvent;
import com.brimelin.eventbus.event.UpdateUserInfoEvent;
import com.brimelin.eventbus.event.UserExitAccountEvent;
import com.brimelin.eventbus.event.UserLoginSuccessEvent;
import com.brimelin.model.ConfigureModel;
import com.brimelin.model.CourcesProgressModel;
import com.brimelin.model.UserInfoModel;
import com.brimelin.model.UserLoginModel;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.youmeng.UMHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class Utils {

	/**
	 * Returns the grant state at call time, not the outcome of the request; when false, the user's
	 * answer arrives later in the activity's permission callback under requestCode.
	 */
	public static boolean checkAndRequestSelfPermission(Activity activity, String permission, int requestCode) {
		boolean result = checkSelfPermission(permission);
		if (!result) {
			requestPermissions(activity, requestCode, permission);
		}

		return result;
	}

	/**
	 * Requests only the permissions not yet granted, all in one dialog, and returns true only when
	 * none were missing; with no permissions passed the list stays empty, so it returns true and
	 * requests nothing.
	 */
	public static boolean checkAndRequestSelfPermissions(Activity activity, int requestCode, String... permissions) {

		List<String> permissionList = new ArrayList<>();
		for (String permission : permissions) {
			if (!checkSelfPermission(permission)) {
				permissionList.add(permission);
			}
		}

		if (permissionList.size() != 0) {
			requestPermissions(activity, requestCode, permissionList.toArray(new String[permissionList.size()]));
		}

		return permissionList.size() == 0;
	}

	public static void requestPermissions(Activity activity, int requestCode, String... permission) {
		ActivityCompat.requestPermissions(activity, permission, requestCode);
	}

	/**
	 * Uses the application context, so it can be called without a live activity.
	 */
	public static boolean checkSelfPermission(String permission) {
		return ContextCompat.checkSelfPermission(MyMusicHomeApp.getAppContext(), permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 通过相对路径  构建完整路径
	 *
	 * @param relativePath 相对路径
	 * @return
	 */
	public static String getCompleteImageURL(String relativePath) {
		return ImageViewUtils.getCompleteImageURL(relativePath);
	}

	/**
	 * 通过相对路径  构建完整路径
	 *
	 * @param relativePath 相对路径
	 * @return
	 */
	public static String getCompleteVideoURL(String relativePath) {
		// Null yields an empty string rather than the bare base URL.
		if (relativePath == null) {
			return "";
		}

		relativePath = relativePath.trim();

		// Any trimmed value starting with "http" (https too) is kept as a full URL; otherwise the
		// base is prepended, e.g. " v/a.mp4 " becomes VIDEO_URL_BASE + "v/a.mp4".
		if (!relativePath.startsWith("http")) {
			relativePath = Constants.VIDEO_URL_BASE + relativePath;
		}

		return relativePath;
	}

	/**
	 * 是否显示广告
	 *
	 * @return
	 */
	public static boolean isShowAdvert() {
		// Ads count as enabled only when the stored home ad list exists and has at least one
		// entry.
		List<ConfigureModel.HomeADBean> homeADBeanList = SharedPreferencesUtils.getsHomeADBeanList();
		return homeADBeanList != null && homeADBeanList.size() > 0;
	}

	/**
	 * e is dereferenced after logging, so a null exception throws here.
	 */
	public static void showTry(String msg, Exception e) {
		//打印到本地日志文件
		LogUtils.tryE(msg, e);

		e.printStackTrace();
	}

	/**
	 * 检测app是否在后台
	 *
	 * @return
	 */
	public static boolean AppIsRunOnBackground() {
		// Finds this app's own process by package name; any importance other than
		// IMPORTANCE_FOREGROUND counts as background, and if the process is not listed the method
		// returns false.
		final Context context = MyMusicHomeApp.getAppContext();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo appprocess : appProcessInfos) {
			if (appprocess.processName.equals(context.getPackageName())) {
				LogUtils.e(context.getPackageName(), "此appimportace =" + appprocess.importance + ",context.getClass().getName()=" + context.getClass().getName());
				if (appprocess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					LogUtils.e(context.getPackageName(), "处于后台" + appprocess.processName);
					return true;
				} else {
					LogUtils.e(context.getPackageName(), "处于前台" + appprocess.processName);
					return false;
				}
			}

		}
		return false;
	}

	/**
	 * 复制文本内容
	 *
	 * @param text
	 */
	public static void copy(String text) {
		Context context = MyMusicHomeApp.getAppContext();
		ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(text);
	}

	/**
	 * @return
	 * @see 获取当前时间的毫秒
	 */
	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}

	/**
	 * 获取一个随机数
	 *
	 * @return
	 */
	public static int getRandomInt() {
		// A new Random each call; nextInt() covers the whole int range, negatives included.
		Random random = new Random();
		return random.nextInt();
	}

	/**
	 * 获取一个随机数 0至bound之间
	 *
	 * @return
	 */
	public static int getRandomInt(int bound) {
		// The result runs from 0 up to bound minus one, e.g. bound 3 gives 0, 1 or 2; a bound of
		// zero or less makes nextInt throw IllegalArgumentException.
		Random random = new Random();
		return random.nextInt(bound);
	}

	/**
	 * Lines are joined without separators, so line breaks are dropped; on an IOException any
	 * partial text is cleared and an empty string is returned, which callers cannot tell apart
	 * from an empty asset.
	 */
	public static String getJsonFromAssetFile(String assetJsonFileName) {
		StringBuilder stringBuilder = new StringBuilder();
		AssetManager assetManager = MyMusicHomeApp.getAppContext().getAssets();
		try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(assetJsonFileName)))) {
			String line;
			while ((line = bf.readLine()) != null) {
				stringBuilder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
			stringBuilder.delete(0, stringBuilder.length());
		}

		return stringBuilder.toString().trim();
	}

	/**
	 * 读取文件内容为字符串  (本地文件，比较小才合适用)
	 *
	 * @param file
	 * @return
	 */
	public static String pareseFileToString(File file) {
		// Same read-all approach for a local file; a missing file raises FileNotFoundException, an
		// IOException, so it also returns "", and the whole content is held in memory.
		StringBuilder stringBuilder = new StringBuilder();
		try (BufferedReader bf = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
			String line;
			while ((line = bf.readLine()) != null) {
				stringBuilder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
			stringBuilder.delete(0, stringBuilder.length());
		}

		return stringBuilder.toString().trim();
	}

	/**
	 * 判断APK是否是Debug
	 *
	 * @return
	 */
	public static boolean isApkDebug() {
		try {
			ApplicationInfo info = MyMusicHomeApp.getAppContext().getApplicationInfo();
			// Tests the FLAG_DEBUGGABLE bit in the app's flags; any exception falls through to
			// false.
			return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * 获取视频用户自己保存的当前播放时间
	 *
	 * @return
	 */
	public static int getVideoCurrentPlayTime() {
		Integer time = SharedPreferencesUtils.getObject("currentPlayTime", Integer.class);
		// Nothing stored under "currentPlayTime" reads as 0.
		return time == null ? 0 : time;
	}

	/**
	 * 保存视频用户自己保存的当前播放时间
	 */
	public static void setVoideoCurrentPlayTime(Integer currentPlayTime) {
		// new Integer(int) unboxes the argument, so a null currentPlayTime throws
		// NullPointerException.
		SharedPreferencesUtils.setObject("currentPlayTime", new Integer(currentPlayTime));
	}

	/**
	 * 判断集合的元素的个数是否大于某个特定个数
	 *
	 * @param list
	 * @param len
	 * @return
	 */
	public static boolean isHaveMore(List list, int len) {
		// True when the size is at least len, e.g. size 3 with len 3 gives true; a null list gives
		// false.
		return list != null && list.size() >= len;
	}

	/**
	 * 退出登录
	 */
	public static void exitAccount() {
		// An empty session id is what makes isLogin() false; the profile becomes a blank model and
		// course progress is cleared before UserExitAccountEvent is posted, so listeners see the
		// logged-out state.
		SharedPreferencesUtils.setSessionId("");
		SharedPreferencesUtils.setUserInfo(new UserInfoModel());
		SharedPreferencesUtils.setCourcesProgressModel(null);

		EventBusUtils.post(new UserExitAccountEvent());
	}

	public static String getMusicalParamsInstrumentTargetUrl(String instrumentId) {
		// Builds base + id + "/?v=" + versionCode + "&os=android", e.g. id "12" with version 30
		// gives base + "12/?v=30&os=android".
		return Constants.MUSICAL_PARAMS_TARGETURL_BASE + instrumentId + "/?v=" + DeviceUtils.getAppVersionCode() + "&os=android";
	}

	/**
	 * 保存将要分享的Id
	 */
	private static String shareTargetUrlId = "";

	/**
	 * 保存将要分享的Type
	 */
	private static String shareTargetUrlType = "";

	/**
	 * Holds the id recorded by the most recent share-URL call, or "" if none has been made.
	 */
	public static String getShareTargetUrlId() {
		return shareTargetUrlId;
	}

	/**
	 * "streamId" or "instrumentId" depending on which share builder ran last.
	 */
	public static String getShareTargetUrlType() {
		return shareTargetUrlType;
	}

	/**
	 * 音乐（也就是Explore）分享链接
	 */
	public static String getShareExploreTargetUrl(String exploreId) {
		// Records the id and type before returning, so code reading the getters after building
		// this link sees this share.
		shareTargetUrlId = exploreId;
		shareTargetUrlType = "streamId";
		return Constants.SHARE_EXPLORE_TARGETURL_BASE + exploreId + "/?v=" + DeviceUtils.getAppVersionCode() + "&os=android";
	}

	/**
	 * 乐器（也就是Tone）分享链接
	 */
	public static String getShareInstrumentTargetUrl(String instrumentId) {
		shareTargetUrlId = instrumentId;
		shareTargetUrlType = "instrumentId";
		return Constants.SHARE_INSTRUMENT_TARGETURL_BASE + instrumentId + "/?v=" + DeviceUtils.getAppVersionCode() + "&os=android";
	}

	/**
	 * 跳转到登录界面
	 *
	 * @param activity
	 */
	public static void goTologin(Activity activity) {
		StartActivityUtils.goToLoginActivity(activity);
	}

	/**
	 * 检查是否登录
	 *
	 * @param activity
	 */
	public static boolean checkLogin(Activity activity) {
		// When not logged in it opens the login screen and returns false, so the caller should
		// abandon the guarded action.
		if (isLogin()) {
			return true;
		}
		goTologin(activity);
		return false;
	}

	/**
	 * 是否登录了
	 *
	 * @return
	 */
	public static boolean isLogin() {
		// Login state is only whether a non-empty session id is stored.
		return !StringUtils.isEmpty(SharedPreferencesUtils.getSessionId());
	}

	public static void notifyUserInfo(UserInfoModel userInfoModel) {
		// The profile is saved before the event is posted so subscribers read the updated info.
		SharedPreferencesUtils.setUserInfo(userInfoModel);

		EventBusUtils.post(new UpdateUserInfoEvent());
	}

	/**
	 * 保存用户 登录时返回的信息
	 */
	public static boolean savaUserLoginInfo(JSONObject response) {
		// Defaults the login channel to "Account_Telephone", which takes the plain login analytics
		// branch.
		return savaUserLoginInfo("Account_Telephone", response);
	}

	/**
	 * 保存用户 登录时返回的信息
	 */
	public static boolean savaUserLoginInfo(String LoginMode, JSONObject response) {
		boolean isSuccess = false;
		try {
			UserLoginModel userLoginModel = UserLoginModel.pareseObject(response, UserLoginModel.class);
			// A response that parses but has no result is treated as a failed login.
			if (userLoginModel != null && userLoginModel.getResult() != null) {
				// The session is saved before UserLoginSuccessEvent is posted so isLogin() is
				// already true for subscribers.
				SharedPreferencesUtils.setSessionId(userLoginModel.getResult().getSessionId());
				SharedPreferencesUtils.setUserInfo(userLoginModel.getResult().getProfile());

				EventBusUtils.post(new UserLoginSuccessEvent());

				/**
				 * 登录事件  日志分析系统
				 */
				if ("Account_WeiXin".equals(LoginMode)) {
					// WeChat logins tag the login event with platform "2"; every other mode sends
					// the untagged event.
					UMHelper.onEvent(Constants.login, "platform", "2");
				} else {
					UMHelper.onEvent(Constants.login);//Constants.login这个id为登录
				}

				String youment_token = SharedPreferencesUtils.getObject("youment_token", String.class);
				// 上传 友盟 token
				if (!StringUtils.isEmpty(youment_token)) {
					ApiUtils.sendPostToken(youment_token, "");
				}
				// Progress is fetched only when a syllabus list is already cached.
				if (SharedPreferencesUtils.getSyllabusBeanList() != null) {
					sendGetCourseProgress();
				}

					/*
					 * 账户统计 ， 发送 登录渠道  和  Accountid
					 * */
				MobclickAgent.onProfileSignIn(LoginMode, userLoginModel.getResult().getProfile().getAccountId());

				isSuccess = true;
			}

		} catch (Exception e) {
			LogUtils.apiE("Utils savaUserLoginInfo   保存登录信息失败 e" + e.toString());
		}

		// Covers a null parse, a missing result and any caught exception: each shows a toast and
		// logs before returning false.
		if (!isSuccess) {
			ToastUtils.shortToast("登录失败");
			LogUtils.apiE("Utils savaUserLoginInfo  保存登录信息失败");
		}

		return isSuccess;
	}

	/**
	 * 保存用户 登录时返回的信息
	 */
	public static boolean savaUserLoginInfo(UserLoginModel.ResultBean resultBean) {
		// Same save and event as above, but with no analytics, toast or progress fetch; a null
		// resultBean just returns false.
		boolean isSuccess = false;
		try {
			if (resultBean != null) {
				SharedPreferencesUtils.setSessionId(resultBean.getSessionId());
				SharedPreferencesUtils.setUserInfo(resultBean.getProfile());

				EventBusUtils.post(new UserLoginSuccessEvent());

				String youment_token = SharedPreferencesUtils.getObject("youment_token", String.class);
				// 上传 友盟 token
				if (!StringUtils.isEmpty(youment_token)) {
					ApiUtils.sendPostToken(youment_token, "");
				}

				isSuccess = true;
			}

		} catch (Exception e) {
			LogUtils.apiE("Utils savaUserLoginInfo   保存登录信息失败 e" + e.toString());
		}
		return isSuccess;
	}

	/**
	 * 主动获取 进度
	 */
	public static void sendGetCourseProgress() {
		// Only success is handled; responses without a progress map are ignored, otherwise the
		// progress is stored and then SectionCodeChangeEvent(true) is posted so screens reload it.
		ApiUtils.sendGetCourseProgress("", new ApiResponseListener() {
			@Override
			public void onResponseSuccess(JSONObject response) {
				super.onResponseSuccess(response);
				CourcesProgressModel courcesProgressModel = CourcesProgressModel.pareseObject(response);
				if (courcesProgressModel == null || courcesProgressModel.getCourcesProgressStringMap() == null) {
					return;
				}

				SharedPreferencesUtils.setCourcesProgressModel(courcesProgressModel);
				EventBusUtils.post(new SectionCodeChangeEvent(true));
			}
		});
	}
}
