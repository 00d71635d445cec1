/*
 * Builds a copy of an outgoing OkHttp request with headers shared by every call: charset,
 * connection close, the platform tag, and the stored session id, account id and basic version.
 * Each header is only added when its stored value is non-empty. OkChain2Request applies the same
 * step to the request held by an interceptor chain. The URL is rebuilt without changes.
 */
package com.brimelin.net;

import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StringUtils;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

public class OkHttpRequest {



    /**
     * 创建请求
     */
    public static Request addCommonHeader(Request oldRequest) {
        // set replaces any header of the same name already on the request rather than adding a
        // second value.
        Headers.Builder headerBuilder = oldRequest.headers().newBuilder()
                .set("Charset", "utf-8")
                .set("Connection", "close");

        HttpUrl.Builder urlbBuilder = oldRequest.url().newBuilder();

        headerBuilder.set("os", "android");
        String sessionId = SharedPreferencesUtils.getSessionId();
        String uid = SharedPreferencesUtils.getUserInfoAccountId();
        String basicVer = SharedPreferencesUtils.getBasicVer();

        // An empty or missing stored value leaves any header the caller already set under that
        // name unchanged.
        if (!StringUtils.isEmpty(sessionId)) {
            headerBuilder.set("sessionId", sessionId);
        }
        if (!StringUtils.isEmpty(uid)) {
            headerBuilder.set("uid", uid);
        }
        if (!StringUtils.isEmpty(basicVer)){
            headerBuilder.set("basicVer",basicVer);
        }
        headerBuilder.set("cookie", "JSESSIONID=YOUR_SESSION_ID");
        HttpUrl authorizedUrlBuilder = urlbBuilder.build();

        return oldRequest.newBuilder()
                .headers(headerBuilder.build())
                .url(authorizedUrlBuilder)
                .build();
    }

    public static Request OkChain2Request(Interceptor.Chain chain){
        return addCommonHeader(chain.request());
    }
}
