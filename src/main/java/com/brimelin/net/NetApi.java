/*
 * Exposes the app's server calls as static methods, so callers never build a Retrofit request
 * themselves. Most methods fetch the BaseApiClient singleton, ask it for a NetApiRetrofit
 * implementation, forward their arguments and return the resulting XJNetPromise. Methods that act
 * for the signed-in user read the session id and account id from SharedPreferencesUtils on every
 * call, so they send whatever those preferences hold at that moment. The upload helpers first turn
 * a File into multipart parts, and uploadResource alone skips the interface and reports through an
 * OkHttp Callback. The class keeps no state of its own.
 */
package com.brimelin.net;

import com.brimelin.main.article.ArticleBean;
import com.brimelin.main.article.ArticleCommentBean;
import com.brimelin.main.beans.Banner2Bean;
import com.brimelin.main.beans.CountryCodeBean;
import com.brimelin.main.beans.CourseBean;
import com.brimelin.main.beans.NewsItemBean;
import com.brimelin.main.beans.OSSUploadBean;
import com.brimelin.main.beans.PageResult;
import com.brimelin.main.beans.SeriesBean;
import com.brimelin.main.beans.UploadResBean;
import com.brimelin.main.beans.UserInfoDTO;
import com.brimelin.main.beans.WXPayBean;
import com.brimelin.model.FollowListModel;
import com.brimelin.model.ReleaseUpModel;
import com.brimelin.model.UserInfoModel;
import com.brimelin.model.UserLoginModel;
import com.brimelin.utils.SharedPreferencesUtils;

import java.io.File;
import java.util.List;
import java.util.Locale;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Query;

public class NetApi {
    // 获取最新文章
    public static XJNetPromise<NetBean<PageResult<ArticleBean>>> getArticleNew(int size, Integer startId) {
        // Retrofit drops a null startId from the query string, while size, being a primitive int,
        // is always sent.
        return BaseApiClient.getInstance().create(NetApiRetrofit.class).getArticleNew(size, startId);
    }

    // 获取关注的人的文章列表
    public static XJNetPromise<NetBean<PageResult<ArticleBean>>> getArticleFollowing(Integer size, Integer startId) {
        // size is an Integer here but the interface method takes an int, so a null size throws
        // NullPointerException on unboxing before any request is built.
        return BaseApiClient.getInstance().create(NetApiRetrofit.class).getArticleFollowing(size, startId);
    }

    // 获取用户信息
    public static XJNetPromise<NetBean<UserInfoModel>> userProfile() {
        // Both stored values are read fresh on every call: the account id fills the {accountId}
        // path segment and the session id goes out as the sessionId query parameter. Retrofit
        // rejects a null path value, so a missing stored account id makes this request fail.
        String sessionId = SharedPreferencesUtils.getSessionId();
        String accountId = SharedPreferencesUtils.getUserInfoAccountId();
        String basicVer = SharedPreferencesUtils.getBasicVer();
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .userProfile(accountId, sessionId);
    }

    // 获取他人的用户信息
    public static XJNetPromise<NetBean<UserInfoModel>> otherUserProfile(int accountId) {
        String sessionId = SharedPreferencesUtils.getSessionId();
        String basicVer = SharedPreferencesUtils.getBasicVer();
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .userProfile(accountId + "", sessionId);
    }

    // 更新用户信息
    public static XJNetPromise<NetBean<UserInfoModel>> updateUserProfile(UserInfoDTO userInfoDTO) {
        String sessionId = SharedPreferencesUtils.getSessionId();
        String accountId = SharedPreferencesUtils.getUserInfoAccountId();
        String basicVer = SharedPreferencesUtils.getBasicVer();
        // Only the five DTO fields are sent, each as a query parameter of the POST. Retrofit omits
        // any field left null instead of sending it empty.
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .updateUserProfile(userInfoDTO.nickName, userInfoDTO.gender, userInfoDTO.headUrl, userInfoDTO.signature, userInfoDTO.telephone);
    }

