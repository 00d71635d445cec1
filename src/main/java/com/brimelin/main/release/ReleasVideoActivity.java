/*
 * Release screen for a video post, whose video path arrives as an intent extra. Tapping send shows
 * the upload dialog and requests upload tokens. On success it uploads the video, and also the
 * cover image when the cover is a local file, each with a progress field for the dialog and a done
 * flag. The completion handler that finds both flags set sends the post with the resource list.
 * Tapping the cover plays the video in VideoPlayActivity and closes this screen.
 */
package com.brimelin.main.release;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpProgressHandler;
import com.brimelin.R;
import com.brimelin.dialog.UpLoadProgerssDialogUtils;
import com.brimelin.main.release.video.VideoPlayActivity;
import com.brimelin.model.QiNiuTokenModel;
import com.brimelin.model.SubjectContentResourcesModel;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.qiniu.QiNiuHelper;
import com.brimelin.qiniu.QiNiuUpCompletionHandler;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.StartActivityUtils;
import com.brimelin.utils.ToastUtils;

import org.json.JSONObject;

/**
 * Description: 发布动态页面 - 视频
 * <p>
 */

public class ReleasVideoActivity extends BaseReleaseActivity {
    // 视频路径
    public static String VIDEOFILEPATH = "VideoFilePth";

    /**
     * Intent extra keys read when the cover area is built. "TYPE_FILE_PATH" marks a local cover
     * file that must be uploaded, and "TYPE_RES_ID" skips loading the preview.
     */
    public static String IMAGE_TYPE = "IMAGE_TYPE";
    public static String IMAGE_SRC = "IMAGE_SRC";

    private String mImageType = "TYPE_URL";
    private String mImageSrc;

