/*
 * Sends analytics events through MobclickAgent. onEvent turns alternating key/value arguments into
 * a map and adds common entries: account, versions, OS, timestamp, device id and environment.
 * onEventValue forwards a caller's map and value unchanged. initYouMeng turns on encrypted
 * reporting and debug mode.
 */
package com.brimelin.youmeng;

import android.app.Activity;
import android.content.Context;

import com.brimelin.application.MyMusicHomeApp;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UMHelper {

    private Activity mActivity;
    private boolean isShare = false;
    private boolean isBindThridPlatform = false;


    public UMHelper(Activity activity) {
        mActivity = activity;
    }

    public static void onEvent(String id2){
        // Passes a one-element array, whose odd length makes the pair loop skip it, so only the
        // common entries are sent.
        onEvent(id2,new String[]{null});
    }

    public static void onEvent(String id2,String... keyValues){
        Context context = MyMusicHomeApp.getAppContext();
        Map<String,String> map = new HashMap<>();
        // keyValues holds alternating keys and values
        if (keyValues!=null && keyValues.length%2==0){
            // Example: ("page","home","tab","2") gives {page=home, tab=2}; an odd count such as
            // three arguments adds no caller pairs at all.
            for (int i=0;i<keyValues.length;i=i+2){
                map.put(keyValues[i],keyValues[i+1]);
            }
        }
        String accountId = SharedPreferencesUtils.getUserInfoAccountId();
        // accountId is added only when the stored id is non-empty.
        if (!StringUtils.isEmpty(accountId)){
            map.put("accountId",accountId);
        }
        // Common entries are put after the caller's pairs, so a caller key such as "os" is
        // overwritten.
        map.put("basicVer", SharedPreferencesUtils.getBasicVer());
        map.put("v", DeviceUtils.getAppVersionCode());
        map.put("os", "android");
        map.put("_", String.valueOf(Utils.getCurrentTime()));
        map.put("mid", DeviceUtils.getUniqueDeviceId());
        map.put("env",Utils.isApkDebug()?"test":"build");
        MobclickAgent.onEvent(context,id2,map);
    }

    public static void onEventValue(Context context, String id2, Map<String,String>map, int value){
        MobclickAgent.onEventValue(context, id2, map, value);
    }




    public static void initYouMeng() {
        MobclickAgent.enableEncrypt(true);
        MobclickAgent.setDebugMode(true);
    }

    private void doOauthVerify() {

    }

    private boolean isAuthorize() {
        return false;
    }

}
