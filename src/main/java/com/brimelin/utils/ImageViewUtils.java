/*
 * Turns image, audio and video references into full URLs and loads images into views. Plain
 * ImageViews load through Universal Image Loader; MyImageView loads through Fresco controllers.
 * isQiNiuKey treats a value as a Qiniu key when it does not start with "http" or already starts
 * with Constants.IMAGE_URL_BASE. Relative keys get that base prefixed, and Qiniu keys may also get
 * a size suffix such as "_88x88" or the Constants.IMAGE_URL_VAGUE suffix. The many
 * setImageViewForUrl and setMyImageViewForUrl overloads fill in defaults and funnel into one
 * seven-argument method each. initHeadView and initPersonHeadView build on these to fill an avatar
 * view and attach its click handler.
 */
package com.brimelin.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brimelin.R;
import com.brimelin.common.views.CircleImageView;
import com.brimelin.Widget.MyImageView;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.constants.Constants;
import com.brimelin.model.ConfigureModel;
import com.brimelin.model.ImageViewSrcType;
import com.brimelin.model.UserInfoModel;

import java.util.ArrayList;

public class ImageViewUtils {

    /**
     * Compared against ImageViewSrcType.getType() and the src argument of setImageViewforUrlOrPath
     * to choose between a resource id, a local file and a remote URL.
     */
    public static final String TYPE_RES_ID = "TYPE_RES_ID";
    public static final String TYPE_FILE_PATH = "TYPE_FILE_PATH";
    public static final String TYPE_URL = "TYPE_URL";

    public static final int sDefaultImageResId = R.mipmap.default_picture;
    /**
     * With scaleType_1, the seven-argument loaders append "xscale" after the size suffix when a
     * width or height is given; scaleType_0 adds nothing.
     */
    public static final int scaleType_0 = 0;
    public static final int scaleType_1 = 1;

    /**
     * Inserted into the Qiniu suffix as "_WxH". Passed as the single size argument, one gives a
     * square, so SIZE_88 yields "_88x88".
     */
    public static final String SIZE_88 = "88";
    public static final String SIZE_120 = "120";
    public static final String SIZE_222 = "222";
    public static final String SIZE_200 = "200";
    public static final String SIZE_334 = "344";
    public static final String SIZE_380 = "380";
    public static final String SIZE_422 = "422";
    public static final String SIZE_540 = "540";
    public static final String SIZE_650 = "650";
    public static final String SIZE_750 = "750";

    /**
     * 替换模糊uri
     */
    public static void setImageViewForUrlWithVague(ImageView imageView, String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // Only Qiniu keys get the blur suffix; an external http URL is loaded unchanged after
        // trimming.
        boolean isQiniuKey = isQiNiuKey(url);
        url = getCompleteImageURL(url);
        if (isQiniuKey) {
            url = url + Constants.IMAGE_URL_VAGUE;
        }
        imageLoader(url, imageView, R.mipmap.default_picture);
    }

    /**
     * 替换模糊uri
     */
    public static void setMyImageViewForUrlWithVague(MyImageView imageView, String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        boolean isQiniuKey = isQiNiuKey(url);
        url = getCompleteImageURL(url);
        if (isQiniuKey) {
            url = url + Constants.IMAGE_URL_VAGUE;
        }
        // Same steps as the ImageView variant, but loaded through Fresco with default_picture as
        // the failure image.
        frescoLoadImage(imageView, url, R.mipmap.default_picture);
    }

    /**
     * Null or empty input comes back as is; otherwise the value is trimmed and gets
     * Constants.IMAGE_URL_BASE prefixed unless it already starts with "http".
     */
    public static String convertImageUrl(String uriString) {
        if (StringUtils.isEmpty(uriString)) {
            return uriString;
        }
        boolean isQiniuKey = isQiNiuKey(uriString);
        uriString = getCompleteImageURL(uriString);
        return uriString;
    }