    //获取某个人的文章流水
    public static XJNetPromise<NetBean<PageResult<ArticleBean>>> articleList(String accountId, Integer size, Integer startId) {
        String sessionId = SharedPreferencesUtils.getSessionId();
        String basicVer = SharedPreferencesUtils.getBasicVer();
        // Unlike the favourites list, the caller chooses the account here, so this can fetch any
        // user's posts. The session id still comes from the signed-in user.
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .articleList(accountId, sessionId, size, startId);
    }

    // 获取收藏文章列表
    public static XJNetPromise<NetBean<PageResult<ArticleBean>>> articleFavoriteList(@Query("size") Integer size,
                                                                                     @Query("startId") Integer startId) {
        // Retrofit does not read the @Query annotations on these parameters, because it only
        // inspects NetApiRetrofit. The names sent to the server come from that interface.
        String sessionId = SharedPreferencesUtils.getSessionId();
        String accountId = SharedPreferencesUtils.getUserInfoAccountId();
        String basicVer = SharedPreferencesUtils.getBasicVer();
        // Account and session both come from preferences, so this lists the signed-in user's
        // favourites. size and startId keep the same order as articleList.
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .articleFavoriteList(accountId, sessionId, size, startId);
    }

    // 关注列表
    public static XJNetPromise<NetBean<FollowListModel.ResultBean>> myFollowing(String uid) {
        // uid is substituted into the path as given, and Retrofit rejects a null uid instead of
        // sending it.
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .myFollowing(uid);
    }

    // 关注某人
    public static XJNetPromise<NetBean<Object>> addFollow(String uid) {
        // addFollow and cancelFollow share the URL /core/relation/follow/{uid}. Only the verb
        // tells the server which action is meant: POST follows and DELETE unfollows.
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .addFollow(uid);
    }

    // 取消关注某人
    public static XJNetPromise<NetBean<Object>> cancelFollow(String uid) {
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .cancelFollow(uid);
    }

    // 粉丝列表
    public static XJNetPromise<NetBean<FollowListModel.ResultBean>> myFollowers(String uid) {
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .myFollowers(uid);
    }

    // 获取系列列表
    public static XJNetPromise<NetBean<PageResult<SeriesBean>>> seriesList(Integer startId, Integer size) {
        // The argument order here is startId then size, the reverse of the article lists. Both are
        // Integer, so swapping them still compiles but requests a different page.
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .seriesList(startId, size);
    }

    // 获取系列详情
    public static XJNetPromise<NetBean<SeriesBean>> seriesDetail(Integer streamId) {
        // The argument named streamId is the series id, and it fills {seriesId}.
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .seriesDetail(streamId);
    }

    // 系列课程列表
    public static XJNetPromise<NetBean<PageResult<CourseBean>>> seriesCourseList(Integer streamId) {
        // No size or startId is sent, so unlike seriesList the page size is left entirely to the
        // server.
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .seriesCourseList(streamId);
    }

    // 课程进度
    public static XJNetPromise<NetBean<Object>> courseProgress(Integer courseId, Integer lastPlayTime) {
        // Posts the playback position as the lastPlayTime query parameter of that course's
        // progress URL.
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .courseProgress(courseId, lastPlayTime);
    }

    // 课程历史记录
    public static XJNetPromise<NetBean<PageResult<CourseBean>>> userHistory(Integer startId, Integer size) {
        // Uses the same startId-then-size order as seriesList.
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .userHistory(startId, size);
    }

    // 更新课程进度
    public static XJNetPromise<NetBean<Object>> postCourseProgress(Integer streamId, Integer startId) {
        // Reaches the same endpoint as courseProgress: streamId fills {courseId} and startId is
        // sent as lastPlayTime. For example, (7, 120) posts to
        // /core/edu/course/7/progress?lastPlayTime=120.
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .postCourseProgress(streamId, startId);
    }

    //获取banner
    public static XJNetPromise<NetBean<List<Banner2Bean>>> getBanner(String pageCode) {
        // pageCode selects which page's banners come back. The payload is a plain list, not a
        // PageResult.
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .getBanner(pageCode);
    }

