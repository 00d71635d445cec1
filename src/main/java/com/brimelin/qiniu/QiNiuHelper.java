/*
 * Wraps the Qiniu Android upload SDK behind a lazily created singleton that owns one configured
 * UploadManager, and forwards upload-token requests to ApiUtils. Callers request tokens with the
 * sendPost methods and parse the JSON reply with getTokens. They pick one token with
 * getTokenByType, then pass its token string with a local path and a key to one of the upload
 * methods. The UploadManager is built once in the private constructor and shared by every upload
 * made through the instance. Upload results reach the caller only through the UpCompletionHandler
 * it supplies.
 */
package com.brimelin.qiniu;

import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.brimelin.model.QiNiuTokenModel;
import com.brimelin.net.api.ApiErrorListener;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.utils.FileUtils;
import com.brimelin.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QiNiuHelper {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed helper,
     * with its UploadManager, to other threads.
     */
    private static volatile QiNiuHelper instance;

    public UploadManager getUploadManager() {
        return uploadManager;
    }

    private UploadManager uploadManager;

    private void initQiNiu() {
        // Files above the 512 KB threshold go up in 256 KB chunks, so a 1.5 MB file is sent as six
        // chunks and smaller files in one request; both timeouts are in seconds.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)        // 分片上传时，每片的大小 256K
                .putThreshhold(512 * 1024)   // 启用分片上传阀值 512K

                .connectTimeout(10)           // 链接超时 10秒
                .responseTimeout(60)          // 服务器响应超时 60秒
                .build();
        // 重用 uploadManager。一般地，只需创建一个 uploadManager 对象
        uploadManager = new UploadManager(config);

    }


    private QiNiuHelper() {
        initQiNiu();
    }

    public static QiNiuHelper getInstance() {
        // The unlocked null check avoids synchronizing once the helper exists; the second check
        // inside the lock stops two threads that both saw null from each building a helper.
        if (instance == null) {
            synchronized (QiNiuHelper.class) {
                if (instance == null) {
                    instance = new QiNiuHelper();
                }
            }
        }
        return instance;

    }

    /**
     * 获取多张图片的七牛token
     */
    public void sendPostGetQiNiuTokenForImage(String bizType, String count, ApiResponseListener responseListener, ApiErrorListener errorListener) {
        ApiUtils.sendPostGetQiNiuTokenForImage(bizType, count,
                responseListener,
                errorListener);
    }

    /**
     * 获取多张图片的七牛token
     */
    public void sendPostGetQiNiuTokenForImage(String bizType, String count, ApiResponseListener responseListener) {
        ApiUtils.sendPostGetQiNiuTokenForImage(bizType, count,
                responseListener, null);
    }

    /**
     * 获取语音文件的七牛token
     */
    public static void sendPostGetQiNiuTokenForAudio(String fileSum, ApiResponseListener responseListener) {
        // The audio and video requests differ only in the first fixed code passed to ApiUtils ("2"
        // here, "3" for video); fileSum is forwarded unchanged.
        ApiUtils.sendPostGetQiNiuToken("2", "2",
                fileSum,
                responseListener);
    }
    /**
     * 获取语音文件的七牛token
     */
    public static void sendPostGetQiNiuTokenForAudio(String fileSum, ApiResponseListener responseListener, ApiErrorListener errorListener) {
        ApiUtils.sendPostGetQiNiuToken("2", "2",
                fileSum,
                responseListener, errorListener);
    }

    /**
     * 获取视频文件的七牛token
     */
    public static void sendPostGetQiNiuTokenForVideo(String fileSum, ApiResponseListener responseListener, ApiErrorListener errorListener) {
        ApiUtils.sendPostGetQiNiuToken("3", "2",
                fileSum,
                responseListener, errorListener);
    }

    //解析七牛token
    public List<QiNiuTokenModel.QiNiuToken> getTokens(JSONObject json) {
        // When parsing returns null the caller gets a new empty list; otherwise the model's result
        // list is returned as is.
        QiNiuTokenModel tokenModel = QiNiuTokenModel.pareseObject(json, QiNiuTokenModel.class);
        if (tokenModel != null) {
            return tokenModel.getResult();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 根据type获取对应的token
     */
    public QiNiuTokenModel.QiNiuToken getTokenByType(List<QiNiuTokenModel.QiNiuToken> list, int type) {
        QiNiuTokenModel.QiNiuToken qiNiuToken = null;
        // The loop never breaks, so when several tokens share the type the last one wins; no match
        // or an empty list gives null, and a null list throws NullPointerException.
        for (QiNiuTokenModel.QiNiuToken token : list) {
            if (token.getType() == type) {
                qiNiuToken = token;
            }
        }
        return qiNiuToken;
    }

    /**
     * 上传文件到七牛
     */
    public void upLoadeFileToQiNiu(String data, String key, String token, UpCompletionHandler completeHandler, UpProgressHandler handler) {
        // A missing file shows a short toast and returns before uploadManager.put, so
        // completeHandler is never called for it.
        if (!FileUtils.fileIsExists(data)) {
            ToastUtils.shortToast("上传文件不存在");
            return;
        }
        // UploadOptions carries only the progress handler here, plus the cancellation signal in
        // the next overload; its other slots are null or false.
        uploadManager.put(data, key, token, completeHandler, new UploadOptions(null, null, false, handler, null));
    }

    /**
     * 上传文件到七牛
     *
     * @param cancellationSignal 上传取消信息
     */
    public void upLoadeFileToQiNiu(String data, String key, String token, UpCompletionHandler completeHandler, UpProgressHandler handler, UpCancellationSignal cancellationSignal) {
        if (!FileUtils.fileIsExists(data)) {
            ToastUtils.shortToast("上传文件不存在");
            return;
        }
        uploadManager.put(data, key, token, completeHandler, new UploadOptions(null, null, false, handler, cancellationSignal));
    }

    /**
     * 上传文件到七牛 不带详细进度
     */
    public void upLoadeFileToQiNiu(String data, String key, String token, UpCompletionHandler completeHandler) {
        // This overload and the image one below skip the existence check and pass null options, so
        // no progress is reported and any path goes straight to uploadManager.put.
        uploadManager.put(data, key, token, completeHandler, null);
    }

    /**
     * 上传图片到七牛 不带详细进度
     */
    public void upLoadeImageFileToQiNiu(String data, String key, String token, UpCompletionHandler callback) {
        uploadManager.put(data, key, token, callback, null);
    }
}