    /**
     * Same steps as convertAudioUrl, resolving against Constants.AUDIO_URL_BASE through
     * getCompleteAudioURL.
     */
    public static String convertAudioUrl2(String uriString) {
        if (StringUtils.isEmpty(uriString)) {
            return uriString;
        }
        boolean isQiniuKey = isQiNiuKey(uriString);
        uriString = getCompleteAudioURL(uriString);
        return uriString;
    }

    /**
     * Resolves against Constants.VIDEO_URL_BASE; null or empty input is returned untouched.
     */
    public static String convertVideoUrl(String uriString) {
        if (StringUtils.isEmpty(uriString)) {
            return uriString;
        }
        boolean isQiniuKey = isQiNiuKey(uriString);
        uriString = getCompleteVideoURL(uriString);
        return uriString;
    }

    public static String convertAudioUrl(String uriString) {
        if (StringUtils.isEmpty(uriString)) {
            return uriString;
        }
        boolean isQiniuKey = isQiNiuKey(uriString);
        uriString = getCompleteAudioURL(uriString);
        return uriString;
    }

    /**
     * Prefixes Constants.BRANDID_BIG_IMAGE to the id; a null or empty id yields "" rather than the
     * bare prefix.
     */
    public static String getBrandIdBigImagekey(String brandId) {
        if (StringUtils.isEmpty(brandId)) {
            return "";
        }
        return Constants.BRANDID_BIG_IMAGE + brandId;
    }

    /**
     * Same pattern with Constants.CATEGORYID_BIG_IMAGE as the prefix.
     */
    public static String getCategoryIdBigImagekey(String brandId) {
        if (StringUtils.isEmpty(brandId)) {
            return "";
        }
        return Constants.CATEGORYID_BIG_IMAGE + brandId;
    }


    /**
     * The three type checks are independent ifs, so an unknown type leaves the view untouched. URL
     * images use release_cover while loading and as fallback. For file paths, a bitmap already
     * held by the model is used before reading the path.
     */
    public static void setImageViewForImageViewType(ImageView imageView, ImageViewSrcType imageViewSrcType) {
        if (TYPE_RES_ID.equals(imageViewSrcType.getType())) {
            imageView.setImageResource(imageViewSrcType.getId());
        }
        if (TYPE_URL.equals(imageViewSrcType.getType())) {
            setImageViewForUrl(imageView, imageViewSrcType.getUrl(), R.mipmap.release_cover, R.mipmap.release_cover);
        }
        if (TYPE_FILE_PATH.equals(imageViewSrcType.getType())) {
            if (imageViewSrcType.getBitmap() != null) {
                imageView.setImageBitmap(imageViewSrcType.getBitmap());
            } else {
                setImageViewForFile(imageView, imageViewSrcType.getPath(), R.mipmap.release_cover);
            }
        }

    }

    public static void setImageViewforUrlOrPath(ImageView imageView, String src, String urlOrPath) {
        setImageViewforUrlOrPath(imageView, src, urlOrPath, sDefaultImageResId);
    }

    public static void setImageViewforUrlOrPath(ImageView imageView, String src, String urlOrPath, int defaultIcon) {
        setImageViewforUrlOrPath(imageView, src, urlOrPath, defaultIcon, defaultIcon);
    }

    /**
     * TYPE_URL goes through the URL loader, with emptyResId while loading and defaultIcon for an
     * empty URL. TYPE_FILE_PATH decodes the local file, falling back to emptyResId. Any other src
     * only logs and leaves the view as it was.
     */
    public static void setImageViewforUrlOrPath(ImageView imageView, String src, String urlOrPath, int emptyResId, int defaultIcon) {
        if (TYPE_URL.equals(src)) {
            setImageViewForUrl(imageView, urlOrPath, emptyResId, defaultIcon);
        } else if (TYPE_FILE_PATH.equals(src)) {
            setImageViewForFile(imageView, urlOrPath, emptyResId);
        } else {
            LogUtils.imageurlE("ImageViewUtils   setImageViewforUrlOrPath   type 类型不正确 ");
        }

    }


