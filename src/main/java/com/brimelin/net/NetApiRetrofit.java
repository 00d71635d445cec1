/*
 * Declares the HTTP endpoints as a Retrofit service. Each method's annotation gives the verb and
 * path, @Path values fill the braces, @Query values are appended to the URL, and @Body or
 * @Multipart parts form the body. Every abstract method returns XJNetPromise, which Retrofit can
 * only produce through a matching call adapter registered on the instance that creates this
 * interface. Paths that begin with a slash resolve against the root of the base URL and replace
 * any path the base URL carries. The one static method does not use Retrofit at all: it builds a
 * parameter set and hands it to BaseApi with a listener.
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
import com.brimelin.main.beans.WXPayBean;
import com.brimelin.model.FollowListModel;
import com.brimelin.model.ReleaseUpModel;
import com.brimelin.model.UserInfoModel;
import com.brimelin.model.UserLoginModel;
import com.brimelin.net.api.ApiConstants;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.net.api.BaseApi;
import com.brimelin.net.api.ParamBuild;
import com.brimelin.utils.StringUtils;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NetApiRetrofit {
    // 获取最新的文章
    @GET("/core/social/content/new")
    XJNetPromise<NetBean<PageResult<ArticleBean>>> getArticleNew(@Query("size") int size,
                                                                 @Query("startId") Integer startId);

    // 获取关注的人的文章列表
    @GET("/core/social/content/following")
    XJNetPromise<NetBean<PageResult<ArticleBean>>> getArticleFollowing(@Query("size") int size,
                                                                       @Query("startId") Integer startId);

    // 获取用户信息  /core/user/profile
    @GET(" /core/user/profile/{accountId}")
    XJNetPromise<NetBean<UserInfoModel>> userProfile(@Path("accountId") String accountId, @Query("sessionId") String sessionId);

    /**
     * Sends a profile update through BaseApi instead of a Retrofit proxy and reports the outcome
     * to listener. nickname and gender are added unconditionally. The other five fields are added
     * only when StringUtils.isEmpty says they have content, so a blank value is left out rather
     * than sent. For example, a call that gives only a nickname, a gender and a region builds
     * three parameters. TAGS is sent as tags, while the lowercase tag argument goes straight to
     * sendJsonObjectRequest and never becomes a parameter.
     */
    static void sendPostUpdateUserInformation(String HEAD_IMG, String NICK_NAME, String GENDER,
                                              String BIRTHDAY, String region, String SIGNATURE,
                                              String TAGS, String tag, ApiResponseListener listener) {
        // The target URL is a constant from ApiConstants rather than an annotation, so changing
        // this endpoint means changing that constant.
        String url = ApiConstants.UPDATE_USER_INFORMATION;
        // The two mandatory fields are chained onto the builder. The optional fields below are
        // added to the same instance, so they all go out in one request.
        ParamBuild paramBuild = ParamBuild.create()
                .add("nickname", NICK_NAME)
                .add("gender", GENDER);
        // birthday, like tags and region below, has no counterpart among the Retrofit methods in
        // this interface, so this helper is the only way here to send it.
        if (!StringUtils.isEmpty(BIRTHDAY)) {
            paramBuild.add("birthday", BIRTHDAY);
        }
        if (!StringUtils.isEmpty(SIGNATURE)) {
            paramBuild.add("signature", SIGNATURE);
        }
        if (!StringUtils.isEmpty(TAGS)) {
            paramBuild.add("tags", TAGS);
        }
        // The head image is sent under the key headImage, the same name updateUserProfile uses on
        // the Retrofit side.
        if (!StringUtils.isEmpty(HEAD_IMG)) {
            paramBuild.add("headImage", HEAD_IMG);
        }
        // region is sent only when present, so a profile update through this helper never clears
        // it by sending an empty value.
        if (!StringUtils.isEmpty(region)) {
            paramBuild.add("region", region);
        }
        // 1 为 POST 请求
        BaseApi.getInstance().sendJsonObjectRequest(1, url, paramBuild, tag, true, listener);
    }

    // 更新用户信息
    @POST("/core/user/profile")
    XJNetPromise<NetBean<UserInfoModel>> updateUserProfile(@Query("nickname") String nickname, @Query("gender") String gender, @Query("headImage") String headImage, @Query("signature") String signature, @Query("telephone") String telephone);

    //获取某个人的文章流水
    @GET("/core/social/content/users")
    XJNetPromise<NetBean<PageResult<ArticleBean>>> articleList(@Query("accountId") String accountId, @Query("sessionId") String sessionId, @Query("size") Integer size, @Query("startId") Integer startId);

    // 获取收藏文章列表
    @GET("/core/social/content/favorite")
    XJNetPromise<NetBean<PageResult<ArticleBean>>> articleFavoriteList(@Query("accountId") String accountId, @Query("sessionId") String sessionId, @Query("size") Integer size, @Query("startId") Integer startId);

    // 获取关注列表
    @GET("/core/relation/following/{uid}")
    XJNetPromise<NetBean<FollowListModel.ResultBean>> myFollowing(@Path("uid") String uid);

    // 关注某人
    @POST("/core/relation/follow/{uid}")
    XJNetPromise<NetBean<Object>> addFollow(@Path("uid") String uid);

    // 取消关注某人
    @DELETE("/core/relation/follow/{uid}")
    XJNetPromise<NetBean<Object>> cancelFollow(@Path("uid") String uid);

    // 粉丝列表
    @GET("/core/relation/followers/{uid}")
    XJNetPromise<NetBean<FollowListModel.ResultBean>> myFollowers(@Path("uid") String uid);

    // 获取系列列表
    @GET("/core/edu/series")
    XJNetPromise<NetBean<PageResult<SeriesBean>>> seriesList(@Query("startId") Integer startId, @Query("size") Integer size);

    // 获取系列详情
    @GET("/core/edu/series/{seriesId}")
    XJNetPromise<NetBean<SeriesBean>> seriesDetail(@Path("seriesId") Integer streamId);

    // 系列课程列表
    @GET("/core/edu/series/{seriesId}/courses")
    XJNetPromise<NetBean<PageResult<CourseBean>>> seriesCourseList(@Path("seriesId") Integer streamId);

    // 课程进度
    @POST("/core/edu/course/{courseId}/progress")
    XJNetPromise<NetBean<Object>> courseProgress(@Path("courseId") Integer courseId, @Query("lastPlayTime") Integer lastPlayTime);

    // 课程历史记录 /core/edu/course/userHistory
    @GET("/core/edu/course/userHistory")
    XJNetPromise<NetBean<PageResult<CourseBean>>> userHistory(@Query("startId") Integer startId, @Query("size") Integer size);

    // 更新课程进度
    @POST("/core/edu/course/{courseId}/progress")
    XJNetPromise<NetBean<Object>> postCourseProgress(@Path("courseId") Integer streamId, @Query("lastPlayTime") Integer startId);

    // banner api
    @GET("/core/common/banner")
    XJNetPromise<NetBean<List<Banner2Bean>>> getBanner(@Query("pageCode") String pageCode);

    // 获取文章详情
    @GET("/core/article/{streamId}")
    XJNetPromise<NetBean<ArticleBean>> articleDetail(@Path("streamId") Integer streamId);

    //文章评论列表
    @GET("/core/social/content/comment")
    XJNetPromise<NetBean<PageResult<ArticleCommentBean>>> articleCommentList(@Query("streamId") Integer streamId, @Query("startId") Integer start, @Query("size") Integer size);

    // 获取短信验证码
    @GET("/sms/code/{type}")
    XJNetPromise<NetBean<Object>> getSmsCode(@Path("type") String type, @Query("telephone") String telephone, @Query("countryCode") String countryCode);

    // 短信登录方法
    @POST("/core/user/smsLogin")
    XJNetPromise<NetBean<UserLoginModel.ResultBean>> smsLogin(@Query("telephone") String telephone, @Query("smscode") String smsCode, @Query("countryCode") String countryCode);

    // 获取国家码
    @GET("/core/common/countryCode/{country}")
    XJNetPromise<NetBean<List<CountryCodeBean>>> countryCode(@Path("country") String country);

    // 登录
    @POST("/core/user/login")
    XJNetPromise<NetBean<UserLoginModel.ResultBean>> userlogin(@Query("password") String password, @Query("telephone") String telephone, @Query("countryCode") String countryCode);

    // 重置密码接口
    @POST("/core/user/reset")
    XJNetPromise<NetBean<Object>> resetPassword(@Query("telephone") String telephone, @Query("password") String password, @Query("code") String smscode, @Query("countryCode") String countryCode);

    // 登出
    @POST("/core/user/logout")
    XJNetPromise<NetBean<UserInfoModel>> userlogout(@Query("sessionId") String sessionId);

    // 销户
    @DELETE("/core/user/destroy")
    XJNetPromise<NetBean<Object>> usereDstroy(@Query("sessionId") String sessionId);

    // 文件上传  /center/common/aliUpload
    @Multipart
    @POST("/center/common/aliUpload")
    XJNetPromise<UploadResBean> uploadRes(@Part("description") RequestBody description, @Part MultipartBody.Part file);

    // 获取上传地址信息  /core/common/uploadUrl
    @GET("/core/common/uploadUrl")
    XJNetPromise<NetBean<OSSUploadBean>> getUploadUrl(@Query("bizType") String resType, @Query("objType") String resClass, @Query("objFormat") String type);

    // 收藏文章
    @POST("/core/social/content/favorite/{streamId}")
    XJNetPromise<NetBean<Object>> favoriteArticle(@Path("streamId") Integer streamId);

    // 取消收藏文章
    @DELETE("/core/social/content/favorite/{streamId}")
    XJNetPromise<NetBean<Object>> removeFavoriteArticle(@Path("streamId") Integer streamId);

    // 关注某人
    @POST("/core/relation/follow/{accountId}")
    XJNetPromise<NetBean<Object>> followUser(@Path("accountId") Integer streamId);

    // 取消关注某人
    @DELETE("/core/relation/follow/{accountId}")
    XJNetPromise<NetBean<Object>> removeFollowUser(@Path("accountId") Integer streamId);

    // 喜欢文章
    @POST("/core/social/content/like/{streamId}")
    XJNetPromise<NetBean<Object>> likeArticle(@Path("streamId") Integer streamId);

    // 取消喜欢文章
    @DELETE("/core/social/content/like/{streamId}")
    XJNetPromise<NetBean<Object>> removeLikeArticle(@Path("streamId") Integer streamId);

    // 评论文章
    @POST("/core/social/content/comment")
    XJNetPromise<NetBean<Object>> commentArticle(@Query("streamId") Integer streamId, @Query("commentText") String commentText, @Query("replyAccountId") Integer replyAccountId);

    // 删除评论 /core/social/content/comment
    @DELETE("/core/social/content/comment/{commentId}")
    XJNetPromise<NetBean<Object>> delCommentArticle(@Path("commentId") Integer commentId);

    // 获取文章
    @GET("/core/social/content/detail/{streamId}")
    XJNetPromise<NetBean<ArticleBean>> article(@Path("streamId") Integer streamId);

    // 举报帖子
    @POST("/user/report")
    XJNetPromise<NetBean<UserInfoModel>> reportArticle(@Query("streamId") Integer streamId);

    //获取新闻资讯
    @GET("/core/article/data/{type}")
    XJNetPromise<NetBean<List<NewsItemBean>>> newsList(@Path("type") String type);

    //发表新贴
    @POST("/core/social/content")
    XJNetPromise<NetBean<Object>> publishArticle(@Body ReleaseUpModel model);

    //删除帖子
    @DELETE("/core/social/content/{streamId}")
    XJNetPromise<NetBean<Object>> deleteArticle(@Path("streamId") Integer streamId);

    // 微信商品支付
    @POST("/wxpay/v3/app")
    XJNetPromise<NetBean1<WXPayBean>> wxAppPay(@Query("orderNumber") String orderNumber, @Query("amount") String amount);

    // 阿里商品支付
    @POST("/alipay/app")
    XJNetPromise<NetBean1<String>> aliAppPay(@Query("orderNumber") String orderNumber, @Query("amount") String amount);
}
