/*
 * Wraps each server endpoint the app calls in a static method that takes a URL from ApiConstants,
 * builds parameters with ParamBuild, and hands both to the BaseApi singleton with an HTTP method,
 * a tag, a boolean flag and listeners. Identifiers that belong in the path go through
 * urlAddParams, which URL-encodes them and appends them as a segment; other values travel as
 * ParamBuild entries. Several overloads supply their own listener that posts an EventBus event on
 * success, and the like, favorite and follow methods also log a UMHelper analytics event when the
 * request is sent. The tag lets cancer drop pending requests as a group. The configuration
 * callback writes URL prefixes into Constants, saves the model to preferences and downloads ad
 * files.
 */
package com.brimelin.net.api;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.brimelin.constants.Constants;
import com.brimelin.eventbus.EventBusUtils;
import com.brimelin.eventbus.event.FavoriteExoloreEvent;
import com.brimelin.eventbus.event.FollowEvent;
import com.brimelin.eventbus.event.LikeEvent;
import com.brimelin.model.ConfigureModel;
import com.brimelin.model.ReleaseUpModel;
import com.brimelin.utils.FileUtils;
import com.brimelin.utils.HttpDownloaderUtils;
import com.brimelin.utils.LogUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.utils.Utils;
import com.brimelin.youmeng.UMHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有的接口请统一在这里管理
 * 这里封装了接口   在需要的地方直接调用即可
 */
public class ApiUtils {

    /**
     * Type codes shared by the cover request and the Qiniu token request; the image, audio and
     * video wrappers pass these strings, so changing one changes both endpoints.
     */
    public static final String RELEASE_TYPE_IMAGE = "1";//对应为图片资源
    public static final String RELEASE_TYPE_AUDIO = "2";//对应为音频资源
    public static final String RELEASE_TYPE_VIDEO = "3";//对应为视频资源