    public static void setImageViewForUrl(ImageView imageView, String url) {
        setImageViewForUrl(imageView, url, sDefaultImageResId);
    }

    public static void setMyImageViewForId(MyImageView myImageView, int resId) {
        frescoLoadImage(myImageView, "res:///" + resId);
    }

    public static void setMyImageViewForUrl(MyImageView imageView, String url) {
        setMyImageViewForUrl(imageView, url, sDefaultImageResId);
    }

    public static void setImageViewForUrl(ImageView imageView, String url, int defaultIcon) {
        setImageViewForUrl(imageView, url, defaultIcon, defaultIcon);
    }

    public static void setMyImageViewForUrl(MyImageView imageView, String url, int defaultIcon) {
        setMyImageViewForUrl(imageView, url, defaultIcon, defaultIcon);
    }

    /**
     * Empty width and height strings mean the seven-argument method adds no size suffix.
     */
    public static void setImageViewForUrl(ImageView imageView, String url, int emptyResId, int defaultIcon) {
        setImageViewForUrl(imageView, url, "", "", emptyResId, defaultIcon);
    }

    public static void setMyImageViewForUrl(MyImageView imageView, String url, int emptyResId, int defaultIcon) {
        setMyImageViewForUrl(imageView, url, "", "", emptyResId, defaultIcon);
    }

    public static void setImageViewForUrl(ImageView imageView, String url, String size) {
        setImageViewForUrl(imageView, url, size, size, R.mipmap.default_picture, R.mipmap.default_picture);
    }

    public static void setMyImageViewForUrl(MyImageView imageView, String url, String size) {
        setMyImageViewForUrl(imageView, url, size, size, R.mipmap.default_picture, R.mipmap.default_picture);
    }

    public static void setMyImageViewForUrl(MyImageView imageView, String url, String widht, String height) {
        setMyImageViewForUrl(imageView, url, widht, height, R.mipmap.default_picture, R.mipmap.default_picture);
    }

    public static void setImageViewForUrl(ImageView imageView, String url, String size, int scaleType) {
        setImageViewForUrl(imageView, url, size, size, scaleType, R.mipmap.default_picture, R.mipmap.default_picture);
    }

    public static void setMyImageViewForUrl(MyImageView imageView, String url, String size, int scaleType) {
        setMyImageViewForUrl(imageView, url, size, size, scaleType, R.mipmap.default_picture, R.mipmap.default_picture);
    }

    public static void setImageViewForUrl(ImageView imageView, String url, String widht, String height, int scaleType) {
        setImageViewForUrl(imageView, url, widht, height, scaleType, R.mipmap.default_picture, R.mipmap.default_picture);
    }

    public static void setMyImageViewForUrl(MyImageView imageView, String url, String widht, String height, int scaleType) {
        setMyImageViewForUrl(imageView, url, widht, height, scaleType, R.mipmap.default_picture, R.mipmap.default_picture);
    }

    public static void setImageViewForUrl(ImageView imageView, String url, String size, int scaleType, int emptyResId) {
        setImageViewForUrl(imageView, url, size, size, scaleType, emptyResId, emptyResId);
    }

    public static void setMyImageViewForUrl(MyImageView imageView, String url, String size, int scaleType, int emptyResId) {
        setMyImageViewForUrl(imageView, url, size, size, scaleType, emptyResId, emptyResId);
    }

    public static void setImageViewForUrl(ImageView imageView, String url, String widht, String height, int emptyResId, int defaultIcon) {
        setImageViewForUrl(imageView, url, widht, height, scaleType_0, emptyResId, defaultIcon);
    }

    public static void setMyImageViewForUrl(MyImageView imageView, String url, String widht, String height, int emptyResId, int defaultIcon) {
        setMyImageViewForUrl(imageView, url, widht, height, scaleType_0, emptyResId, defaultIcon);
    }

