/*
 * Holds the app's request tags and its server endpoint URLs as static string constants. Each tag
 * is a plain literal whose value repeats its field name. Each endpoint is built when the class is
 * first initialised, by joining BASE_URL (picked once through getBaseUrl()) with either
 * API_VERSION or a fixed path. Fields are initialised in declaration order and none is reassigned,
 * so every URL keeps the prefix chosen at that moment.
 */
package com.brimelin.net.api;

import com.brimelin.utils.Utils;

/**
 * api常量
 * tag都应该在这里进行统一管理
 */
public class ApiConstants {
    
    /**
     * Tags stay distinct only as long as their values do; a new tag should keep the
     * value-equals-name pattern, because two fields sharing one value could not be told apart
     * wherever tags are compared.
     */
    public static final String REQUEST_TAG_WHOLE = "REQUEST_TAG_WHOLE";//成员Activity一定用！如果没列出，请先添加之
    public static final String REQUEST_TAG_LOGINACTIVITY = "REQUEST_TAG_LOGINACTIVITY";
    public static final String REQUEST_TAG_SEARCHACTIVITY = "REQUEST_TAG_SEARCHACTIVITY";
    public static final String REQUEST_TAG_MUSICALLIBRARYLISTACTIVITY = "REQUEST_TAG_MUSICALLIBRARYLISTACTIVITY";//乐器库
    public static final String REQUEST_TAG_MUSICALDETAILACTIVITY = "REQUEST_TAG_MUSICALDETAILACTIVITY";//乐器库 详情
    public static final String REQUEST_TAG_MUSICALCOMMENTLISTACTIVITY = "REQUEST_TAG_MUSICALCOMMENTLISTACTIVITY";//乐器库 评论列表
    public static final String REQUEST_TAG_FOLLOWLISTACTIVITY = "REQUEST_TAG_FOLLOWLISTACTIVITY";//关注列表
    public static final String REQUEST_TAG_TOPICHOTLISTACTIVITY = "REQUEST_TAG_TOPICHOTLISTACTIVITY";//话题列表--热
    public static final String REQUEST_TAG_TOPICEXPLOREACTIVITY = "REQUEST_TAG_TOPICEXPLOREACTIVITY";//话题下的探索列表
    public static final String REQUEST_TAG_EXPLOREDETAILACTIVITY = "REQUEST_TAG_EXPLOREDETAILACTIVITY";      //探索详情页面
    public static final String REQUEST_TAG_FORGETPASSWORDACTIVITY = "REQUEST_TAG_FORGETPASSWORDACTIVITY";//忘记密码
    public static final String REQUEST_TAG_REGISTERTELEPHONEACTIVITY = "REQUEST_TAG_REGISTERTELEPHONEACTIVITY";//注册电话
    public static final String REQUEST_TAG_REGISTERPERSONALINFORMATIONACTIVITY = "REQUEST_TAG_REGISTERPERSONALINFORMATIONACTIVITY";//注册个人信息
    public static final String REQUEST_TAG_MUSICALSPECIFICATIONACTIVITY = "REQUEST_TAG_MUSICALSPECIFICATIONACTIVITY";//评论乐器库列表
    public static final String REQUEST_TAG_BINDACCOUNTACTIVITY = "REQUEST_TAG_BINDACCOUNTACTIVITY";//绑定账号
    public static final String REQUEST_TAG_SELECTTOPICACTIVITY = "REQUEST_TAG_SELECTTOPICACTIVITY";//选择话题
    public static final String REQUEST_TAG_SELECTUSERACTIVITY = "REQUEST_TAG_SELECTUSERACTIVITY";   //选择关注用户
    public static final String REQUEST_TAG_FANSFOLLOWLISTACTIVITY = "REQUEST_TAG_FANSFOLLOWLISTACTIVITY";   //粉丝列表
    public static final String REQUEST_TAG_OTHERPERSONACTIVITY = "REQUEST_TAG_OTHERPERSONACTIVITY";   //点击其他用户的头像进入页面
    public static final String REQUEST_TAG_RECOMMENDFOLLOWLISTACTIVITY = "REQUEST_TAG_RECOMMENDFOLLOWLISTACTIVITY";//推荐用户列表
    public static final String REQUEST_TAG_BASEFOLLOWLISTACTIVITY = "REQUEST_TAG_BASEFOLLOWLISTACTIVITY";
    public static final String REQUEST_TAG_MUSICALLIBRARYFRAGMENT = "REQUEST_TAG_MUSICALLIBRARYFRAGMENT";//乐器库
    public static final String REQUEST_TAG_SYLLABUSFRAGMENT = "REQUEST_TAG_SYLLABUSFRAGMENT";//我的学堂课程大纲
    public static final String REQUEST_TAG_HOMEFRAGMENT = "REQUEST_TAG_HOMEFRAGMENT";//首页
    public static final String REQUEST_TAG_MYFRAGMENT = "REQUEST_TAG_MYFRAGMENT";//我的
    public static final String REQUEST_TAG_ACCOUNTSETTINGACTIVITY = "REQUEST_TAG_ACCOUNTSETTINGACTIVITY";//账户设置
    public static final String REQUEST_TAG_SEARCHUSERFRAGMENT = "REQUEST_TAG_SEARCHUSERFRAGMENT";//搜索 用户
    public static final String REQUEST_TAG_SEARCHMUSICALFRAGMENT = "REQUEST_TAG_SEARCHMUSICALFRAGMENT";//搜索 乐器
    public static final String REQUEST_TAG_RELEASEACTIVITY = "REQUEST_TAG_RELEASEACTIVITY";//发布
    public static final String REQUEST_TAG_RELEASAUDIOACTIVITY = "REQUEST_TAG_RELEASAUDIOACTIVITY";//发布音频
    public static final String REQUEST_TAG_RELEASEIMAGEACTIVITY = "REQUEST_TAG_RELEASEIMAGEACTIVITY";//发布图片
    public static final String REQUEST_TAG_RELEASVIDEOACTIVITY = "REQUEST_TAG_RELEASVIDEOACTIVITY";//发布视频
    public static final String REQUEST_TAG_EXPLOREHOTTESTFRAGMENT = "REQUEST_TAG_EXPLOREHOTTESTFRAGMENT";//探索-最热列表
    public static final String REQUEST_TAG_EXPLORENEWESTFRAGMENT = "REQUEST_TAG_EXPLORENEWESTFRAGMENT";//探索-最新列表
    public static final String REQUEST_TAG_EXPLORESUBJECTFRAGMENT = "REQUEST_TAG_EXPLORESUBJECTFRAGMENT";//乐器库 评论 列表
    public static final String REQUEST_TAG_MYMESSAGEACTIVITY = "REQUEST_TAG_MYMESSAGEACTIVITY";//消息
    public static final String REQUEST_TAG_MEDIAPLAYACTIVITY = "REQUEST_TAG_MEDIAPLAYACTIVITY";//播放
    public static final String REQUEST_TAG_VIDEOPLAYACTIVITY = "REQUEST_TAG_VIDEOPLAYACTIVITY";//播放video
    /**
     * Of these two candidate prefixes, only the one returned by getBaseUrl() ends up in BASE_URL
     * and hence in the endpoint fields below.
     */
    public static final String BASE_URL_DEBUG = "https://test.mymusichome.com";//接口前缀 测试
    public static final String BASE_URL_RELEASE = "https://api.mymusichome.com";//接口前缀 正式
    /**
     * This is not a compile-time constant because it comes from a method call, so it is set during
     * class initialisation. getBaseUrl() can already read BASE_URL_RELEASE here because that
     * literal constant is inlined. Every URL field that concatenates BASE_URL must be declared
     * below this line, since naming it earlier would be an illegal forward reference.
     */
    public static final String BASE_URL = getBaseUrl();//接口前缀
    /**
     * This is a compile-time constant, so it is inlined wherever used and its position after
     * BASE_URL does not matter. Changing it moves only the endpoints that insert "/"+API_VERSION;
     * paths such as "/sms/code/...", "/basic/...", "/libv2/..." or "/article/cover" are joined
     * straight to BASE_URL and stay put.
     */
    public static final String API_VERSION = "userv2";                        //版本等
    /**
     * Worked example: this becomes BASE_URL + "/" + "userv2" + "/teaching/progress", the same
     * string later assigned to CHANGE_COURSE_PROGERSS, so both names address one path.
     */
    public static final String COURSE_PROGERSS = BASE_URL+"/"+API_VERSION+"/teaching/progress";                        //课程进度
    /**
     * Unlike most endpoints here, this path has its own "/teaching-api" segment and no
     * API_VERSION.
     */
    public static final String COURSE = BASE_URL+"/teaching-api/syllabus";                          //课程大纲
    /**
     * Tag constants placed among the URLs are plain literals that do not read BASE_URL, so their
     * order relative to the URL fields is free.
     */
    public static final String REQUEST_TAG_CHAPTERSDETAILFRAGMENT = "REQUEST_TAG_CHAPTERSDETAILFRAGMENT";//我的学堂课程大纲文章课程
    public static final String REQUEST_TAG_CHAPTERSSUMMARYFRAGMENT = "REQUEST_TAG_CHAPTERSSUMMARYFRAGMENT";//我的学堂课程大纲视频、音频课程
    public static final String REQUEST_TAG_MUSICALSELCTVERSIONACTIVITY = "REQUEST_TAG_MUSICALSELCTVERSIONACTIVITY";//选择乐器库品牌型
    public static final String MY_MESSAGE_MSGINFO = BASE_URL+"/"+API_VERSION+"/msginfo";                          //消息中心
    /**
     * This holds the same string as DELETER_MY_MESSAGE at the end of the class; the two names
     * differ in intent, not in the URL they hold.
     */
    public static final String MY_MESSAGE_PLATFORM = BASE_URL+"/"+API_VERSION+"/msgbox";                        //我的平台消息
    /**
     * The "/basic/home/..." paths, like HOME_POPULAR, are joined to BASE_URL without API_VERSION.
     */
    public static final String NEW_HOME_HEAD = BASE_URL+"/basic/home/ad";                                //新版首页头图
    public static final String NEW_HOME_LIST = BASE_URL+"/basic/home/list";                                //新版首页列表
    public static final String SEARCH_USER = BASE_URL+"/"+API_VERSION+"/profile/search";                         //搜索 用户
    public static final String MUSICAL_SUBJECT_LIST = BASE_URL+"/"+API_VERSION+"/article/instrument/related";     //乐器库探索探索列表
    public static final String MUSICAL_EXPLORE_COMMENT = BASE_URL+"/"+API_VERSION+"/instrument/comment";              //乐器库评论列表
    public static final String TEL_CHECK = BASE_URL+"/"+API_VERSION+"/tel/check";                        //检测某个手机号的可用状态
    /**
     * The three SMS code URLs share the "/sms/code/" prefix and differ only in the last segment
     * (register, reset, binding). CONFIRMATION_VERIFICATION_CODE appends "/validate/register" to
     * the same prefix.
     */
    public static final String GET_VERIFICATION_CODE = BASE_URL + "/sms/code/register";               //注册时获取验证码
    public static final String GET_RESET_VERIFICATION_CODE = BASE_URL + "/sms/code/reset";            //重置密码时获取验证码
    public static final String GET_RESET_BINGD_TELEPHONE_CODE = BASE_URL + "/sms/code/binding";       //绑定手机号时获取验证码
    public static final String GET_BINGD_PLATFORM = BASE_URL+"/"+API_VERSION+"/platform";                          //获取已绑定的平台列表
    public static final String RELEASE_COVER = BASE_URL + "/article/cover";                           //发布时获取随机封面
    public static final String RELEASE_TOPIC = BASE_URL+"/"+API_VERSION+"/topic/search";                       //发布时查询相关话题
    public static final String RELEASE_HOT_TOPIC = BASE_URL + "/article/topic/hot";                   //发布时查询热门话题
    public static final String CHECK_BASE_VERSION = BASE_URL + "/basic/check";                        //获取基础服务版本号
    public static final String RELEASE_CONFIGURE = BASE_URL + "/basic/conf";                        //获取发布、编辑资料配置参数
    public static final String RELEASE_USER_TAGS = BASE_URL + "/user/tags";                          //发布时获取分类
    public static final String EXPLORE_HOT_LIST = BASE_URL+"/"+API_VERSION+"/article/hot";                        //探索[2.最热列表]
    public static final String TOPIC_EXPLORE_LIST = BASE_URL+"/"+API_VERSION+"/topic/articles";                    //话题列表下的内容
    public static final String TOPIC_INFO = BASE_URL+"/"+API_VERSION+"/topic";                             //话题信息
    public static final String EXPLORE_NEW_LIST = BASE_URL+"/"+API_VERSION+"/article/new";                        //探索[1.最新列表]
    public static final String EXPLORE_FOLLOW_LIST = BASE_URL+"/"+API_VERSION+"/article/following";               //探索[3.关注的列表]
    public static final String PERSION_EXPLORE_LIST = BASE_URL+"/"+API_VERSION+"/article/users";                  //其他用户的探索列表
    public static final String PERSION_EXPLORE_FAVORITE_LIST = BASE_URL+"/"+API_VERSION+"/article/favorite";      //其他用户收藏列表
    /**
     * "/userv2/article" is the base of several article paths here: "/comment", "/like",
     * "/favorite", "/hot", "/new", "/following" and "/users" each extend it.
     */
    public static final String EXPLORE_DETAIL = BASE_URL+"/"+API_VERSION+"/article";                        //探索详情
    /**
     * This holds the same string as QINIU_SEND_COMMENT and DELETER_COMMENT. Elsewhere in the
     * class, the article favorite, article like, instrument comment, instrument favorite, relation
     * follow, binding and profile paths likewise each appear under two or more names. A path edit
     * therefore has to be repeated in every field that spells it out.
     */
    public static final String EXPLORE_SUBJECT_COMMENT = BASE_URL+"/"+API_VERSION+"/article/comment";               //提交探索评论
    public static final String HOME_POPULAR = BASE_URL + "/basic/home";                          // 推荐首页
    /**
     * This uses the separate "/libv2" segment instead of API_VERSION, and holds the same string as
     * MUSCIAL_DETAIL_INSTRUMENT.
     */
    public static final String EXPLORE_MUSICAL_LIBRARY = BASE_URL+"/libv2/instruments";                             //乐器库列表
    public static final String EXPLORE_RECOMMEND = BASE_URL+"/"+API_VERSION+"/recommend/profile";                 //获取推荐关注列表
    /**
     * The relation paths differ by one suffix: "followers" here, "following" in EXPLORE_FLOWER,
     * and bare "follow" in USER_FOLLOW and DELETER_USER_FOLLOW.
     */
    public static final String EXPLORE_FANS = BASE_URL+"/"+API_VERSION+"/relation/followers";                     //获取用户被关注者列表
    public static final String EXPLORE_FLOWER = BASE_URL+"/"+API_VERSION+"/relation/following";                   //获取用户关注者列表
    public static final String EXPLORE_REPORT = BASE_URL + "/user/report";                          //用户举报
    /**
     * This holds the same string as UPDATE_USER_INFORMATION.
     */
    public static final String USER_GET_PROFILE_ACCOUNTID = BASE_URL+"/"+API_VERSION+"/profile";                 //获取用户信息(当前 其他)
    public static final String USER_GET_PROFILE_NICKNAME = BASE_URL+"/"+API_VERSION+"/profile/nickname";          //查询用户信息
    public static final String EXPLORE_MY_FAVORITE_MUSICAL_LIBRARY = BASE_URL+"/"+API_VERSION+"/instrument/favorite"; //我的乐器库收藏列表
    public static final String EXPLORE_MY_FAVORITE_EXPLORE = BASE_URL+"/"+API_VERSION+"/article/favorite";            //我的探索收藏列表
    public static final String MUSCIAL_DETAIL_INSTRUMENT = BASE_URL+"/libv2/instruments";                             //探索乐器库 乐器信息
    /**
     * This is identical to COURSE_PROGERSS; editing only one of them would make the two names
     * point at different URLs.
     */
    public static final String CHANGE_COURSE_PROGERSS = BASE_URL+"/"+API_VERSION+"/teaching/progress";                        //修改章节id最大值
    public static final String YOUMENG_TOKEN = BASE_URL+"/"+API_VERSION+"/token";                             //账号绑定友盟token
    /**
     * It shares "/userv2/binding" with DELETER_BINDING, and BINDING_TELEPHONE extends it with
     * "/tel".
     */
    public static final String BINDING_THIRED_PLATFORM = BASE_URL+"/"+API_VERSION+"/binding";                     //走第三方登录之后绑定第三方用户接口
    public static final String BINDING_TELEPHONE = BASE_URL+"/"+API_VERSION+"/binding/tel";                              //实现绑定手机
    public static final String USER_RENEWAL = BASE_URL+"/"+API_VERSION+"/renewal";                             //刷新用户接口
    public static final String USER_RELEASE = BASE_URL+"/"+API_VERSION+"/article";                             //上传信息
    public static final String CONFIRMATION_VERIFICATION_CODE = BASE_URL + "/sms/code/validate/register";    //校验验证码  上传验证码和手机号校验
    public static final String QINIU_TOKEN = BASE_URL+"/token/up";                               //获取七牛token
    public static final String UPDATE_USER_INFORMATION = BASE_URL+"/"+API_VERSION+"/profile";                     //MY--更新个人信息
    public static final String USER_REGISTRATION = BASE_URL+"/"+API_VERSION+"/register";                          //注册用户
    public static final String USER_LOGIN = BASE_URL+"/"+API_VERSION+"/login";                                   //用户登录
    public static final String USER_LOGOUT = BASE_URL+"/"+API_VERSION+"/logout";                                 //用户登出
    public static final String USER_RESET = BASE_URL+"/"+API_VERSION+"/reset";                                   //修改密码
    public static final String USER_THIRD_PARTY_LOGIN = BASE_URL+"/"+API_VERSION+"/login/wechat";                //第三方用户登录
    public static final String USER_FAVORITE_CONTENT = BASE_URL+"/"+API_VERSION+"/article/favorite";              //收藏探索
    public static final String QINIU_SEND_COMMENT = BASE_URL+"/"+API_VERSION+"/article/comment";                 //发送评论
    public static final String QINIU_FAVORITE_INSTRUMENT = BASE_URL+"/"+API_VERSION+"/instrument/favorite";         //用户收藏乐器型号
    public static final String USER_FOLLOW = BASE_URL+"/"+API_VERSION+"/relation/follow";                         //用户关注用户
    public static final String EXPLORE_LIKE = BASE_URL+"/"+API_VERSION+"/article/like";                          //探索点赞
    public static final String MUSCIAL_SEND_COMMENT = BASE_URL+"/"+API_VERSION+"/instrument/comment";             //发送乐器库评论
    /**
     * Every DELETER_ field from here down holds the same string as an earlier non-delete field
     * (this one equals EXPLORE_DETAIL and USER_RELEASE), so the URL alone never marks a request as
     * a delete.
     */
    public static final String DELETER_EXPLORE = BASE_URL+"/"+API_VERSION+"/article";                            //删除探索
    public static final String DELETER_COMMENT = BASE_URL+"/"+API_VERSION+"/article/comment";                     //删除评论
    public static final String DELETER_USER_FOLLOW = BASE_URL+"/"+API_VERSION+"/relation/follow";                 //删除用户关注
    public static final String DELETER_FAVORITE_CONTENT = BASE_URL+"/"+API_VERSION+"/article/favorite";          //删除收藏探索
    public static final String DELETER_EXPLORE_LIKE = BASE_URL+"/"+API_VERSION+"/article/like";                  //取消点赞
    public static final String DELETER_FAVORITE_INSTRUMENT = BASE_URL+"/"+API_VERSION+"/instrument/favorite";     //删除用户收藏的乐器型号
    public static final String DELETER_MUSICAL_COMMENT = BASE_URL+"/"+API_VERSION+"/instrument/comment";          //删除乐器库评论
    public static final String DELETER_BINDING = BASE_URL+"/"+API_VERSION+"/binding";                            //解绑第三方账号
    public static final String DELETER_MY_MESSAGE = BASE_URL+"/"+API_VERSION+"/msgbox";


    /**
     * Its result is captured once into BASE_URL while the class initialises, and every endpoint
     * field was concatenated from that captured value, so calling it later changes no URL field.
     */
    public static String getBaseUrl() {
        if (Utils.isApkDebug()) {
        }
        return BASE_URL_RELEASE;
    }
}