    /**
     * 修改我的学习课程进度
     */
    public static void sendPostCourseProgress(String sectionId, int score, String tag, ApiResponseListener responseListener) {
        String url = ApiConstants.CHANGE_COURSE_PROGERSS;
        // score is an int handed straight to ParamBuild, while sectionId is a string; neither is
        // checked before sending.
        ParamBuild params = ParamBuild.create()
                .add("sectionId", sectionId)
                .add("score", score);
        // The boolean after the tag is the same slot that other methods fill from parameters named
        // isNeedCookie or cookieFlag; writes such as this one pass true.
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.POST, url, params, tag, true, responseListener);
    }

    /**
     * 获取用户学习课程进度
     */
    public static void sendGetCourseProgress(String tag, ApiResponseListener responseListener) {
        String url = ApiConstants.COURSE_PROGERSS;
        // Both course reads send an empty ParamBuild and false in the cookie slot, so the server
        // sees no session for them.
        ParamBuild params = ParamBuild.create();

        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.GET, url, params, tag, false, responseListener);
    }

    /**
     * 获取所有课程
     */
    public static void sendGetCourse(String tag, ApiResponseListener responseListener) {
        String url = ApiConstants.COURSE;
        ParamBuild params = ParamBuild.create();

        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.GET, url, params, tag, false, responseListener);
    }


    //根据话题名称获取话题详细信息
    public static void sendGetTopicInfoByName(String topicName, String tag, ApiResponseListener responseListener) {
        String url = ApiConstants.TOPIC_INFO;
        // The topic name goes as a ParamBuild entry, not a path segment, so it is not passed
        // through urlAddParams.
        ParamBuild params = ParamBuild.create()
                .add("topicName", topicName);
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.GET, url, params, tag, false, responseListener);
    }

    //删除我收到的消息
    public static void sendDeleteMyMessage(String msgIds, String tag, ApiResponseListener responseListener) {
        String url = ApiConstants.DELETER_MY_MESSAGE;
        // msgIds is sent as one ParamBuild entry on a DELETE, so any list the caller builds
        // travels as a single string value.
        ParamBuild params = ParamBuild.create()
                .add("msgIds", msgIds);
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.DELETE, url, params, tag, true, responseListener);
    }

    //获取我收到的消息
    public static void sendGetMsgInfo(String tag, ApiResponseListener responseListener) {
        String url = ApiConstants.MY_MESSAGE_MSGINFO;
        ParamBuild params = ParamBuild.create();
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.GET, url, params, tag, false, responseListener);
    }

    /**
     * 友盟推送设备Token上传
     */
    public static void sendPostToken(final String deviceToken, String tag) {
        // Without a login the method returns before any URL or listener is built, so nothing is
        // sent and nothing retries later from here.
        if (!Utils.isLogin())
            return;

        String url = ApiConstants.YOUMENG_TOKEN;
        ParamBuild params = ParamBuild.create()
                .add("deviceToken", deviceToken);
        // The only success action is a log line; onResponseSuccess still calls the base
        // implementation first.
        ApiResponseListener responseListener = new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                super.onResponseSuccess(jsonObject);
                LogUtils.youmengE("token 上传 成功");
            }
        };
        // The null error listener means this overload is given nothing of its own for failures.
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.POST, url, params, tag, true, responseListener, null);
    }

    /**
     * 首页头图
     */
    public static void sendGetHomeHead(String tag, boolean isNeedCookie, ApiResponseListener responseListener) {
        String url = ApiConstants.NEW_HOME_HEAD;
        ParamBuild params = ParamBuild.create();

        // Unlike most reads, the caller decides whether the cookie slot is set.
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.GET, url, params, tag, isNeedCookie, responseListener);
    }

    /**
     * 获取绑定列表及状态
     */
    public static void sendGetPlatform(String tag, ApiResponseListener responseListener) {
        String url = ApiConstants.GET_BINGD_PLATFORM;
        ParamBuild params = ParamBuild.create();

        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.GET, url, params, tag, true, responseListener);
    }

    public static void sendPostBindThiredPlatform(String platformCode, String platformUserId, String accessToken, String tag, ApiResponseListener responseListener, ApiErrorListener errorListener) {
        // platformCode becomes a path segment, while the third-party user id and access token go
        // as body parameters; for example a code of "wx" yields the binding URL plus "/wx".
        String url = urlAddParams(ApiConstants.BINDING_THIRED_PLATFORM, platformCode);
        ParamBuild params = ParamBuild.create()
                .add("platformUserId", platformUserId)
                .add("accessToken", accessToken);
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.POST, url, params, tag, true, responseListener, errorListener);
    }

    public static void sendDeleteBindding(String platformCode, String tag, ApiResponseListener responseListener, ApiErrorListener errorListener) {
        // The same platform code path segment is built as for binding, but the request is a DELETE
        // with no parameters.
        String url = urlAddParams(ApiConstants.DELETER_BINDING, platformCode);
        ParamBuild params = ParamBuild.create();
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.DELETE, url, params, tag, true, responseListener, errorListener);
    }

    //绑定手机号
    public static void sendPostBindTelephone(String telephone, String password, String code, String tag, ApiResponseListener responseListener) {
        String url = ApiConstants.BINDING_TELEPHONE;
        ParamBuild params = ParamBuild.create()
                .add("telephone", telephone)
                .add("password", password)
                .add("code", code);
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.POST, url, params, tag, true, responseListener);
    }

    //获取绑定手机验证码
    public static void sendGetBindTelephoneCode(String telephone, String tag, ApiResponseListener responseListener, ApiErrorListener errorListener) {
        String url = ApiConstants.GET_RESET_BINGD_TELEPHONE_CODE;
        ParamBuild params = ParamBuild.create()
                .add("telephone", telephone);
        // The code request goes out with false in the cookie slot and passes the caller's error
        // listener through to BaseApi.
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.GET, url, params, tag, false, responseListener, errorListener);
    }

    /**
     * 删除乐器商店评论
     */
    public static void sendDeleteMusicalComment(String commentId, String tag, ApiResponseListener responseListener) {
        String url = ApiConstants.DELETER_MUSICAL_COMMENT;
        // commentId is appended as an encoded path segment; if it is empty, urlAddParams returns
        // the base URL unchanged and the DELETE is sent to that base.
        url = urlAddParams(url, commentId);
        ParamBuild params = ParamBuild.create();

        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.DELETE, url, params, tag, true, responseListener);
    }

    /**
     * 乐器商店发送评论
     */
    public static void sendPostSendMusicalComment(String instrumentId, String commentText, String replyAccountId, String tag, ApiResponseListener responseListener) {
        String url = ApiConstants.MUSCIAL_SEND_COMMENT;
        ParamBuild params = ParamBuild.create()
                .add("instrumentId", instrumentId)
                .add("commentText", commentText);
        // replyAccountId is added only when non-empty, so a top-level comment carries just
        // instrumentId and commentText.
        if (!StringUtils.isEmpty(replyAccountId))
            params.add("replyAccountId", replyAccountId);

        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.POST, url, params, tag, true, responseListener);
    }

    /**
     * 乐器商店评论列表
     */
    public static void sendGetMusicalComment(String instrumentId, String startId, String size, String tag,
                                             ApiResponseListener responseListener, ApiErrorListener errorListener) {
        String url = ApiConstants.MUSICAL_EXPLORE_COMMENT;
        // startId and size are paging values passed through as strings; this method does not
        // validate or default them.
        ParamBuild params = ParamBuild.create()
                .add("instrumentId", instrumentId)
                .add("size", size)
                .add("startId", startId);
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.GET, url, params, tag, true, responseListener, errorListener);
    }

    /**
     * 乐器商店详细
     */
    public static void sendGetMusicalDetail(String instrumentId, String tag, ApiResponseListener responseListener) {
        String url = ApiConstants.MUSCIAL_DETAIL_INSTRUMENT;
        // The instrument id is encoded into the path, so an id with spaces or slashes does not
        // break the URL structure.
        url = urlAddParams(url, instrumentId);
        ParamBuild params = ParamBuild.create();

        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.GET, url, params, tag, true, responseListener);
    }


    /**
     * 删除评论
     */
    public static void sendDeleteComment(String commentId, String tag, ApiResponseListener responseListener) {
        String url = ApiConstants.DELETER_COMMENT;
        // Same path-segment pattern as the instrument comment delete, but against the content
        // comment endpoint.
        url = urlAddParams(url, commentId);
        ParamBuild params = ParamBuild.create();

        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.DELETE, url, params, tag, true, responseListener);
    }

    /**
     * 参数转码后以路径形式拼接到url末尾
     */
    public static String urlAddParams(String oldUrl, String params) {
        // Appends only when both strings are non-empty as StringUtils.isEmpty judges them;
        // otherwise oldUrl is returned as given.
        if (!StringUtils.isEmpty(oldUrl) && !StringUtils.isEmpty(params)) {
            try {
                // URLEncoder uses form encoding, so "a b/c" becomes "a+b%2Fc" and the result is
                // "oldUrl/a+b%2Fc"; a Chinese character such as 中 becomes %E4%B8%AD.
                params = URLEncoder.encode(params, "utf-8");
            } catch (UnsupportedEncodingException e) {
                // If encoding throws, params keeps its raw value and is still appended below;
                // UTF-8 is a charset every Java platform must support.
                LogUtils.apiE("BaseApi      urlAddParams  中文参数编码  异常");
                e.printStackTrace();
            }
            // A single slash is always inserted, so a base URL that already ends in "/" gets a
            // double slash.
            oldUrl += ("/" + params);
        }
        return oldUrl;
    }

    /**
     * 用户自动续约接口
     */
    public static void sendPostRenewal(String tag, ApiResponseListener responseListener) {
        String url = ApiConstants.USER_RENEWAL;
        ParamBuild params = ParamBuild.create();

        // Posts to the same renewal endpoint as sendPostUserRenewal, but with false in the cookie
        // slot instead of true.
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.POST, url, params, tag, false, responseListener);
    }

    /**
     * 用户退出登陆接口
     */
    public static void sendPostLogout(String tag, ApiResponseListener responseListener) {
        String url = ApiConstants.USER_LOGOUT;
        ParamBuild params = ParamBuild.create();

        // Same endpoint, method and flag as sendPostUserLogout; the two methods send identical
        // requests.
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.POST, url, params, tag, true, responseListener);
    }

    /**
     * 用户自动续约接口
     */
    public static void sendPostUserRenewal(String tag, ApiResponseListener responseListener) {
        String url = ApiConstants.USER_RENEWAL;
        ParamBuild params = ParamBuild.create();

        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.POST, url, params, tag, true, responseListener);
    }

    /**
     * 用户退出登陆接口
     */
    public static void sendPostUserLogout(String tag, ApiResponseListener responseListener) {
        String url = ApiConstants.USER_LOGOUT;
        ParamBuild params = ParamBuild.create();

        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.POST, url, params, tag, true, responseListener);
    }

    //获取用户资料
    public static void sendGetUserInfoByAccountId(String accountId, String tag, ApiResponseListener responseListener) {
        // The three-argument lookups pass false in the cookie slot; callers that need the session
        // use the four-argument forms.
        sendGetUserInfoByAccountId(accountId, tag, false, responseListener);
    }

    //获取用户资料
    public static void sendGetUserInfoByNickName(String nickName, String tag, ApiResponseListener responseListener) {
        sendGetUserInfoByNickName(nickName, tag, false, responseListener);
    }

    public static void sendGetUserInfoByAccountId(String accountId, String tag, boolean cookieFlag, ApiResponseListener responseListener) {
        String url = ApiConstants.USER_GET_PROFILE_ACCOUNTID;
        // The account id is a path segment, while the nickname variant sends its value as a
        // "nickname" parameter.
        url = urlAddParams(url, accountId);
        ParamBuild params = ParamBuild.create();
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.GET, url, params, tag, cookieFlag, responseListener);
    }

    public static void sendGetUserInfoByNickName(String nickName, String tag, boolean cookieFlag, ApiResponseListener responseListener) {
        String url = ApiConstants.USER_GET_PROFILE_NICKNAME;
        ParamBuild params = ParamBuild.create()
                .add("nickname", nickName);
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.GET, url, params, tag, cookieFlag, responseListener);
    }

    /**
     * Fire-and-forget form: the listener only posts a LikeEvent with the same id and state once
     * the server reports success.
     */
    public static void sendPostLike(final int streamId, final boolean isLike, String tag) {
        sendPostLike(streamId, isLike, tag, new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                super.onResponseSuccess(jsonObject);
                // Subscribers hear about the change only after success, so a failed request leaves
                // other screens as they were.
                EventBusUtils.post(new LikeEvent(streamId, isLike));
            }
        });
    }

    /**
     * 喜欢或取消喜欢
     */
    public static void sendPostLike(final int streamId, boolean isLike, String tag, ApiResponseListener responseListener) {
        // true selects POST to the like endpoint and false selects DELETE to the unlike endpoint.
        String url = ApiConstants.EXPLORE_LIKE;
        int method = Request.Method.POST;
        if (!isLike) {
            url = ApiConstants.DELETER_EXPLORE_LIKE;
            method = Request.Method.DELETE;
        }
        // The int id is turned into text and appended, so streamId 42 gives the chosen URL plus
        // "/42".
        url = urlAddParams(url, streamId + "");
        ParamBuild params = ParamBuild.create();
        BaseApi.getInstance().sendJsonObjectRequest(method, url, params, tag, true, responseListener);
        // The analytics event is logged as soon as the request is queued, not from the response,
        // so it is recorded even if the request later fails.
        if (isLike) {
            UMHelper.onEvent(Constants.click_like, "streamId", streamId + "");
        } else {
            UMHelper.onEvent(Constants.click_dislike, "streamId", streamId + "");
        }
    }

    /**
     * 收藏或取消收藏
     */
    public static void sendPostFavoriteContent(final int streamId, final boolean isFavorite, String tag) {
        // Mirrors the like wrapper: a FavoriteExoloreEvent is posted only from the success
        // callback.
        sendPostFavoriteContent(streamId, isFavorite, tag, new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                super.onResponseSuccess(jsonObject);
                EventBusUtils.post(new FavoriteExoloreEvent(streamId, isFavorite));
            }
        });
    }

    public static void sendPostFavoriteContent(int streamId, boolean isFavorite, String tag, ApiResponseListener responseListener) {
        // POST adds the favorite and DELETE removes it, each with the stream id as the last path
        // segment.
        String url = ApiConstants.USER_FAVORITE_CONTENT;
        int method = Request.Method.POST;
        if (!isFavorite) {
            url = ApiConstants.DELETER_FAVORITE_CONTENT;
            method = Request.Method.DELETE;
        }
        url = urlAddParams(url, streamId + "");
        ParamBuild params = ParamBuild.create();
        BaseApi.getInstance().sendJsonObjectRequest(method, url, params, tag, true, responseListener);
        // As with likes, the analytics event is tied to the call, not to the server's answer.
        if (isFavorite) {
            UMHelper.onEvent(Constants.click_favorite, "streamId", streamId + "");
        } else {
            UMHelper.onEvent(Constants.click_disfavorite, "streamId", streamId + "");
        }
    }

    /**
     * 举报
     */
    public static void sendGetReport(String streamId, String tag, ApiResponseListener responseListener) {
        String url = ApiConstants.EXPLORE_REPORT;
        // The report is a GET with streamId as a parameter and false in the cookie slot.
        ParamBuild params = ParamBuild.create()
                .add("streamId", streamId);
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.GET, url, params, tag, false, responseListener);
    }

    /**
     * 删除自己的发布
     */
    public static void sendDeleteDeleterExplore(String streamId, String tag, ApiResponseListener responseListener) {
        String url = ApiConstants.DELETER_EXPLORE;
        // The stream id is encoded into the path and the DELETE carries no parameters.
        url = urlAddParams(url, streamId);
        ParamBuild params = ParamBuild.create();
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.DELETE, url, params, tag, true, responseListener);
    }


    public static void sendPostFollow(String accountIds, final int relation, String tag) {
        // Defaults isHome to false, which is only forwarded into the FollowEvent.
        sendPostFollow(accountIds, relation, tag, false);
    }

    public static void sendPostFollow(final String accountId, final int relation, String tag, final boolean isHome) {
        sendPostFollow(accountId, relation, tag, new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                super.onResponseSuccess(jsonObject);
                // The event carries the original id, relation and isHome so listeners can update
                // the right row and screen.
                EventBusUtils.post(new FollowEvent(accountId, relation, isHome));
            }
        });
    }

    /**
     * 关注与取消关注接口
     */
    public static void sendPostFollow(String accountIds, final int relation, String tag, ApiResponseListener responseListener) {
        String url = ApiConstants.USER_FOLLOW;
        int method = Request.Method.POST;
        // Only relation 0 switches to the DELETE endpoint; every other value posts to the follow
        // endpoint.
        if (relation == 0) {
            url = ApiConstants.DELETER_USER_FOLLOW;
            method = Request.Method.DELETE;
        }
        // Concatenating "" turns a null String into the text "null", which is non-empty and is
        // appended as a segment.
        url = urlAddParams(url, accountIds + "");
        ParamBuild params = ParamBuild.create();
        BaseApi.getInstance().sendJsonObjectRequest(method, url, params, tag, true, responseListener);
        // Only relation 1 logs click_follow; 0 and any other value log click_unfollow, so relation
        // 2 would POST a follow but record an unfollow.
        if (relation == 1) {
            UMHelper.onEvent(Constants.click_follow);
        } else {
            UMHelper.onEvent(Constants.click_unfollow);
        }
    }

    /**
     * 推荐关注
     */
    public static void sendGetRecommendedAttention(String tag, boolean isNeedCookie, ApiResponseListener responseListener, ApiErrorListener errorListener) {
        String url = ApiConstants.EXPLORE_RECOMMEND;
        ParamBuild params = ParamBuild.create();
        // Both listeners and the cookie choice come from the caller.
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.GET, url, params, tag, isNeedCookie, responseListener, errorListener);
    }

    /**
     * 收藏或取消收藏乐器
     */
    public static void sendpostfavoriteinstrument(String objectId, boolean isFavorite, String tag, final ApiResponseListener responseListener) {
        // Same POST-or-DELETE switch as the content favorite, applied to instruments with objectId
        // as the path segment.
        String url = ApiConstants.QINIU_FAVORITE_INSTRUMENT;
        int method = Request.Method.POST;
        if (!isFavorite) {
            url = ApiConstants.DELETER_FAVORITE_INSTRUMENT;
            method = Request.Method.DELETE;
        }
        url = urlAddParams(url, objectId);
        ParamBuild params = ParamBuild.create();
        BaseApi.getInstance().sendJsonObjectRequest(method, url, params, tag, true, responseListener);
        if (isFavorite) {
            // The analytics key is "instrumentId" here, unlike "streamId" for content favorites,
            // while the event constants are shared.
            UMHelper.onEvent(Constants.click_favorite, "instrumentId", objectId + "");
        } else {
            UMHelper.onEvent(Constants.click_disfavorite, "instrumentId", objectId + "");
        }
    }


    /**
     * 获取乐器商店列表
     */
    public static void sendGetMusicalLibrary(String page, String size, String brandId, String categoryId, String sort, String originCode, String price, String tag, ApiResponseListener responseListener, ApiErrorListener errorListener) {
        String url = ApiConstants.EXPLORE_MUSICAL_LIBRARY;
        // All seven filters are added whatever their values; any empty or null handling is left to
        // ParamBuild and the server.
        ParamBuild params = ParamBuild.create()
                .add("page", page)
                .add("size", size)
                .add("brandId", brandId)
                .add("categoryId", categoryId)
                .add("sort", sort)
                .add("originCode", originCode)
                .add("price", price)
        ;
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.GET, url, params, tag, false, responseListener, errorListener);
    }

    /**
     * 获取首页热门列表
     */
    public static void sendGetHomePopular(String tag, boolean isNeedCookie, ApiResponseListener responseListener) {
        String url = ApiConstants.HOME_POPULAR;
        ParamBuild params = ParamBuild.create();
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.GET, url, params, tag, isNeedCookie, responseListener);
    }


    /**
     * 发送评论
     */
    public static void sendPostSendComment(String streamId, String commentText, String replyAccountId, String tag, final ApiResponseListener responseListener) {
        String url = ApiConstants.QINIU_SEND_COMMENT;

        ParamBuild params = ParamBuild.create()
                .add("streamId", streamId)
                .add("commentText", commentText);
        // The reply target is sent only when present, so plain comments omit replyAccountId.
        if (!StringUtils.isEmpty(replyAccountId)) {
            params.add("replyAccountId", replyAccountId);
        }

        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.POST, url, params, tag, true, responseListener);
        // replyAccountId is passed to analytics even when empty, since this call is outside the
        // check above it.
        UMHelper.onEvent(Constants.click_comment, "streamId", streamId, "replyAccountId", replyAccountId);

    }

    /**
     * 评论列表
     */
    public static void sendGetProjectComment(String streamId, String startId, String size, String tag,
                                             ApiResponseListener responseListener, ApiErrorListener errorListener) {
        String url = ApiConstants.EXPLORE_SUBJECT_COMMENT;
        // Paging works as for instrument comments: startId marks where the next page begins and
        // size its length.
        ParamBuild params = ParamBuild.create()
                .add("streamId", streamId)
                .add("size", size)
                .add("startId", startId)
        ;

        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.GET, url, params, tag, true, responseListener, errorListener);
    }

    /**
     * 作品详细
     */
    public static void sendGetProjectDetail(String streamId, String tag, ApiResponseListener responseListener) {
        String url = ApiConstants.EXPLORE_DETAIL;
        // The stream id becomes a path segment before the cookie choice is made.
        url = urlAddParams(url, streamId);
        ParamBuild params = ParamBuild.create();
        //登陆的就传cookie
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.GET, url, params, tag, Utils.isLogin(), responseListener);
    }

    /**
     * 获取所有用户标签
     */
    public static void sendGetUserTags(String tag, ApiResponseListener responseListener) {
        String url = ApiConstants.RELEASE_USER_TAGS;
        // null is passed in place of a ParamBuild, so the request carries no parameters at all.
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.GET, url, null, tag, false, responseListener);
    }

    /**
     * 第三方登录
     */
    public static void sendPostThirdPartyLogin(String platformUserId, String accessToken, String tag, ApiResponseListener responseListener) {
        String url = ApiConstants.USER_THIRD_PARTY_LOGIN;
        ParamBuild params = ParamBuild.create()
                .add("platformUserId", platformUserId)
                .add("accessToken", accessToken);
        // Login-type requests send false in the cookie slot.
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.POST, url, params, tag, false, responseListener);
    }

    /**
     * 检查基础包版本
     */
    public static void sendGetCheckBaseVersion(String tag, boolean isNeedCookie, ApiResponseListener responseListener) {
        String url = ApiConstants.CHECK_BASE_VERSION;
        ParamBuild params = ParamBuild.create();

        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.GET, url, params, tag, false, responseListener);
    }

    /**
     * Config文件
     */
    public static void sendGetConfigure(String version, String os, String tag, boolean isNeedCookie, ApiResponseListener responseListener) {
        String url = ApiConstants.RELEASE_CONFIGURE;
        ParamBuild params = ParamBuild.create();
        // The app version and OS name are sent as "v" and "os".
        params.add("v", version);
        params.add("os", os);

        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.GET, url, params, tag, false, responseListener);
    }


    /**
     * 确认发布内容
     */
    public static void sendPostRelease(String contentType, String contentText, String geo, String geoText,
                                       String instrumentId, List contentResources,
                                       String tag, ApiResponseListener responseListener, ApiErrorListener errorListener) {
        String url = ApiConstants.USER_RELEASE;
        // The release body is a model object rather than a ParamBuild, because contentResources is
        // a list.
        ReleaseUpModel releaseUpModel = new ReleaseUpModel();
        releaseUpModel.setContentType(contentType);
        releaseUpModel.setContentText(contentText);
        releaseUpModel.setGeo(geo);
        releaseUpModel.setGeoText(geoText);
        // instrumentId is set only when non-empty, so a post without an instrument leaves that
        // field at the model's default.
        if (!StringUtils.isEmpty(instrumentId))
            releaseUpModel.setInstrumentId(instrumentId);
        releaseUpModel.setContentResources(contentResources);

        try {
            // Gson serializes the model to a JSON string, which is parsed back into a JSONObject
            // for the BaseApi overload that takes one.
            JSONObject params = new JSONObject(new Gson().toJson(releaseUpModel));
            // This overload takes no cookie boolean, unlike every other call in the class.
            BaseApi.getInstance().sendJsonObjectRequest(Request.Method.POST, url, params, tag, responseListener, errorListener);
        } catch (JSONException e) {
            // If the JSON cannot be built, only a stack trace is printed and neither listener is
            // called.
            e.printStackTrace();
        }
    }

    /**
     * 话题列表
     */
    public static void sendGetTopicList(String keyWord, String tag, ApiResponseListener responseListener) {
        String url = ApiConstants.RELEASE_TOPIC;
        ParamBuild params = ParamBuild.create();
        // "k" is added only for a non-empty keyword, so an empty search asks for the unfiltered
        // list.
        if (!StringUtils.isEmpty(keyWord))
            params.add("k", keyWord);
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.GET, url, params, tag, false, responseListener);
    }

    /**
     * 热门话题
     */
    public static void sendGetHotTopicList(String tag, ApiResponseListener responseListener) {
        String url = ApiConstants.RELEASE_HOT_TOPIC;
        ParamBuild params = ParamBuild.create();
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.GET, url, params, tag, false, responseListener);
    }

    /**
     * 获取音频类型的封面
     */
    public static void sendGetReleaseCoverForAudio(String tag, ApiResponseListener responseListener) {
        // Delegates with RELEASE_TYPE_AUDIO, "2".
        sendGetReleaseCover(RELEASE_TYPE_AUDIO, tag, responseListener);
    }

    /**
     * 封面获取
     */
    public static void sendGetReleaseCover(String type, String tag, ApiResponseListener responseListener) {
        String url = ApiConstants.RELEASE_COVER;
        ParamBuild params = ParamBuild.create()
                .add("type", type);

        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.GET, url, params, tag, false, responseListener);
    }


    /**
     * 用户密码重置
     */
    public static void sendPostResetPassword(String telephone, String password, String code, String tag, ApiResponseListener responseListener) {
        String url = ApiConstants.USER_RESET;
        ParamBuild params = ParamBuild.create()
                .add("telephone", telephone)
                .add("password", password)
                .add("code", code);
        // Reset, login, registration and the phone check run without a session, so they send false
        // in the cookie slot.
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.POST, url, params, tag, false, responseListener);
    }

    /**
     * 登录
     */
    public static void sendPostUserLogin(String telephone, String password, String tag, ApiResponseListener responseListener) {
        String url = ApiConstants.USER_LOGIN;
        ParamBuild params = ParamBuild.create()
                .add("telephone", telephone)
                .add("password", password);
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.POST, url, params, tag, false, responseListener);
    }

    /**
     * 注册
     */
    public static void sendPostUserRegistration(String telephone, String password, String code, String tag, ApiResponseListener responseListener) {
        String url = ApiConstants.USER_REGISTRATION;
        ParamBuild params = ParamBuild.create()
                .add("telephone", telephone)
                .add("password", password)
                .add("code", code);
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.POST, url, params, tag, false, responseListener);
    }

    /**
     * 检查电话号码唯一性
     */
    public static void sendGetCheckTel(String telephone, String tag, ApiResponseListener responseListener) {
        String url = ApiConstants.TEL_CHECK;
        ParamBuild params = ParamBuild.create()
                .add("telephone", telephone);
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.GET, url, params, tag, false, responseListener);
    }


    /**
     * 获取验证码
     */
    public static void sendGetVerificationCode(String telephone, String tag, ApiResponseListener responseListener, ApiErrorListener errorListener) {
        String url = ApiConstants.GET_VERIFICATION_CODE;
        ParamBuild params = ParamBuild.create()
                .add("telephone", telephone);
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.GET, url, params, tag, false, responseListener, errorListener);
    }


    /**
     * 获取重置验证码
     */
    public static void sendGetResetVerificationCode(String telephone, String tag, ApiResponseListener responseListener, ApiErrorListener errorListener) {
        String url = ApiConstants.GET_RESET_VERIFICATION_CODE;
        ParamBuild params = ParamBuild.create()
                .add("telephone", telephone);
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.GET, url, params, tag, false, responseListener, errorListener);
    }


    /**
     * 用户信息修改
     */
    public static void sendPostUpdateUserInformation(String headImage, String nickname, String gender, String birthday, String region, String signature, String tags, String tag, ApiResponseListener responseListener) {
        String url = ApiConstants.UPDATE_USER_INFORMATION;
        // nickname and gender are always sent; the optional fields below are added only when
        // non-empty, so an empty value leaves that field out instead of clearing it.
        ParamBuild params = ParamBuild.create()
                .add("nickname", nickname)
                .add("gender", gender);
        if (!StringUtils.isEmpty(birthday))
            params.add("birthday", birthday);
        if (!StringUtils.isEmpty(signature))
            params.add("signature", signature);
        if (!StringUtils.isEmpty(tags))
            params.add("tags", tags);
        if (!StringUtils.isEmpty(headImage))
            params.add("headImage", headImage);
        if (!StringUtils.isEmpty(region))
            params.add("region", region);
        // The profile update sends true in the cookie slot.
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.POST, url, params, tag, true, responseListener);
    }


    /**
     * 验证码验证
     */
    public static void sendPostConfirmVerificationCode(String telephone, String code, String tag, ApiResponseListener responseListener) {
        String url = ApiConstants.CONFIRMATION_VERIFICATION_CODE;
        ParamBuild params = ParamBuild.create()
                .add("telephone", telephone)
                .add("code", code);
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.POST, url, params, tag, false, responseListener);
    }

    /**
     * 取消某类请求
     */
    public static void cancer(String tag) {
        // Cancels through BaseApi every pending request sent with this tag; configuration requests
        // use the empty tag "".
        BaseApi.getInstance().cancel(tag);
    }

    /**
     * 7牛token请求
     */
    public static void sendPostGetQiNiuToken(String type, String num, String tag, ApiResponseListener responseListener) {
        // The short form passes null for the error listener.
        sendPostGetQiNiuToken(type, num, tag, responseListener, null);
    }

    /**
     * 7牛token请求
     * type为1 则num为要上传到图个数
     * 上传音频或者视频则为1个
     */
    public static void sendPostGetQiNiuToken(String type, String num, String tag, ApiResponseListener responseListener,
                                             ApiErrorListener errorListener) {
        String url = ApiConstants.QINIU_TOKEN;
        ParamBuild params = ParamBuild.create()
                .add("type", type)
                .add("num", num);
        // The token request is a POST with true in the cookie slot; type and num are forwarded as
        // given.
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.POST, url, params, tag, true,
                responseListener, errorListener);
    }

    /**
     * 7牛token请求
     * 图片
     */
    public static void sendPostGetQiNiuTokenForImage(String num, String tag, ApiResponseListener responseListener, ApiErrorListener errorListener) {
        sendPostGetQiNiuToken(RELEASE_TYPE_IMAGE, num, tag, responseListener, errorListener);
    }

    /**
     * 7牛token请求
     * 音频
     */
    public static void sendPostGetQiNiuTokenForAudio(String tag, ApiResponseListener responseListener) {
        // Audio and video requests always ask for one token, so num is fixed at "1".
        sendPostGetQiNiuToken(RELEASE_TYPE_AUDIO, "1", tag, responseListener);
    }


    /**
     * 7牛token请求
     * 视频
     */
    public static void sendPostGetQiNiuTokenForVideo(String tag, ApiResponseListener responseListener) {
        // Same as audio but with RELEASE_TYPE_VIDEO, "3".
        sendPostGetQiNiuToken(RELEASE_TYPE_VIDEO, "1", tag, responseListener);
    }


    /**
     * 请求Config文件
     */
    public static void sendGetConfigure(String v, String os) {
        // Sent with the empty tag and a built-in listener, so callers get no callback; everything
        // happens in the success handler below.
        sendGetConfigure(v, os, "", true, new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                super.onResponseSuccess(jsonObject);
                // pareseObject can return null, so each step below checks the model before using
                // it.
                ConfigureModel configureModel = ConfigureModel.pareseObject(jsonObject);
                // The media URL bases and the stored basic version change only when result and
                // urlPrefix are both present; otherwise the old Constants values stay.
                if (configureModel != null && configureModel.getResult() != null && configureModel.getResult().getUrlPrefix() != null) {
                    //7牛图片域名
                    Constants.IMAGE_URL_BASE = configureModel.getResult().getUrlPrefix().getImage();
                    Constants.AUDIO_URL_BASE = configureModel.getResult().getUrlPrefix().getAudio();
                    Constants.VIDEO_URL_BASE = configureModel.getResult().getUrlPrefix().getVideo();
                    // The basic version is stored under its own key next to the full model.
                    SharedPreferencesUtils.setObject("confing_infor_VERSION", configureModel.getResult().getBasicVer());
                }
                //存储 对象
                if (configureModel != null) {
                    // The full model is cached whenever parsing succeeded, even when urlPrefix was
                    // missing.
                    SharedPreferencesUtils.setObject("confing_infor", configureModel);
                }

                // Ad files are fetched only when Utils.isShowAdvert allows it; the list is read
                // back from SharedPreferencesUtils, not taken from this response.
                if (Utils.isShowAdvert()) {
                    List<ConfigureModel.HomeADBean> homeADBeanList = SharedPreferencesUtils.getsHomeADBeanList();
                    String homeAdDir = FileUtils.getAdverDirSavePath();

                    // url and path live outside the loop, so an ad whose type is neither 1 nor 2
                    // reuses the previous ad's values, or "" for the first ad.
                    String url = "";
                    String path = "";
                    for (ConfigureModel.HomeADBean homeADBean : homeADBeanList) {
                        // Type 1 builds an image URL and image file name and type 2 a video URL
                        // and video file name from the same adResources value.
                        if (homeADBean.getAdType() == 1) {
                            url = Utils.getCompleteImageURL(homeADBean.getAdResources());
                            path = FileUtils.addAderImageFileNamePostfix(homeADBean.getAdResources());
                        } else if (homeADBean.getAdType() == 2) {
                            url = Utils.getCompleteVideoURL(homeADBean.getAdResources());
                            path = FileUtils.addAderVideoFileNamePostfix(homeADBean.getAdResources());
                        }

                        // Each file is downloaded inside the response callback, one after another,
                        // into the ad directory.
                        int code = HttpDownloaderUtils.downfile(url, homeAdDir, path);
                        // The download result code is only logged, so a failed download is not
                        // retried here.
                        LogUtils.fileE("下载广告文件    code=" + code + "   path=" + homeAdDir + path);
                    }

                }

            }
        });
    }

}
