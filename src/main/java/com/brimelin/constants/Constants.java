package com.brimelin.constants;

import com.brimelin.net.api.ApiConstants;

/**
 * App-wide constants: content and message types, request codes, resource URL prefixes (replaced
 * at run time by the server's configuration) and the statistics event ids.
 */
public class Constants {

    /** Content (and content resource) types of a post. */
    public static final int SUBJECTTYPE_IMAGE = 1;
    public static final int SUBJECTTYPE_VIDEO = 2;
    public static final int SUBJECTTYPE_AUDIO = 3;
    public static final int SUBJECTTYPE_LONG_GRAPHIC = 4;

    /** Message types of the message centre: 1001 system, 2001 follow, 2002-2005 interactions. */
    public static final int MESSAGE_TYPE_1001 = 1001;
    public static final int MESSAGE_TYPE_2001 = 2001;
    public static final int MESSAGE_TYPE_2002 = 2002;
    public static final int MESSAGE_TYPE_2003 = 2003;
    public static final int MESSAGE_TYPE_2004 = 2004;
    public static final int MESSAGE_TYPE_2005 = 2005;

    /** The progress code that marks a course section as completed. */
    public static final int SECTION_MAX_CODE = 100;

    /** Size of recorded videos; the player keeps the same aspect ratio. */
    public static final int Video_Width = 480;
    public static final int Video_Height = 640;

    /** Runtime permission request codes (each distinct, within the lower 16 bits). */
    public static final int requestPermissionCode_CAMERA = 101;
    public static final int requestPermissionCode_READ_EXTERNAL_STORAGE = 102;
    public static final int requestPermissionCode_WRITE_EXTERNAL_STORAGE = 103;
    public static final int requestPermissionCode_RECORD_AUDIO = 104;
    public static final int requestPermissionCode_ACCESS_FINE_LOCATION = 105;

    /** Activity request codes. */
    public static final int SELECTUSERACTIVITYR_REQUEST_CODE = 201;
    public static final int selectLocationActivityrCode = 202;
    public static final int selectTopicActivityrCode = 203;

    /**
     * Prefixes that turn stored resource keys into URLs. The server's configuration replaces them
     * (see ApiUtils / ConfigureModel urlPrefix); these defaults point at the API host.
     */
    public static String IMAGE_URL_BASE = ApiConstants.BASE_URL + "/res/image/";
    public static String AUDIO_URL_BASE = ApiConstants.BASE_URL + "/res/audio/";
    public static String VIDEO_URL_BASE = ApiConstants.BASE_URL + "/res/video/";
    /** Qiniu image-processing suffix that serves a blurred copy of an image. */
    public static final String IMAGE_URL_VAGUE = "?imageMogr2/blur/50x20";

    /** Key prefixes of the large brand / category images. */
    public static final String BRANDID_BIG_IMAGE = "brand_big_image_";
    public static final String CATEGORYID_BIG_IMAGE = "category_big_image_";

    /** Web pages. */
    public static final String ABOUT_OURS = ApiConstants.BASE_URL + "/about";
    public static final String COMMENT_ON_THE_MUSICIANS = "market://details?id=com.brimelin";
    public static final String MUSICAL_PARAMS_TARGETURL_BASE = ApiConstants.BASE_URL + "/instrument/params/";
    public static final String SHARE_EXPLORE_TARGETURL_BASE = ApiConstants.BASE_URL + "/share/article/";
    public static final String SHARE_INSTRUMENT_TARGETURL_BASE = ApiConstants.BASE_URL + "/share/instrument/";

    /** Statistics event ids. */
    public static final String app_launch = "app_launch";
    public static final String ad = "ad";
    public static final String login = "login";
    public static final String register = "register";
    public static final String post = "post";
    public static final String click_home_page = "click_home_page";
    public static final String click_home_login = "click_home_login";
    public static final String click_feed_new = "click_feed_new";
    public static final String click_feed_follow = "click_feed_follow";
    public static final String click_feed_detail = "click_feed_detail";
    public static final String click_instrument = "click_instrument";
    public static final String click_instrument_detail = "click_instrument_detail";
    public static final String click_instrument_filter = "click_instrument_filter";
    public static final String click_instrument_full_detail = "click_instrument_full_detail";
    public static final String click_myprofile = "click_myprofile";
    public static final String click_profile = "click_profile";
    public static final String click_login = "click_login";
    public static final String click_register = "click_register";
    public static final String click_message = "click_message";
    public static final String click_post = "click_post";
    public static final String click_play = "click_play";
    public static final String click_like = "click_like";
    public static final String click_dislike = "click_dislike";
    public static final String click_favorite = "click_favorite";
    public static final String click_disfavorite = "click_disfavorite";
    public static final String click_follow = "click_follow";
    public static final String click_unfollow = "click_unfollow";
    public static final String click_comment = "click_comment";
    public static final String click_search = "click_search";
    public static final String click_url = "click_url";
    public static final String click_course = "click_course";
    public static final String click_ChaptersDetailFragment = "click_ChaptersDetailFragment";
    public static final String click_ChaptersIntroductionFragment = "click_ChaptersIntroductionFragment";
    public static final String click_metronome = "click_metronome";
    public static final String click_tuning = "click_tuning";
}
