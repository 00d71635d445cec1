/*
 * Release screen for an audio post. Tapping send shows the upload dialog and requests upload
 * tokens. On success it uploads the recorded audio file, and also the cover image when the cover
 * is a local file, while two progress fields track each upload and drive the dialog. When both
 * fields reach 100 the post is sent with the collected resource list. Tapping the cover opens
 * MediaPlayActivity and closes this screen.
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
import com.brimelin.main.release.audio.MediaPlayActivity;
import com.brimelin.model.QiNiuTokenModel;
import com.brimelin.model.SubjectContentResourcesModel;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.qiniu.QiNiuHelper;
import com.brimelin.qiniu.QiNiuUpCompletionHandler;
import com.brimelin.utils.FileUtils;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.StartActivityUtils;
import com.brimelin.utils.ToastUtils;

import org.json.JSONObject;

/**
 * Description: 发布帖子 - 音频
 * <p>
 */

public class ReleasAudioActivity extends BaseReleaseActivity {

    /**
     * Intent extra keys. The type value chooses how the cover is shown and whether it is uploaded:
     * "TYPE_FILE_PATH" marks a local file, and "TYPE_RES_ID" skips loading the preview.
     */
    public static String IMAGE_TYPE = "IMAGE_TYPE";
    public static String IMAGE_SRC = "IMAGE_SRC";
    private String mImageType = "TYPE_URL";
    private String mImageSrc;


    private QiNiuTokenModel.QiNiuToken imageToken;
    private QiNiuTokenModel.QiNiuToken mediaToken;
    /**
     * Per-upload progress from 0 to 100. Running uploads are capped at 99, so the equality check
     * in each completion handler, which has just set its own field to 100, passes only once the
     * other upload has finished too.
     */
    private int audioImageProgerss = 0;
    private int audioProgerss = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setApiTag("REQUEST_TAG_RELEASAUDIOACTIVITY");
        // 显示相关乐器
        showRelationMusical(true);
    }


    @Override
    public void initSetToolBarRight() {
        setToolBarRight(ResourcesUtils.getStringResources(R.string.send_out), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens before the token request, and onResponseFail dismisses it on a
                // failed response.
                UpLoadProgerssDialogUtils.showDialog(getActivity());
                // 上传音频和音频封面到七牛
                QiNiuHelper.getInstance().sendPostGetQiNiuTokenForAudio(getApiTag(), apiResponseListener, apiErrorListenerForQiniuToken);
            }
        });
    }

    @Override
    public void initImageAreaByReleaseType() {
        // 显示音频封面
        ((ViewStub) findViewById(R.id.audio_viewstub)).inflate();
        ImageView coverImageView = (ImageView) findViewById(R.id.release_cover_iv);
        mImageType = getIntent().getStringExtra(IMAGE_TYPE);
        mImageSrc = getIntent().getStringExtra(IMAGE_SRC);
        // For a resource-id cover the preview is not loaded here, and the view keeps what the
        // layout gives it.
        if (!"TYPE_RES_ID".equals(mImageType)) {
            ImageViewUtils.setImageViewforUrlOrPath(coverImageView, mImageType, mImageSrc);
        }
        coverImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开音频
                StartActivityUtils.startActivityAndFinish(getActivity(), MediaPlayActivity.class);
            }
        });
    }


    private ApiResponseListener apiResponseListener = new ApiResponseListener() {
        @Override
        public void onResponseSuccess(JSONObject responseJson) {
            super.onResponseSuccess(responseJson);
            // Clearing and resetting here lets a repeated send start fresh instead of appending to
            // the previous attempt's resources or reusing its progress.
            mContentResources.clear();
            audioProgerss = 0;
            audioImageProgerss = 0;
            // 获取配置信息成功
            mQiNiuTokens = QiNiuHelper.getInstance().getTokens(responseJson);
            // 图片对应的七牛信息
            imageToken = QiNiuHelper.getInstance().getTokenByType(mQiNiuTokens, 1);
            // 音频对应的七牛信息
            mediaToken = QiNiuHelper.getInstance().getTokenByType(mQiNiuTokens, 2);
            // The cover key is recorded for sharing even when the cover itself is not uploaded.
            shareImageKey = imageToken.getKey();
            // 上传录音文件
            mContentResources.add(new SubjectContentResourcesModel(mediaToken.getType(), mediaToken.getKey()));
            upLoadeToQiNiu(FileUtils.getRecordAudioFilePath(), mediaToken.getKey(), mediaToken.getToken(), new QiNiuUpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    super.complete(key, info, response);
                    audioProgerss = 100;
                    if (audioImageProgerss == audioProgerss) {
                        qiniuUpLoadSuccess();
                    }
                }
            }, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    // Capped at 99 so that only the completion handler can mark the audio
                    // finished. Example: percent 0.5 gives 50, and with the cover at 30 the dialog
                    // shows (30 + 50) / 2 - 1 = 39.
                    audioProgerss = Math.min((int) (percent * 100), 99);
                    UpLoadProgerssDialogUtils.setProgress((audioImageProgerss + audioProgerss) / 2 - 1);
                }
            });

            // A local cover file is uploaded under the image token's key and listed by that key.
            // Any other cover is listed by its source value and counts as already finished.
            if (mImageType.equals("TYPE_FILE_PATH")) {
                // 上传封面文件
                mContentResources.add(new SubjectContentResourcesModel(imageToken.getType(), imageToken.getKey()));
                upLoadeToQiNiu(mImageSrc, imageToken.getKey(), imageToken.getToken(), new QiNiuUpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        super.complete(key, info, response);
                        audioImageProgerss = 100;
                        if (audioImageProgerss == audioProgerss) {
                            qiniuUpLoadSuccess();
                        }
                    }
                }, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        audioImageProgerss = Math.min((int) (percent * 100), 99);
                        UpLoadProgerssDialogUtils.setProgress((audioImageProgerss + audioProgerss) / 2 - 1);
                    }
                });

            } else {
                // 封面不用上传,直接配置
                mContentResources.add(new SubjectContentResourcesModel(imageToken.getType(), mImageSrc));
                // Marking the cover finished lets the audio completion handler alone trigger the
                // post. Until then the dialog sits near half: with the audio at 0 it shows (100 +
                // 0) / 2 - 1 = 49.
                audioImageProgerss = 100;
            }

        }

        @Override
        public void onResponseFail(JSONObject errorJson) {
            super.onResponseFail(errorJson);
            ToastUtils.shortToast("发布失败");
            UpLoadProgerssDialogUtils.dismiassDialog();
        }
    };


    /**
     * Called from whichever completion handler finds both uploads done. It sends the typed text,
     * the chosen location and the resource list, with the audio entry first, under release type
     * "2".
     */
    private void qiniuUpLoadSuccess() {
        // 帖子发布
        sendPostRelease("2", releaseEditEt.getText().toString(), locationLatitudeAndLongitude, locationName, mContentResources);
    }

}
