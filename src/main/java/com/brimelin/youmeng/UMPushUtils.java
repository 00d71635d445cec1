/*
 * Tracks foreground and background changes in one static flag. On entering the foreground it
 * disables push; on entering the background it enables push only when the stored status is "true".
 */
package com.brimelin.youmeng;

import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.Utils;

public class UMPushUtils {


    /**
     * Starts false, so checkAppIsRunOnBackground does nothing until a foreground check sets it.
     */
    public static boolean sAppIsRunOnForeground;

    public static void checkAppIsRunOnBackground(){
        if (!sAppIsRunOnForeground){
            return;
        }
        if (Utils.AppIsRunOnBackground()){
            sAppIsRunOnForeground=false;
            setOnAppInBankGround();
        }
    }

    public static void checkAppIsRunOnForeground(){
        if (sAppIsRunOnForeground){
            return;
        }
        if (!Utils.AppIsRunOnBackground()){
            sAppIsRunOnForeground=true;
            setOnAppInForeground();
        }
    }


    public static void initUMPushAble() {
    }

    public static void setUMPushDisable() {
    }

    public static void setUMPushEnable() {

    }


    public static void setOnAppInForeground(){
        setUMPushDisable();
    }

    public static void setOnAppInBankGround(){
        // Boolean.valueOf accepts "true" in any case; null or any other text skips enabling.
        if (Boolean.valueOf(SharedPreferencesUtils.getPushStatus())){
            setUMPushEnable();
        }
    }
}