    // 获取文章详情
    public static XJNetPromise<NetBean<ArticleBean>> articleDetail(Integer streamId) {
        // Reads /core/article/{streamId}, which is a different endpoint from article(); that
        // method uses /core/social/content/detail/{streamId}.
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .articleDetail(streamId);
    }

    //文章评论列表
    public static XJNetPromise<NetBean<PageResult<ArticleCommentBean>>> articleCommentList(Integer streamId, Integer start, Integer size) {
        // The start argument is sent under the name startId.
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .articleCommentList(streamId, start, size);
    }

    // 获取短信验证码
    public static XJNetPromise<NetBean<Object>> getSmsCode(String type, String telephone, String countryCode) {
        // type becomes a path segment of /sms/code/{type}, so it must be non-null. telephone and
        // countryCode travel as query parameters.
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .getSmsCode(type, telephone, countryCode);

    }

    // 短信登录接口
    public static XJNetPromise<NetBean<UserLoginModel.ResultBean>> smsLogin(String telephone, String smsCode, String countryCode) {
        // The code is sent as smscode, while resetPassword sends its code as code, because the
        // parameter names differ per endpoint.
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .smsLogin(telephone, smsCode, countryCode);
    }

    // 重置密码接口
    public static XJNetPromise<NetBean<Object>> resetPassword(String telephone, String password, String smscode, String countryCode) {
        // All four arguments are Strings, so a call with them in another order still compiles but
        // sends each value under the wrong name.
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .resetPassword(telephone, password, smscode, countryCode);
    }

    // 获取国家码
    public static XJNetPromise<NetBean<List<CountryCodeBean>>> countryCode() {
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().toString();
        String countryCode = Locale.getDefault().getCountry();
        // Only the locale's region is used, lowercased. A default locale of zh_CN gives "cn" and a
        // request to /core/common/countryCode/cn. A locale with no region gives an empty country,
        // which leaves that path segment empty.
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .countryCode(countryCode.toLowerCase());
    }

    // 登录
    public static XJNetPromise<NetBean<UserLoginModel.ResultBean>> userlogin(String password, String telephone, String countryCode) {
        // Unlike smsLogin, password comes first and telephone second. All three are Strings, so a
        // swapped call compiles and sends the values under the wrong names.
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .userlogin(password, telephone, countryCode);
    }

    // 登出
    public static XJNetPromise<NetBean<UserInfoModel>> userlogout() {
        // Sends only the stored session id and does not change the stored preferences itself.
        String sessionId = SharedPreferencesUtils.getSessionId();
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .userlogout(sessionId);
    }

    // 销户
    public static XJNetPromise<NetBean<Object>> usereDstroy() {
        // Sends only the stored session id, as a query parameter of a DELETE request.
        String sessionId = SharedPreferencesUtils.getSessionId();
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .usereDstroy(sessionId);
    }

    // 上传附件 /center/common/aliUpload
    public static XJNetPromise<UploadResBean> uploadRes(File file) {
        // 文件格式说明
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/otcet-stream"), file);
        // The file is wrapped as the body of a part named files, with the file's own name as the
        // filename. The interface method is @Multipart, so this part and the fixed description
        // part together make up the request.
        MultipartBody.Part body = MultipartBody.Part.createFormData("files", file.getName(), requestFile);

        // 文件描述
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "This is a description");

