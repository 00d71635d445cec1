/*
 * Screens each JSON reply before handing it to subclass hooks. A reply matching the one stored by
 * checkRepeat within a second is dropped; otherwise BaseModel decides success. Failure shows the
 * stored message for the rspcode, or generic retry text, then calls onResponseFail.
 */
package com.brimelin.net.api;

import com.android.volley.Response;
import com.brimelin.R;
import com.brimelin.model.BaseModel;
import com.brimelin.utils.LogUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.utils.ToastUtils;
import com.brimelin.utils.Utils;

import org.json.JSONObject;

/**
 * Json监听器
 */
public class ApiResponseListener implements Response.Listener<JSONObject> {

    @Override
    public void onResponse(JSONObject jsonObject) {

        LogUtils.apiE("ApiResponseListener    onResponse     jsonObject=" + jsonObject);

        //验证反复请求
       if(checkRepeat(jsonObject)) return;

        BaseModel baseModel = BaseModel.pareseObject(jsonObject, BaseModel.class);
        if(baseModel.isSuccess()){
            onResponseSuccess(jsonObject);
        }else{
            String errorString = SharedPreferencesUtils.getErrorMessageByErrorCode(baseModel.getRspcode());
            if(StringUtils.isEmpty(errorString)) {
                ToastUtils.shortToast(ResourcesUtils.getStringResources(R.string.awesome_network_please_try_again_later));
            }else{
                ToastUtils.shortToast(errorString);
            }
            // Code 40101 adds a second toast after the one above and calls Utils.exitAccount()
            // before onResponseFail runs.
            if("40101".equals(baseModel.getRspcode())){
                ToastUtils.shortToast(R.string.login_expired_please_login_again);
                Utils.exitAccount();
            }
            onResponseFail(jsonObject);
        }

    }
    private long mLastTime =0;
    private JSONObject mLastJsonObject =null;
    /**
     * Example: reply A arrives at t=0 and is stored, returning false. An identical A at t=500 ms
     * returns true and clears the state, so a third A at t=700 is stored afresh and passed
     * through. A different reply, or A again after 1000 ms, returns false without replacing the
     * stored one.
     */
    private boolean checkRepeat(JSONObject jsonObject){
        if (mLastJsonObject == null) {
            mLastTime = System.currentTimeMillis();
            mLastJsonObject = jsonObject;
        } else {
            if ((System.currentTimeMillis() - mLastTime) >= 1000 || !mLastJsonObject.toString().equals(jsonObject.toString())) {
                return false;
            } else {
                mLastTime = 0;
                mLastJsonObject = null;
                return true;
            }
        }

         return false;
    }
    public void onResponseFail(JSONObject jsonObject) {

    }

    public void onResponseSuccess(JSONObject jsonObject) {


    }

}
