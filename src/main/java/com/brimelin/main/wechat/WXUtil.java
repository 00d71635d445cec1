/*
 * Wraps the WeChat Open SDK in static calls that share one IWXAPI. register creates and registers
 * it, pay turns a WXPayBean into a PayReq and sends it, and handleIntent passes a returned intent
 * on to a result handler. register must run before the other two, because both use wxApi directly.
 */
package com.brimelin.main.wechat;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brimelin.main.beans.WXPayBean;

import io.vov.vitamio.utils.Log;

public class WXUtil {
    static String APP_ID = "YOUR_WECHAT_APP_ID";
    static IWXAPI wxApi;


    public static void register(Context context){
        wxApi = WXAPIFactory.createWXAPI(context, APP_ID,false);
        wxApi.registerApp(APP_ID);
    }


    /**
     * Does nothing when WeChat is not installed; when it is, the result of sendReq only goes to
     * the log.
     */
    public static void pay(Context context, WXPayBean wxPayBean){
        if(wxApi.isWXAppInstalled()) {
            PayReq request = new PayReq();
            request.appId = wxPayBean.appid;
            request.partnerId = wxPayBean.partnerid;
            request.prepayId = wxPayBean.prepayid;
            request.packageValue = wxPayBean.mpackage;
            request.nonceStr = wxPayBean.noncestr;
            request.timeStamp = wxPayBean.timestamp;
            request.sign = wxPayBean.sign;
            boolean res = wxApi.sendReq(request);

            Log.d("aaa",res);
        }
    }

    public static void handleIntent(Intent intent, IWXAPIEventHandler api){
        wxApi.handleIntent(intent, api);
    }


}