    /**
     * Read in onCreate. It serves both as the upload source and as the path handed to the player.
     */
    private String mVideoFilePath;
    private QiNiuTokenModel.QiNiuToken imageToken;
    private QiNiuTokenModel.QiNiuToken mediaToken;
    /**
     * Done flags for the two uploads, reset on each token response. A cover that needs no upload
     * starts as done.
     */
    private boolean mVideoUploaded;
    private boolean mCoverUploaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setApiTag("REQUEST_TAG_RELEASVIDEOACTIVITY");
        // 显示相关乐器
        showRelationMusical(true);
        // 视频文件
        mVideoFilePath = getIntent().getStringExtra(VIDEOFILEPATH);
    }


    @Override
    public void initSetToolBarRight() {
        setToolBarRight(ResourcesUtils.getStringResources(R.string.send_out), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens before the token request, and onResponseFail dismisses it on a
                // failed response.
                UpLoadProgerssDialogUtils.showDialog(getActivity());
                // 上传图片和视频到七牛
                QiNiuHelper.getInstance().sendPostGetQiNiuTokenForVideo(getApiTag(), apiResponseListener, apiErrorListenerForQiniuToken);
            }
        });
    }

    @Override
    public void initImageAreaByReleaseType() {
        // 显示视频封面
        ((ViewStub) findViewById(R.id.audio_viewstub)).inflate();
        // release_cover_iv lives in the audio_viewstub layout inflated just above, the same layout
        // the audio screen uses, so the inflate must come first.
        ImageView coverImageView = (ImageView) findViewById(R.id.release_cover_iv);
        mImageType = getIntent().getStringExtra(IMAGE_TYPE);
        mImageSrc = getIntent().getStringExtra(IMAGE_SRC);
        if (!"TYPE_RES_ID".equals(mImageType)) {
            ImageViewUtils.setImageViewforUrlOrPath(coverImageView, mImageType, mImageSrc);
        }
        // Clicking the cover hands the video path to the player under the player's own key and
        // finishes this screen.
        coverImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开视频
                StartActivityUtils.startActivityWithParamsAndFinish(getActivity(), VideoPlayActivity.class, VideoPlayActivity.VIDEOFILEPATH, mVideoFilePath);
            }
        });
    }


    private ApiResponseListener apiResponseListener = new ApiResponseListener() {
        @Override
        public void onResponseSuccess(JSONObject responseJson) {
            super.onResponseSuccess(responseJson);
            // Cleared so that a repeated send does not append to the previous attempt's resources.
            mContentResources.clear();
            // 获取配置信息成功
            mQiNiuTokens = QiNiuHelper.getInstance().getTokens(responseJson);
            // 图片对应的七牛信息
            imageToken = QiNiuHelper.getInstance().getTokenByType(mQiNiuTokens, 1);
            // 视频对应的七牛信息
            mediaToken = QiNiuHelper.getInstance().getTokenByType(mQiNiuTokens, 3);
            // The cover key is kept for sharing whether or not the cover is uploaded.
            shareImageKey = imageToken.getKey();
            audioProgress = 0;
            audioImageProgress = 0;
            mVideoUploaded = false;
            // True when no cover upload will run, so the video completion handler can send the
            // post alone.
            mCoverUploaded = !"TYPE_FILE_PATH".equals(mImageType);
            // Both entries are added before any upload, image first and then video. A local file
            // cover carries the key it is uploaded under; any other cover its source value.
            mContentResources.add(new SubjectContentResourcesModel(imageToken.getType(), mCoverUploaded ? mImageSrc : imageToken.getKey()));
            mContentResources.add(new SubjectContentResourcesModel(mediaToken.getType(), mediaToken.getKey()));
            // 上传视频文件
            upLoadeToQiNiu(mVideoFilePath, mediaToken.getKey(), mediaToken.getToken(), new QiNiuUpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    super.complete(key, info, response);
                    audioProgress = UpLoadProgerssDialogUtils.getProgerssMax();
                    // Whichever upload finishes last finds both flags set and sends the post.
                    mVideoUploaded = true;
                    if (mCoverUploaded) {
                        qiniuUpLoadSuccess();
                    }
                }
            }, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    // Progress is scaled to the dialog's maximum, and the dialog shows the average
                    // of both uploads minus one. Example: with maximum 100, the video at percent
                    // 0.6 gives 60, and with the cover at 40 the dialog shows (40 + 60) / 2 - 1 =
                    // 49.
                    audioProgress = (int) (percent * UpLoadProgerssDialogUtils.getProgerssMax());
                    UpLoadProgerssDialogUtils.setProgress((audioImageProgress + audioProgress) / 2 - 1);
                }
            });

            // Otherwise the cover counts as fully uploaded, so the dialog starts near half: with
            // maximum 100 and the video at 0 it shows (100 + 0) / 2 - 1 = 49.
            if (mImageType.equals("TYPE_FILE_PATH")) {
                // 上传封面文件
                upLoadeToQiNiu(mImageSrc, imageToken.getKey(), imageToken.getToken(), new QiNiuUpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        super.complete(key, info, response);
                        // Set to the maximum on completion so that the averaged progress counts
                        // the cover as finished.
                        audioImageProgress = UpLoadProgerssDialogUtils.getProgerssMax();
                        mCoverUploaded = true;
                        if (mVideoUploaded) {
                            qiniuUpLoadSuccess();
                        }
                    }
                }, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        audioImageProgress = (int) (percent * UpLoadProgerssDialogUtils.getProgerssMax());
                        UpLoadProgerssDialogUtils.setProgress((audioImageProgress + audioProgress) / 2 - 1);
                    }
                });

            } else {
                // 封面不用上传
                audioImageProgress = UpLoadProgerssDialogUtils.getProgerssMax();
            }
        }

        @Override
        public void onResponseFail(JSONObject errorJson) {
            super.onResponseFail(errorJson);
            ToastUtils.shortToast("发布失败");
            UpLoadProgerssDialogUtils.dismiassDialog();
        }
    };

    private void qiniuUpLoadSuccess() {
        // Sends the text, location and resource list, with the cover entry first, under release
        // type "3". It is reached only from a completion handler that found both uploads done.
        sendPostRelease("3", releaseEditEt.getText().toString(), locationLatitudeAndLongitude, locationName, mContentResources);
    }
}
