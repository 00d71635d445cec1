/*
 * Subclass of the upload completion handler whose success hook only calls the parent's empty hook.
 */
package com.brimelin.qiniu;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public class QiNiuImageFileUpCompletionHandler extends QiNiuUpCompletionHandler {

    @Override
    public void completeIsOk(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
        super.completeIsOk(s,responseInfo,jsonObject);
    }
}