    public static void setImageViewForUrl(ImageView imageView, String url, String widht, String height, int scaleType, int emptyResId, int defaultIcon) {
        // An empty URL shows defaultIcon immediately and clears the R.id.image_url tag.
        if (StringUtils.isEmpty(url)) {
            imageView.setTag(R.id.image_url, null);
            imageView.setImageResource(defaultIcon);
            return;
        }
        // Example: url "a/b.jpg" with widht "88", height "" and scaleType_1 becomes IMAGE_URL_BASE
        // + "a/b.jpg_88x88xscale". A full external URL skips this block and is loaded as given.
        boolean isQiniuKey = isQiNiuKey(url);
        url = getCompleteImageURL(url);
        if (isQiniuKey) {
            String strWH = "";
            if (!StringUtils.isEmpty(widht) && !StringUtils.isEmpty(height)) {
                strWH = "_" + widht + "x" + height;
            }

            // These two lines override the result above: width alone gives a square of the width,
            // height alone a square of the height, and both empty leave strWH as "".
            strWH = !StringUtils.isEmpty(widht) && StringUtils.isEmpty(height) ? "_" + widht + "x" + widht : strWH;
            strWH = StringUtils.isEmpty(widht) && !StringUtils.isEmpty(height) ? "_" + height + "x" + height : strWH;

            url = url + strWH;

            // "xscale" needs at least one dimension, so an unsized URL never gets it even with
            // scaleType_1.
            if (scaleType == scaleType_1 && (!StringUtils.isEmpty(widht) || !StringUtils.isEmpty(height))) {
                url = url + "xscale";
            }
        }

        // The final URL is kept under the R.id.image_url tag. When the view already holds the same
        // URL, the load is skipped, so rebinding a view to the same image does not start another
        // request.
        String oldUrl = (String) imageView.getTag(R.id.image_url);
        if (oldUrl != null && oldUrl.equals(url)) {
            return;
        } else {
            imageView.setTag(R.id.image_url, url);
        }
        // imageLoader shows emptyResId while loading, for an empty URI and on failure.
        imageLoader(url, imageView, emptyResId);
    }

    /**
     * Pauses or resumes only Fresco's pipeline, which MyImageView loads use; Universal Image
     * Loader requests are not affected.
     */
    public static void allPaueImageLoad() {
        Fresco.getImagePipeline().pause();
    }

    public static void allResumeImageLoad() {
        Fresco.getImagePipeline().resume();
    }


    public static void setMyImageViewForUrl(MyImageView imageView, String url, String widht, String height, int scaleType, int emptyResId, int defaultIcon) {
        // Unlike the ImageView version, an empty URL shows defaultIcon by loading it through
        // Fresco's res URI.
        if (StringUtils.isEmpty(url)) {
            setMyImageViewForId(imageView, defaultIcon);
            return;
        }
        boolean isQiniuKey = isQiNiuKey(url);
        url = getCompleteImageURL(url);
        if (isQiniuKey) {
            String strWH = "";
            if (!StringUtils.isEmpty(widht) && !StringUtils.isEmpty(height)) {
                strWH = "_" + widht + "x" + height;
            }

            strWH = !StringUtils.isEmpty(widht) && StringUtils.isEmpty(height) ? "_" + widht + "x" + widht : strWH;
            strWH = StringUtils.isEmpty(widht) && !StringUtils.isEmpty(height) ? "_" + height + "x" + height : strWH;

            url = url + strWH;

            if (scaleType == scaleType_1 && (!StringUtils.isEmpty(widht) || !StringUtils.isEmpty(height))) {
                url = url + "xscale";
            }
        }

        // Same URL-tag comparison as the ImageView version; a different URL is loaded with
        // defaultIcon as the Fresco failure image.
        String oldUrl = (String) imageView.getTag(R.id.image_url);
        if (oldUrl != null && oldUrl.equals(url)) {
            return;
        }

        frescoLoadImage(imageView, url, defaultIcon);
    }

