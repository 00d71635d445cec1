/*
 * Publishes a video post in three steps: upload the cover image, then the video file, then send a
 * post carrying both resource addresses and the cover's pixel size. Each upload first asks NetApi
 * for an upload URL, sends the file through NetApi.uploadResource, and reports to an
 * UploadListener with that URL minus its query string. The caller's Listener gets START at once,
 * progress from both uploads, and then END, or FAIL at the first failing step.
 */
package com.brimelin.photo;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brimelin.model.ReleaseUpModel;
import com.brimelin.model.SubjectContentResourcesModel;
import com.brimelin.net.NetApi;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PublishVideUtils {
    /**
     * 上传状态监听
     */
    public interface Listener {
        enum STATUS {START, END,FAIL}

        /**
         * 状态变化
         *
         * @param status START:上传开始
         *               END:发布结束
         *               FAIL:发布失败
         */
        void onStatus(STATUS status);

        /**
         * @param progress 上传进度0~1.0f
         */
        void onProgress(float progress);
    }

    /**
     * 单个资源上传回调
     */
    public interface UploadListener {
        /**
         * @param isSuccess 是否成功
         * @param url
         */
        void onComplete(boolean isSuccess, String url);
    }

    /**
     * 发布视频
     *
     * @param title
     * @param contentText
     * @param videoCoverPath 本地视频封面图路径
     * @param videoPath      本地视频视路径
     * @param geoText        位置名称, 可为空
     * @param geo            位置经纬度 "经度,纬度", 可为空
     * @param listener       发布视频状态回调
     */
    public static void publish(String title, String contentText, String videoCoverPath, String videoPath, String geoText, String geo, Listener listener) {
        // START is reported on the calling thread before any request is made.
        if (listener != null) listener.onStatus(Listener.STATUS.START);

        /**
         * 上传视频封面
         */
        publishCover(videoCoverPath, listener, (isSuccess1, url) -> {
            // The video upload begins only after the cover succeeds, so a failed cover skips it
            // and ends with FAIL.
            if (isSuccess1) {
                /**
                 * 上传视频内容
                 */
                publishVideo(videoPath, listener, (isSuccess2, url1) -> {
                    if (isSuccess2) {
                        /**
                         * 组装发布bean 并发布
                         */
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(videoCoverPath, options);
                        int width = options.outWidth;
                        int height = options.outHeight;

                        // The cover goes first, carrying its size, then the video.
                        ArrayList<SubjectContentResourcesModel> list = new ArrayList<>();
                        SubjectContentResourcesModel model1 = new SubjectContentResourcesModel(1, url);
                        /**
                         * 视频封面携带宽高信息
                         */
                        model1.setWidth(width);
                        model1.setHeight(height);
                        list.add(model1);

                        SubjectContentResourcesModel model = new SubjectContentResourcesModel(3, url1);
                        list.add(model);

                        ReleaseUpModel releaseUpModel = new ReleaseUpModel();
                        releaseUpModel.setContentType("3");
                        releaseUpModel.setTitle(title);
                        releaseUpModel.setContentText(contentText);
                        releaseUpModel.setContentResources(list);
                        releaseUpModel.setGeoText(geoText);
                        releaseUpModel.setGeo(geo);
                        // Success of the post gives END and its failure gives FAIL; this step
                        // reports no progress.
                        NetApi.publishArticle(releaseUpModel).then(netBean -> {
                            if (listener != null) listener.onStatus(Listener.STATUS.END);
                        }) .fail((b, s, s1, e) -> {
                            if (listener != null) listener.onStatus(Listener.STATUS.FAIL);
                            return true;
                        });
                    } else {
                        onFail(listener);
                    }
                });
            } else {
                onFail(listener);
            }
        });
    }

    /**
     * A failed upload ends the publish with FAIL, posted to the main thread like the other
     * statuses (an upload reports on OkHttp's thread).
     */
    static void onFail(Listener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onStatus(Listener.STATUS.FAIL));
        }
    }

    /**
     * @param imagePath
     * @param listener  上传状态变化回调
     * @param listener2 单个资源上传完成回调
     */
    public static void publishCover(String imagePath, Listener listener, UploadListener listener2) {

        // The upload kind and extension are fixed, whatever the file at imagePath holds.
        NetApi.getUploadUrl("social", "img", "jpg").then(netBean -> {
            String url = netBean.getData().uploadUrl;
            NetApi.uploadResource(url, new File(imagePath), (total, current) -> {
                        // Progress is reported only while 0 <= current < total: total 1000 with
                        // current 250 gives 0.25, while the final current == total and any total
                        // of 0 report nothing. The cover and the video both feed the same
                        // onProgress, so it climbs toward 1 and then starts again from 0.
                        if (current >= 0 && current < total) {
                            float progress = current / (float) total;
                            if (listener != null) listener.onProgress(progress);
                        }
                    }
                    , new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.i("mxj", e.getMessage());
                            // A network failure reports false with no URL, which publish turns
                            // into FAIL through onFail.
                            if (listener2 != null) listener2.onComplete(false, null);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The response is closed before isSuccessful is checked; that check
                            // reads only the status code, which stays available after closing.
                            String body = response.body().toString();
                            response.close();
                            if (!response.isSuccessful()) {
                                if (listener2 != null) listener2.onComplete(false, null);
                                return;
                            }
                            String url_t = url;
                            // The upload URL must contain '?'; the part before it, such as a/b.jpg
                            // from a/b.jpg?s=1, becomes the cover's address.
                            url_t = url_t.substring(0, url_t.indexOf('?'));
                            Log.i("mxj", body + url_t);
                            if (listener2 != null) listener2.onComplete(true, url_t);

                        }
                    });

        }).fail((b, s, s1, e) -> {
            // Failing to get an upload URL counts as a failed upload, which publish also ends with
            // FAIL.
            if (listener2 != null) listener2.onComplete(false, null);
            return true;
        });
    }

    /**
     * @param videoPath
     * @param listener  上传状态变化回调
     * @param listener2 单个资源上传完成回调
     */
    public static void publishVideo(String videoPath, Listener listener, UploadListener listener2) {

        // Same flow as publishCover, with the video kind and the mp4 extension.
        NetApi.getUploadUrl("social", "video", "mp4").then(netBean -> {
            String url = netBean.getData().uploadUrl;
            NetApi.uploadResource(url, new File(videoPath), (total, current) -> {
                        if (current >= 0 && current < total) {
                            float progress = current / (float) total;
                            if (listener != null) listener.onProgress(progress);
                        }
                    }
                    , new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.i("mxj", e.getMessage());
                            if (listener2 != null) listener2.onComplete(false, null);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String body = response.body().toString();
                            response.close();
                            if (!response.isSuccessful()) {
                                if (listener2 != null) listener2.onComplete(false, null);
                                return;
                            }
                            String url_t = url;
                            // Same query-string trim as the cover; the result becomes the video
                            // resource's address.
                            url_t = url_t.substring(0, url_t.indexOf('?'));
                            Log.i("mxj", body + url_t);
                            if (listener2 != null) listener2.onComplete(true, url_t);

                        }
                    });

        }).fail((b, s, s1, e) -> {
            if (listener2 != null) listener2.onComplete(false, null);
            return true;
        });
    }
}