        // The result is an UploadResBean directly, not wrapped in NetBean like the other calls.
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .uploadRes(description, body);
    }

    /**
     * Builds the same request as the one-argument uploadRes. The only difference is that the file
     * body is an UploadRequestBody built with the listener.
     */
    public static XJNetPromise<UploadResBean> uploadRes(File file, UploadFileListener uploadFileListener) {
        // 文件格式说明，带上传进度回调
        UploadRequestBody uploadRequestBody = new UploadRequestBody(MediaType.parse("application/otcet-stream"), file, uploadFileListener);
        MultipartBody.Part body = MultipartBody.Part.createFormData("files", file.getName(), uploadRequestBody);
        // 文件描述
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "This is a description");

        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .uploadRes(description, body);
    }

    //上传文件到指定地址
    public static void uploadResource(String path, File file, UploadFileListener uploadFileListener, Callback callback) {
        // Skips NetApiRetrofit and passes path, listener, callback and file to
        // BaseApiClient.uploadResource. The outcome arrives through the OkHttp Callback, which is
        // why this method returns nothing.
        BaseApiClient.getInstance()
                .uploadResource(path, uploadFileListener, callback, file);
    }

    // 获取上传地址信息  /core/common/uploadUrl
    public static XJNetPromise<NetBean<OSSUploadBean>> getUploadUrl(String resType, String resClass, String type) {
        // The parameters are renamed on the wire: resType is sent as bizType, resClass as objType
        // and type as objFormat.
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .getUploadUrl(resType, resClass, type);
    }

    // 收藏文章
    public static XJNetPromise<NetBean<Object>> favoriteArticle(Integer stramId) {
        // Favouriting and unfavouriting share one URL: POST adds and DELETE removes, the same
        // pattern likes and follows use.
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .favoriteArticle(stramId);
    }

    // 取消收藏文章
    public static XJNetPromise<NetBean<Object>> removeFavoriteArticle(Integer stramId) {
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .removeFavoriteArticle(stramId);
    }

    // 关注某人
    public static XJNetPromise<NetBean<Object>> followUser(Integer accountId) {
        // Hits the same endpoint as addFollow but takes the id as an Integer, which Retrofit
        // writes as text. For example, 42 gives /core/relation/follow/42.
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .followUser(accountId);
    }

    // 取消关注某人
    public static XJNetPromise<NetBean<Object>> removeFollowUser(Integer accountId) {
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .removeFollowUser(accountId);
    }

    // 喜欢文章
    public static XJNetPromise<NetBean<Object>> likeArticle(Integer stramId) {
        // likeArticle and removeLikeArticle differ only by verb on
        // /core/social/content/like/{streamId}.
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .likeArticle(stramId);
    }

    // 取消喜欢文章
    public static XJNetPromise<NetBean<Object>> removeLikeArticle(Integer stramId) {
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .removeLikeArticle(stramId);
    }

    // 评论文章
    public static XJNetPromise<NetBean<Object>> commentArticle(Integer streamId, String commentText, Integer replyAccountId) {
        // commentText goes in the query string, which Retrofit URL-encodes. A null replyAccountId
        // is dropped from the query.
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .commentArticle(streamId, commentText, replyAccountId);
    }

    // 删除评论
    public static XJNetPromise<NetBean<Object>> delCommentArticle(Integer commentId) {
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .delCommentArticle(commentId);
    }

    // 获取文章
    public static XJNetPromise<NetBean<ArticleBean>> article(Integer stramId) {
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .article(stramId);
    }

    //获取新闻资讯
    public static XJNetPromise<NetBean<List<NewsItemBean>>> newsList(String streamId) {
        // The argument called streamId fills the {type} path segment of /core/article/data/{type}.
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .newsList(streamId);
    }

    //发表新帖
    public static XJNetPromise<NetBean<Object>> publishArticle(ReleaseUpModel releaseUpModel) {
        // The whole model is sent as the request body through @Body, so its serialised form
        // depends on the converter set on the Retrofit instance.
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .publishArticle(releaseUpModel);
    }

    //删除帖子
    public static XJNetPromise<NetBean<Object>> deleteArticle(Integer streamId) {
        // Sends a DELETE to /core/social/content/{streamId}, under the same base path that
        // publishArticle posts to.
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .deleteArticle(streamId);
    }

    // 微信商品支付
    public static XJNetPromise<NetBean1<WXPayBean>> wxAppPay(String orderNumber, String amount) {
        // Payment responses use the NetBean1 wrapper instead of NetBean. amount is passed on
        // exactly as the caller gives it, with no formatting here.
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .wxAppPay(orderNumber, amount);
    }

    // 阿里商品支付
    public static XJNetPromise<NetBean1<String>> aliAppPay(String orderNumber, String amount) {
        // This payment call's payload is a plain String inside NetBean1.
        return BaseApiClient.getInstance()
                .create(NetApiRetrofit.class)
                .aliAppPay(orderNumber, amount);
    }
}
