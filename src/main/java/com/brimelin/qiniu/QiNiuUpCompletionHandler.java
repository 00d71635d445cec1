/*
 * Routes a Qiniu upload result: when ResponseInfo reports OK, it calls the overridable
 * completeIsOk hook, which does nothing by default. Any other result is logged with the key, the
 * response info and the JSON body.
 */
package com.brimelin.qiniu;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.brimelin.utils.LogUtils;

import org.json.JSONObject;

public class QiNiuUpCompletionHandler implements UpCompletionHandler{
    @Override
    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
        if (responseInfo.isOK()) {
            completeIsOk(s,responseInfo,jsonObject);
        }else {
            LogUtils.qiniuE(s+",\r\n "+responseInfo+",\r\n "+jsonObject);
        }
    }

    public void completeIsOk(String s, ResponseInfo responseInfo, JSONObject jsonObject){}
}
