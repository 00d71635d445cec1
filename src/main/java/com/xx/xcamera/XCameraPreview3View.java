/*
 * Shows a full-size camera preview inside a RelativeLayout and lets the caller switch cameras,
 * take rotated pictures and record MPEG-4 video. The constructor lists every camera, picks the
 * last back-facing one as the default, and adds a SurfaceView whose callback opens the camera when
 * the surface appears and releases it when the surface goes. openCamera sets the preview size, the
 * formats and a 90-degree display rotation. startRecord hands that open camera to a MediaRecorder,
 * so a camera must already be open before recording starts. mCamera, mMediaRecorder and
 * currentCameraInfo are shared by every method, and a non-null recorder is what marks recording as
 * active.
 */
package com.xx.xcamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class XCameraPreview3View extends RelativeLayout {

    private MediaRecorder mMediaRecorder;                                   //  录像
    private Camera mCamera;                                                 //  摄像头
    /**
     * Filled once in the constructor in camera-id order; switchCamera walks it by position.
     */
    private List<Camera.CameraInfo> cameraInfoList = new ArrayList<>();     //  摄像头列表
    /**
     * Holds an entry of cameraInfoList, since switchCamera finds it by reference. It stays null
     * when no back-facing camera is reported, and then openCamera throws inside its try and
     * returns false.
     */
    Camera.CameraInfo currentCameraInfo;                                    //  当前的摄像头
    /**
     * Set by openCamera from getBastSize; it can be null when no supported size matched the view.
     */
    Camera.Size previewSize;                                                //  预览大小
    /**
     * Stored before recording is set up, so getRecordFile returns the last path even if
     * startRecord failed.
     */
    String recordPathFile;                                                  //  录像视频文件名
    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;

    public XCameraPreview3View(Context context) {
        this(context, null);
    }

    public XCameraPreview3View(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 读取当前设备支持的摄像头
        int cameraNum = Camera.getNumberOfCameras();
        // Camera ids run from 0 to count-1; each later back-facing camera overwrites the earlier
        // one, so the last one found becomes the default.
        for(int i = 0; i < cameraNum; ++i) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            cameraInfoList.add(cameraInfo);
            if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK ) {
                // 当前默认采用后摄像头
                currentCameraInfo = cameraInfo;
            }
        }
        surfaceView = new SurfaceView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(layoutParams);
        this.addView(surfaceView);

        surfaceHolder = surfaceView.getHolder();
        // The camera follows the surface: no camera is open until the surface exists, because the
        // preview needs the holder.
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                openCamera();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // surfaceCreated opens the camera again.
                releaseCamera();
            }
        });
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Does nothing when no camera is open, and nulls the field so takePicture sees the camera as
     * closed.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Prints the stack trace and returns false on any failure, such as no default camera or no
     * matching preview size.
     */
    private boolean openCamera() {
        try {
            // The recorder's orientation hint follows the facing: 90 for back, 270 for front, the
            // same values startRecord uses.
            if(currentCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
                if(mMediaRecorder != null)
                    mMediaRecorder.setOrientationHint(90);
            }
            else {
                mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
                if(mMediaRecorder != null)
                    mMediaRecorder.setOrientationHint(270);
            }

            Camera.Parameters parameters = mCamera.getParameters();
            parameters.set("orientation", "portrait");
            // If getBastSize returns null, reading the width throws and the catch returns false.
            previewSize = getBastSize(parameters.getSupportedPreviewSizes());
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            parameters.setRecordingHint(true);
            parameters.setPreviewFormat(ImageFormat.NV21);
            parameters.setPictureFormat(ImageFormat.JPEG);
            // The preview size is used for pictures only where the camera supports it as one.
            if (parameters.getSupportedPictureSizes().contains(previewSize))
                parameters.setPictureSize(previewSize.width, previewSize.height);

            int focusModel = currentCameraInfo.facing;

            //完成配置
            mCamera.setParameters(parameters);
            // Rotates the on-screen preview 90 degrees clockwise so the landscape sensor image
            // reads upright in portrait.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(surfaceHolder);

            mCamera.cancelAutoFocus();
            mCamera.startPreview();

        } catch (Exception e)     {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 计算合适的预览尺寸
     */
    private Camera.Size getBastSize(List<Camera.Size> list) {
        // Height over width of this view, compared with width over height because camera sizes are
        // landscape. Example: a 1080x1920 view gives 1.78, which matches 1920x1080 (difference 0)
        // but not 640x480 (1.33, difference 0.44). Before layout a zero width gives infinity or
        // NaN, and no size passes.
        float ratioHW = (float)getHeight() / (float)getWidth();
        // Scans from the last entry down to index 1 and returns the first size within 0.2 of the
        // view ratio, or null when none is found.
        for(int index = list.size() - 1;index > 0;index--) {
            Camera.Size size = list.get(index);
            if(Math.abs(ratioHW - (float)size.width/(float)size.height) < 0.2) {
                return size;
            }
        }
        return null;
    }
    /**
     * 获取摄像头数量
     */
    public int getCameraNum() {
        return cameraInfoList.size();
    }

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        // Compares by reference and wraps around: with two cameras, index 0 moves to 1 and index 1
        // moves to 0. If currentCameraInfo is null nothing matches and the camera is left
        // unchanged.
        for(int index = 0; index < cameraInfoList.size(); ++index) {
            if(currentCameraInfo == cameraInfoList.get(index)) {
                if(index < cameraInfoList.size() - 1) {
                    currentCameraInfo = cameraInfoList.get(index + 1);
                } else {
                    currentCameraInfo = cameraInfoList.get(0);
                }
                releaseCamera();
                openCamera();
                break;
            }
        }
    }

    /**
     * Receives the decoded, rotated bitmap from takePicture; it is not called when decoding fails.
     */
    public static interface TakePictureCallback {
         void onPicture(Bitmap bitmap);
    }

    /**
     * 拍照
     */
    public boolean takePicture(final TakePictureCallback cb) {
        // True only means a capture was requested, not that a picture arrived.
        if(mCamera == null)
            return false;
        if(mCamera != null) {
            mCamera.takePicture(new Camera.ShutterCallback() {
                @Override
                public void onShutter() {

                }
            }, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // The camera stops its preview after taking a picture, so the preview is
                    // restarted before the decode and rotation.
                    mCamera.startPreview();

                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap != null) {
                        // The rotation uses the display rotation at the moment the picture
                        // arrives, not when it was requested.
                        bitmap = getRotatedBitmap(bitmap, calculateCameraPreviewOrientation());
                        if(cb != null)
                            cb.onPicture(bitmap);
                    }
                }
            });
        }
        return true;
    }

    public boolean isRecording() {
        // Recording is tracked only by the recorder reference: startRecord nulls it on failure and
        // stopRecord after stopping.
        return mMediaRecorder != null;
    }

    /**
     * 停止录像
     */
    public void stopRecord() {
        if(mMediaRecorder != null) {
            mMediaRecorder.stop();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * 获取录像视频文件
     */
    public String getRecordFile() {
        return recordPathFile;
    }
    /**
     * 启动录像
     */
    public void startRecord(String recordPathFile) {
        this.recordPathFile = recordPathFile;
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.reset();

        // The camera must be unlocked before MediaRecorder can use it; the catch below locks it
        // again if preparing fails.
        this.mCamera.unlock();
        mMediaRecorder.setCamera(this.mCamera);
        mMediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
            }
        });

        // MediaRecorder requires the sources before the output format, the encoders after it, and
        // the output file before prepare.
        mMediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        // 1 * 1024 * 1024 is 1,048,576 bits per second.
        mMediaRecorder.setVideoEncodingBitRate(1 * 1024 * 1024);
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

        //设置摄像头方向
        if(currentCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
            mMediaRecorder.setOrientationHint(90);
        else
            mMediaRecorder.setOrientationHint(270);

        mMediaRecorder.setOutputFile(recordPathFile);

        try {
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            // Never started, so the recorder is released without stop and the camera locked again.
            mMediaRecorder.release();
            this.mCamera.lock();
            mMediaRecorder = null;
        }
    }

    /**
     * 计算图像方向
     */
    private int calculateCameraPreviewOrientation(){
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        int degree = 0;
        switch (rotation){
            case Surface.ROTATION_0:
                degree = 0;
                break;
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
        }
        if (currentCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
            // Example for a front camera mounted at 270 in portrait: (270 + 0) % 360 = 270, then
            // (270 - 360) % 360 = -90, a negative angle that postRotate applies counter-clockwise.
            // A sum of 0 stays 0.
            int result = (currentCameraInfo.orientation + degree) % 360;
            result = (result - 360) % 360;
            return result;
        }else{
            // Example for a back camera mounted at 90: portrait (0) gives 90, and ROTATION_90
            // gives (90 - 90 + 360) % 360 = 0.
            return (currentCameraInfo.orientation - degree + 360) % 360;
        }
    }

    /**
     * 旋转图片
     */
    public static Bitmap getRotatedBitmap(Bitmap source, int orientation) {
        // createBitmap with the rotation matrix builds a new rotated bitmap, and a 90 or 270
        // rotation swaps width and height.
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        Bitmap bmp = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
        return bmp;
    }
}