    private static void frescoLoadImage(MyImageView imageView, String url) {
        frescoLoadImage(imageView, url, R.mipmap.default_picture);
    }

    /**
     * Sets the failure image on the view's current hierarchy, then attaches a new controller for
     * the parsed URI with animated images set to play automatically.
     */
    private static void frescoLoadImage(MyImageView imageView, String url, int defaultIcon) {
        LogUtils.imageurlE("setImageViewForUrl   url= " + url);

        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        hierarchy.setFailureImage(defaultIcon);
        imageView.setHierarchy(hierarchy);
        Uri uri = Uri.parse(url);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        imageView.setController(controller);
    }

    private static void imageLoader(String url, ImageView imageView, int defaultIcon) {
        LogUtils.imageurlE("setImageViewForUrl   url= " + url);
        // Each call builds fresh DisplayImageOptions using defaultIcon for loading, empty URI and
        // failure, with caching in memory and on disk.
        ImageLoader.getInstance().displayImage(
                url,
                imageView,
                new DisplayImageOptions.Builder()
                        .showImageOnLoading(defaultIcon) // resource or drawable
                        .showImageForEmptyUri(defaultIcon) // resource or drawable
                        .showImageOnFail(defaultIcon) // resource or drawable
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build());
    }

    public static void setImageViewForFile(ImageView imageView, String filePath) {
        setImageViewForFile(imageView, filePath, R.mipmap.default_picture);
    }


    /**
     * A null, empty or missing path shows defaultIcon. An existing file is decoded on the calling
     * thread through BitmapUtils.revitionImageSize.
     */
    public static void setImageViewForFile(ImageView imageView, String filePath, int defaultIcon) {
        if (!StringUtils.isEmpty(filePath)) {
            if (FileUtils.isFileExist(filePath)) {
                Bitmap bitmap = BitmapUtils.revitionImageSize(filePath, 1000);
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageResource(defaultIcon);
            }
        } else {
            imageView.setImageResource(defaultIcon);
        }
    }

    /**
     * Null becomes "", and surrounding whitespace is trimmed. A value not starting with "http"
     * (which also covers "https") gets Constants.IMAGE_URL_BASE prefixed, so " x.png " becomes
     * IMAGE_URL_BASE + "x.png".
     */
    public static String getCompleteImageURL(String uri) {
        if (uri == null) {
            return "";
        }
        uri = uri.trim();
        if (!uri.startsWith("http")) {
            return Constants.IMAGE_URL_BASE + uri;
        }
        return uri;
    }

    public static String getCompleteAudioURL(String uri) {
        if (uri == null) {
            return "";
        }
        uri = uri.trim();
        if (!uri.startsWith("http")) {
            return Constants.AUDIO_URL_BASE + uri;
        }
        return uri;
    }

    public static String getCompleteVideoURL(String uri) {
        if (uri == null) {
            return "";
        }
        uri = uri.trim();
        if (!uri.startsWith("http")) {
            return Constants.VIDEO_URL_BASE + uri;
        }
        return uri;
    }

    /**
     * True for relative keys and for URLs already under Constants.IMAGE_URL_BASE, false for other
     * http or https URLs. Only values judged true receive size or blur suffixes from the loaders
     * above.
     */
    public static boolean isQiNiuKey(String uri) {
        uri = uri.trim();
        if (!uri.startsWith("http") || uri.startsWith(Constants.IMAGE_URL_BASE)) {
            return true;
        }
        return false;
    }

    public static void initHeadView(Activity activity, View headView, UserInfoModel userInfoModel) {
        initHeadView(activity, headView, userInfoModel, "");
    }

