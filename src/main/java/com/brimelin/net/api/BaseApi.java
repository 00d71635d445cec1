/*
 * Wraps one shared Volley request queue in a singleton and turns calls into tagged JSON requests.
 * The parameter-map entry point dispatches on the HTTP method. GET and DELETE fold the parameters
 * into a URL-encoded query string, POST hands the map to JsonObjectRequestPost, and a separate
 * overload sends a JSONObject body. Each builder attaches the headers from setRequestHeaderParams
 * and a fallback tag when none is given, then queues the request through addToQueue, so it can
 * later be cancelled by tag through cancel.
 */
package com.brimelin.net.api;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.error.AuthFailureError;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.brimelin.application.MyMusicHomeApp;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.LogUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class BaseApi {

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    /**
     * Computed once when the class loads and sent as the v header; os and uniqueDeviceId are
     * likewise fixed for the life of the process.
     */
    private static String appVersion = DeviceUtils.getAppVersionCode() + "";      // app版本号
    private static String os = "android";
    private static String uniqueDeviceId = DeviceUtils.getUniqueDeviceId();

    /**
     * Runs only once, from the eager static instance below, so MyMusicHomeApp.getAppContext() must
     * already return the application context when BaseApi is first touched.
     */
    private BaseApi() {
        Context appContext = MyMusicHomeApp.getAppContext();
        //使用Volley框架加入请求队列
        requestQueue = Volley.newRequestQueue(appContext);
    }



    /**
     * Created when the class loads; the static fields above are declared earlier, so they are
     * initialized before this constructor runs.
     */
    private static BaseApi instance = new BaseApi();
    public static BaseApi getInstance() {
        return instance;
    }

    /**
     * 加入请求队列
     */
    private void addToQueue(Request request) {
        // Defaults to no response caching.
        addToQueue(request, false);
    }

    private void addToQueue(Request request, boolean cache) {
        // 5000 ms initial timeout, at most 2 retries and a backoff multiplier of 1.0, so a request
        // gets up to three attempts before the error listener is called.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(5000, 2, 1.0f);
        request.setRetryPolicy(retryPolicy);
        // Only the GET path passes a caller-chosen cache flag; POST, DELETE and the JSONObject
        // overload go through the one-argument addToQueue and are never cached.
        request.setShouldCache(cache);
        requestQueue.add(request);
    }

    /**
     * 取消请求队列中所有 Tag相同 的请求
     *
     * @param apiTag
     */
    public void cancel(String apiTag) {
        // Requests sent without a tag carry REQUEST_TAG_WHOLE, so cancel("REQUEST_TAG_WHOLE")
        // cancels all of those at once.
        if (StringUtils.isEmpty(apiTag)) {
            LogUtils.apiE("BaseApi cancel  apiTag为空");
            return;
        }
        LogUtils.apiE("取消所有 Tag =" + apiTag + "的请求");
        requestQueue.cancelAll(apiTag);
    }

    //================================================================================
    // Api Request 入口Start ---
    //================================================================================

    /**
     * 走不走缓存
     */
    public void sendJsonObjectRequest(final int method, final String url, final ParamBuild paramBuild,
                                      final String apiTag, final ApiResponseListener listener) {
        // This shortcut turns caching on, while the overload taking an error listener turns it
        // off; the flag only takes effect for GET.
        sendJsonObjectRequest(method, url, paramBuild, apiTag, true, listener, null);
    }

    public void sendJsonObjectRequest(final int method, final String url, final ParamBuild paramBuild,
                                      final String apiTag, boolean cache, final ApiResponseListener listener) {
        sendJsonObjectRequest(method, url, paramBuild, apiTag, cache, listener, null);
    }

    public void sendJsonObjectRequest(final int method, final String url, final ParamBuild paramBuild,
                                      final String apiTag, final ApiResponseListener listener, final ApiErrorListener errorListener) {
        sendJsonObjectRequest(method, url, paramBuild, apiTag, false, listener, errorListener);
    }

    /**
     * Api请求入口
     */
    public void sendJsonObjectRequest(final int method, final String url, final ParamBuild paramBuild,
                                      final String apiTag, boolean cache, final ApiResponseListener listener, final ApiErrorListener errorListener) {
        // Starts empty so a null ParamBuild still yields a URL with no query string; otherwise the
        // builder's live map is used as is.
        Map<String, String> params = new HashMap<>();
        if (paramBuild != null) {
            params = paramBuild.getParam();
        }
        // GET and DELETE carry the parameters UTF-8 encoded in the URL; POST passes the raw map
        // and ignores cache; any other method sends nothing and calls no listener.
        if (method == Request.Method.GET) {
            sendJsonObjectRequestGet(getUrlWithParams(url, params, true), apiTag, cache, listener, errorListener);
        } else if (Request.Method.POST == method) {
            sendJsonObjectRequestPost(url, params, apiTag, listener, errorListener);
        } else if (Request.Method.DELETE == method) {
            sendJsonObjectRequestDelete(getUrlWithParams(url, params, true), apiTag, listener, errorListener);
        }
    }

    /**
     * 通过提交json对象Json请求 的方式
     */
    public void sendJsonObjectRequest(final int method, final String url, final JSONObject jsonObject,
                                      final String apiTag, final ApiResponseListener listener, final ApiErrorListener errorListener) {
        // Falls back to the shared REQUEST_TAG_WHOLE tag like the other builders, but a null
        // errorListener is passed straight to Volley here.
        String requestTag = apiTag;
        if (StringUtils.isEmpty(apiTag)) {
            requestTag = "REQUEST_TAG_WHOLE";
        }


        if (StringUtils.isEmpty(url)) {
            LogUtils.apiE("URL 为空");
            return;
        }

        LogUtils.apiE(" v=" + appVersion + "      os=" + os +
                "   Post  sendJsonObjectRequest      jsonObject=" + jsonObject);


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                method,
                url,
                jsonObject,   //你要传递的json对象
                listener,
                errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                // Starts from the common headers and adds JSON Accept and Content-Type for the
                // JSON body.
                final HashMap<String, String> header = setRequestHeaderParams();
                header.put("Accept", "application/json");
                header.put("Content-Type", "application/json; charset=UTF-8");

                return header;
            }
        };

        jsonObjectRequest.setTag(requestTag);

        addToQueue(jsonObjectRequest);
    }

    /**
     * RequestHeaderParams
     *
     * @return
     */
    private HashMap<String, String> setRequestHeaderParams() {
        // These values are read whenever Volley asks the request for headers, so a login or logout
        // between building and sending the request is reflected.
        final String sessionId = SharedPreferencesUtils.getSessionId();
        final String accountId = SharedPreferencesUtils.getUserInfoAccountId();
        final String basicVer = SharedPreferencesUtils.getBasicVer();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("v", appVersion);
        map.put("os", os);
        map.put("basicVer", basicVer);
        map.put("mid", uniqueDeviceId);
        // sessionId and uid are sent only for a logged-in user; v, os, basicVer and mid go on
        // every request.
        if (Utils.isLogin()) {
            map.put("sessionId", sessionId);
            map.put("uid", accountId);
        }
        return map;
    }


    /**
     * Post请求
     *
     * @param requestTag    请求标签
     * @param params        请求参数
     * @param listener      Api请求成功监听器
     * @param errorListener Api请求出错监听器
     */
    public void sendJsonObjectRequestPost(final String url, final Map<String, String> params, final String requestTag,
                                          final ApiResponseListener listener, final ApiErrorListener errorListener) {

        if (StringUtils.isEmpty(url)) {
            LogUtils.apiE("URL 为空");
            return;
        }

        String requestTag_ = requestTag;
        if (StringUtils.isEmpty(requestTag)) {
            requestTag_ = "REQUEST_TAG_WHOLE";
        }

        // A default ApiErrorListener with no overrides stands in for null, so the request always
        // has an error listener.
        ApiErrorListener errorListener_ = errorListener;
        if (errorListener == null) {
            errorListener_ = new ApiErrorListener() {
            };
        }


        // Appends the parameters unencoded only for the log line; the request itself goes to the
        // plain url with the map.
        logUtilsApi("Post", getUrlWithParams(url, params, false));

        final Request<JSONObject> jsonObjectRequestPost = new JsonObjectRequestPost(url, params, listener, errorListener_) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // 重写getHeaders方法，在请求头中添加一些参数
                return setRequestHeaderParams();
            }
        };

        // 设置请求标签，可通过cancel(tag)取消
        jsonObjectRequestPost.setTag(requestTag_);

        addToQueue(jsonObjectRequestPost);
    }

    private void logUtilsApi(String reqMethod, String url) {

        String uid = SharedPreferencesUtils.getUserInfoAccountId();
        String baseVersion = SharedPreferencesUtils.getBasicVer();

        LogUtils.apiE("    uid=" + uid +
                "    basicVer=" + baseVersion +
                "    mid=" + uniqueDeviceId +
                "    v=" + appVersion +
                "    os=" + os + "   " + reqMethod + "  Url=" + url);


    }

    /**
     * Get请求
     *
     * @param responseListener 请求成功返回结果监听
     * @param errorListener    请求失败监听
     */
    public void sendJsonObjectRequestGet(final String url, String reqTag, final ApiResponseListener responseListener, ApiErrorListener errorListener) {
        sendJsonObjectRequestGet(url, reqTag, false, responseListener, errorListener);
    }

    /**
     * Get请求
     */
    public void sendJsonObjectRequestGet(final String url, String reqTag, boolean cache, final ApiResponseListener responseListener,
                                         ApiErrorListener errorListener) {
        SharedPreferencesUtils.getSessionId();
        SharedPreferencesUtils.getUserInfoAccountId();
        SharedPreferencesUtils.getBasicVer();


        if (StringUtils.isEmpty(url)) {
            LogUtils.apiE("URL 为空");
            return;
        }

        String reqTag_ = reqTag;
        if (StringUtils.isEmpty(reqTag)) {
            reqTag_ = "REQUEST_TAG_WHOLE";
        }

        ApiErrorListener errorListenerImpl = errorListener;
        if (errorListener == null) {
            errorListenerImpl = new ApiErrorListener() {
            };
        }

        logUtilsApi("Get", url);


        // In Volley this constructor picks GET because the JSON body is null.
        final JsonObjectRequest jsonObjectRequestGet = new JsonObjectRequest(url, null,
                responseListener, errorListenerImpl) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return setRequestHeaderParams();
            }
        };

        jsonObjectRequestGet.setTag(reqTag_);

        // The only place where the caller's cache flag reaches the request.
        addToQueue(jsonObjectRequestGet, cache);
    }

    /**
     * 发起delete 请求
     */
    public void sendJsonObjectRequestDelete(final String url, final String requestTag, final ApiResponseListener listener, final ApiErrorListener errorListener) {

        if (StringUtils.isEmpty(url)) {
            LogUtils.apiE("URL 为空");
            return;
        }

        String reqTagImpl = requestTag;
        if (StringUtils.isEmpty(requestTag)) {
            reqTagImpl = "REQUEST_TAG_WHOLE";
        }

        ApiErrorListener errorListenerImpl = errorListener;
        if (errorListener == null) {
            errorListenerImpl = new ApiErrorListener() {
            };
        }

        logUtilsApi("DELETE", url);


        // No JSON body; the parameters are already encoded into url.
        final JsonObjectRequest jsonObjectRequestDelete = new JsonObjectRequest(Request.Method.DELETE, url,
                listener, errorListenerImpl) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // 重写getHeaders方法，在请求头中添加一些参数，需要什么参数可以自行定制
                return setRequestHeaderParams();

            }
        };

        jsonObjectRequestDelete.setTag(reqTagImpl);

        addToQueue(jsonObjectRequestDelete);
    }

    //================================================================================
    // Api Request 入口End ---
    //================================================================================

    //================================================================================
    // Utils 工具Start ---
    //================================================================================

    /**
     * 将请求控制转化为URL带参数形式
     */
    private String getUrlWithParams(final String url, Map<String, String> map, boolean isUtf8) {
        // A null or empty map returns url untouched, without a '?'.
        if (map == null || map.size() == 0) {
            return url;
        }
        final Set<String> keySet = map.keySet();

        // flag marks the first pair, which gets '?', while later pairs get '&', so url is expected
        // to have no query part yet. Pairs follow HashMap iteration order, not insertion order.
        boolean flag = true;
        String url_ = url;
        for (String key : keySet) {
            if (flag) {
                url_ += "?";
                flag = false;
            } else {
                url_ += "&";
            }
            String value = map.get(key);
            // Only values are encoded; keys are appended as is. Example: url "/song" with {q: "a
            // b"} gives "/song?q=a+b" when isUtf8 is true and "/song?q=a b" when it is false.
            if (isUtf8) {
                try {
                    value = URLEncoder.encode(value, "utf-8");
                    LogUtils.apiE(map.get(key) + "-- utf-8 -- " + value);
                } catch (UnsupportedEncodingException e) {
                    LogUtils.apiE("BaseApi      sendJsonObjectRequestGet  url=URLEncoder.encode(url,\"utf-8\");  异常");
                    e.printStackTrace();
                }
            }

            url_ += key + "=" + value;
        }
        return url_;
    }
    //================================================================================
    // Utils 工具End ---
    //================================================================================

}