    /**
     * A null model is replaced by a new UserInfoModel, so the getters below can be called without
     * null checks.
     */
    public static void initHeadView(final Activity activity, View headView, UserInfoModel userInfoModel, final String courrentAccountId) {
        if (activity == null || headView == null) {
            return;
        }

        UserInfoModel userInfoModelTemp = userInfoModel;
        if (userInfoModel == null) {
            userInfoModelTemp = new UserInfoModel();
        }

        CircleImageView userImg = (CircleImageView) headView.findViewById(R.id.head_civ);
        ImageView sexImg = (ImageView) headView.findViewById(R.id.head_v_iv);
        // The avatar is requested at 88 square, with default_user while loading and as fallback.
        setImageViewForUrl(userImg, userInfoModelTemp.getHeadImage(), "88", scaleType_0, R.mipmap.default_user);

        if(userInfoModelTemp.isShowUserType()){
            // The badge icon comes from the user-type entry that SharedPreferencesUtils returns
            // for the model's user type, loaded with the same 88 sizing.
            ConfigureModel.ResultBean.UserTypeBean userType = SharedPreferencesUtils.geteUserType(userInfoModelTemp.getUserType());
            sexImg.setVisibility(View.VISIBLE);
            ImageViewUtils.setImageViewForUrl(sexImg, userType.getIcon(), ImageViewUtils.SIZE_88, ImageViewUtils.scaleType_0, R.mipmap.default_user);
        }else{
            sexImg.setVisibility(View.GONE);
        }

        // The account id is stored as headView's tag and read back from the clicked view inside
        // the listener.
        headView.setTag(userInfoModelTemp.getAccountId());
        headView.setOnClickListener(new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View v) {
                String accountId = (String) v.getTag();
                // When the clicked account equals courrentAccountId, the click does nothing;
                // otherwise it opens the other-person activity for that id.
                if (courrentAccountId.equals(accountId)) {
                    return;
                }
                StartActivityUtils.goToOtherPersonActivityByAccountId(activity, accountId);
            }
        });

    }

    /**
     * Unlike initHeadView, a null model leaves the view unchanged, and a click opens the photo
     * viewer with the head image instead of a profile.
     */
    public static void initPersonHeadView(final Activity activity, View headView, final UserInfoModel userInfoModel) {
        if (activity == null || headView == null) {
            return;
        }
        if (userInfoModel == null) {
            return;
        }

        CircleImageView userImg = (CircleImageView) headView.findViewById(R.id.head_civ);
        ImageView sexImg = (ImageView) headView.findViewById(R.id.head_v_iv);
        // The raw head image value is kept in userImg's plain tag, and a load is requested only
        // when it differs. This check is separate from the R.id.image_url check inside
        // setImageViewForUrl.
        String oldUrl = (String) userImg.getTag();
        if(StringUtils.isEmpty(oldUrl) || !oldUrl.equals(userInfoModel.getHeadImage())) {
            setImageViewForUrl(userImg, userInfoModel.getHeadImage(), "88", scaleType_0, R.mipmap.default_user);
            userImg.setTag(userInfoModel.getHeadImage());
        }

        if(userInfoModel.isShowUserType()){
            ConfigureModel.ResultBean.UserTypeBean userType = SharedPreferencesUtils.geteUserType(userInfoModel.getUserType());
            sexImg.setVisibility(View.VISIBLE);
            ImageViewUtils.setImageViewForUrl(sexImg, userType.getIcon(), ImageViewUtils.SIZE_88, ImageViewUtils.scaleType_0, R.mipmap.default_user);
        }else{
            sexImg.setVisibility(View.GONE);
        }
        headView.setTag(userInfoModel.getAccountId());
        headView.setOnClickListener(new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View v) {
                // Wrapped in a one-element list because goToPhotoActivity takes a list of images.
                ArrayList<String> arrHeadImgs = new ArrayList<>();
                arrHeadImgs.add(userInfoModel.getHeadImage());
                StartActivityUtils.goToPhotoActivity(activity,arrHeadImgs);
            }
        });
    }
}
