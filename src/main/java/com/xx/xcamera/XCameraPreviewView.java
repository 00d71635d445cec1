/*
 * Shows a full-size camera preview inside a LinearLayout, with flash control, picture capture and
 * pausable MPEG-4 recording that tracks its running time. Construction lists every camera, picks
 * the last back-facing one and adds a SurfaceView whose callback calls initCamera when the surface
 * appears and freeCameraResource when it goes. Recording moves through RecordStatus: initRecord
 * prepares the recorder (INIT), start begins recording (RECORDING), pause and resume toggle PAUSE,
 * and stopRecord returns to IDLE and drops the recorder. recordTime and startTime are shared by
 * these calls to add up recorded time across pauses, and stop tears down the recorder and then the
 * camera.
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
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the recorder's error listener by initRecord and removed again by stopRecord and
 * releaseRecord.
 */
public class XCameraPreviewView extends LinearLayout implements
        MediaRecorder.OnErrorListener {
    private MediaRecorder mMediaRecorder;                                   //  录像
    private Camera mCamera;                                                 //  摄像头
    private List<Camera.CameraInfo> cameraInfoList = new ArrayList<>();     //  摄像头列表
    private SurfaceHolder mSurfaceHolder;
    private SurfaceView mSurfaceView;
    /**
     * Cached by initCamera and reused by setFlashMode, so flash changes build on the configuration
     * last applied.
     */
    protected Camera.Parameters parameters = null;
    Camera.CameraInfo currentCameraInfo;                                    //  当前的摄像头

    Camera.Size previewSize;                                                //  预览大小
    /**
     * Set while a picture request is pending, so takePicture refuses a second request until the
     * picture callback clears it.
     */
    boolean bTakePictureing = false;
    public enum RecordStatus {
        IDLE,
        INIT,
        RECORDING,
        PAUSE
    }
    /**
     * Changed only by initRecord, start, pause, resume and stopRecord; onError and releaseRecord
     * leave it as it is.
     */
    RecordStatus recordStatus = RecordStatus.IDLE;                          //  录像状态
    /**
     * Milliseconds from finished recording segments; startTime marks the start of the running
     * segment, or is 0 when none is running.
     */
    long recordTime = 0;                                                    //  累计录像时长
    long startTime = 0;                                                     //  当前开始

    public XCameraPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 读取当前设备支持的摄像头
        int cameraNum = Camera.getNumberOfCameras();
        // Camera ids run from 0 to count-1; the last back-facing camera found becomes the default.
        for(int i = 0; i < cameraNum; ++i) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            cameraInfoList.add(cameraInfo);
            if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK ) {
                // 当前默认采用后摄像头
                currentCameraInfo = cameraInfo;
            }

        }

        mSurfaceView = new SurfaceView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mSurfaceView.setLayoutParams(layoutParams);
        this.addView(mSurfaceView);

        mSurfaceHolder = mSurfaceView.getHolder();
        // No camera is opened until the surface exists, since initCamera needs the holder for its
        // preview.
        mSurfaceHolder.addCallback(new CustomCallBack());
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public XCameraPreviewView(Context context) {
        this(context, null);
    }

    public XCameraPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs ,0);
    }

    /**
     * 设置闪光灯模式
     */
    public boolean setFlashMode(String flashMode) {
        // Returns false when no camera is open. While a recorder exists the parameters are reread
        // from the camera; otherwise the set cached by initCamera is changed and applied again.
        if(mCamera == null)
            return false;

        if(mMediaRecorder != null)
            parameters = mCamera.getParameters();

        if(parameters == null || mCamera == null) {
            return false;
        }

        try {
            // Only torch and off are applied; any other mode, null included, changes nothing and
            // still returns true.
            if (Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)
                    || Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
                parameters.setFlashMode(flashMode);
                mCamera.setParameters(parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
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
        // Compares by reference and wraps from the last entry to the first, and initCamera frees
        // the old camera before opening the next. If currentCameraInfo is null nothing happens.
        for(int index = 0; index < cameraInfoList.size(); ++index) {
            if(currentCameraInfo == cameraInfoList.get(index)) {
                if(index < cameraInfoList.size() - 1) {
                    currentCameraInfo = cameraInfoList.get(index + 1);
                } else {
                    currentCameraInfo = cameraInfoList.get(0);
                }
                initCamera();
                break;
            }
        }
    }

    /**
     * 计算合适的预览尺寸
     */
    private Camera.Size getBastSize(List<Camera.Size> list) {
        // Height over width of the view, compared with width over height of each landscape camera
        // size. Example: a 1080x1920 view (1.78) matches 1920x1080 but not 640x480 (1.33). Before
        // layout a zero width gives infinity or NaN, and no size passes.
        float ratioHW = (float)getHeight() / (float)getWidth();
        // Scans from the last entry down to index 1 for a size within 0.2 of the view ratio. With
        // no match the last entry is used, and an empty list makes get(-1) throw, which initCamera
        // catches.
        for(int index = list.size() - 1;index > 0;index--) {
            Camera.Size size = list.get(index);
            if(Math.abs(ratioHW - (float)size.width/(float)size.height) < 0.2) {

                return size;
            }
        }
        return list.get(list.size()-1);
    }
    private boolean initCamera(){
        try{
            // Any open camera is closed first, which lets switchCamera reuse this method to
            // reopen.
            if(mCamera != null)
                freeCameraResource();

            // The list position is passed as the camera id; the list is filled in id order.
            if(currentCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                mCamera = Camera.open(cameraInfoList.indexOf(currentCameraInfo));
                if(mMediaRecorder != null)
                    mMediaRecorder.setOrientationHint(90);
            }
            else {
                mCamera = Camera.open(cameraInfoList.indexOf(currentCameraInfo));
                if(mMediaRecorder != null)
                    mMediaRecorder.setOrientationHint(270);
            }

            if(mCamera == null)
                return false;

            parameters = mCamera.getParameters();
            parameters.set("orientation", "portrait");
            // initRecord also reads previewSize for the video size, so a recording follows the
            // chosen preview size.
            previewSize = getBastSize(parameters.getSupportedPreviewSizes());
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            parameters.setPreviewFormat(ImageFormat.NV21);
            parameters.setPictureFormat(ImageFormat.JPEG);

            //对焦模式设置
            if(currentCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

            mCamera.setParameters(parameters);
            // Turns the preview 90 degrees clockwise for portrait, and the recorder's orientation
            // hint of 90 or 270 matches it.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.cancelAutoFocus();
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the camera is freed, so mCamera is null and the caller gets false.
            freeCameraResource();
            return false;
        }
        return true;
    }

    private class CustomCallBack implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            //初始化
            initCamera();
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            //摄像头资源
            freeCameraResource();
        }
    }
    /**
     * 释放摄像头资源
     */
    private void freeCameraResource() {
        // Clears the preview callback and stops the preview before release. lock takes the camera
        // back in case initRecord unlocked it for the recorder, and the finally nulls mCamera even
        // if a step throws.
        try {
            if (mCamera != null) {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.lock();
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mCamera = null;
        }
    }

    //录录像初始化
    public void initRecord(String outputPath) {

        // A new recorder is made only when none exists. If no camera is open, initCamera is tried;
        // if that fails, the recorder is released and recordStatus stays as it was.
        if(mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.reset();
            if(mCamera == null && !initCamera()) {
                releaseRecord();
                return;
            }
            // The camera is unlocked only when it is attached to a new recorder;
            // freeCameraResource locks it again.
            mCamera.unlock();
            mMediaRecorder.setCamera(this.mCamera);
        }

        // The setters follow MediaRecorder's required order: sources, then output format, then
        // encoders and size, and the output file before prepare.
        mMediaRecorder.setOnErrorListener(this);
        mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // Example: a 1920x1080 preview size records 1920x1080 video.
        mMediaRecorder.setVideoSize(previewSize.width, previewSize.height);
        mMediaRecorder.setVideoEncodingBitRate(1 * 1024 * 1024);
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

        if(currentCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
            mMediaRecorder.setOrientationHint(90);
        else
            mMediaRecorder.setOrientationHint(270);

        mMediaRecorder.setOutputFile(outputPath);
        try {
            // 准备录制

            mMediaRecorder.prepare();

            // INIT is set only after prepare succeeds; after an IOException the status is
            // unchanged, so start does nothing.
            recordStatus = RecordStatus.INIT;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取录像状态
     */
    public RecordStatus getRecordStatus() {
        return recordStatus;
    }

    /**
     * 暂停录像
     */
    public void pause() {
        if(mMediaRecorder != null &&
                recordStatus == RecordStatus.RECORDING) {
            mMediaRecorder.pause();
            recordStatus = RecordStatus.PAUSE;
            // Closes the running segment so the paused span is not counted. Example: started at
            // 1000 ms and paused at 4000 ms adds 3000.
            recordTime += (System.currentTimeMillis() - startTime);
            startTime = 0;
        }
    }

    /**
     * 继续录像
     */
    public void resume() {
        if(mMediaRecorder != null &&
                recordStatus == RecordStatus.PAUSE) {
            mMediaRecorder.resume();
            recordStatus = RecordStatus.RECORDING;
            startTime = System.currentTimeMillis();
        }
    }

    public void start() {
        if(mMediaRecorder != null &&
                recordStatus == RecordStatus.INIT) {
            mMediaRecorder.start();
            recordStatus = RecordStatus.RECORDING;
            // A new recording counts its time from zero.
            recordTime = 0;
            startTime = System.currentTimeMillis();
        }
    }

    /**
     * 获取当前视频录制时长
     */
    public long getRecordTime() {
        // Example: start at 1000 ms and pause at 4000 gives recordTime 3000; resume at 10000 and a
        // query at 12000 returns 3000 + 2000 = 5000. While paused, startTime is 0 and only
        // recordTime is returned.
        if(startTime > 0)
            return (recordTime + System.currentTimeMillis() - startTime);
        else
            return recordTime;
    }

    /**
     * 停止录像
     */
    public void stopRecord() {
        if(mMediaRecorder != null) {
            // The error listener and the preview are detached before stop. If stop throws, the
            // status and time are left unchanged.
            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.setPreviewDisplay(null);
            try {
                mMediaRecorder.stop();
                recordStatus = RecordStatus.IDLE;

                if(startTime > 0)
                    recordTime += (System.currentTimeMillis() - startTime);
                startTime = 0;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The recorder is released and the reference dropped even when stop fails.
        releaseRecord();
    }

    public void stop(){
        // stopRecord already drops the recorder, so releaseRecord finds nothing here; the camera
        // is freed last, after the recorder has let go of it.
        stopRecord();
        releaseRecord();
        freeCameraResource();
    }

    /**
     * 释放录像资源
     */
    private void releaseRecord() {
        // The field is nulled even when release throws, so the next initRecord creates a fresh
        // recorder.
        if (mMediaRecorder != null) {
            mMediaRecorder.setOnErrorListener(null);
            try {
                mMediaRecorder.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mMediaRecorder = null;
    }

    /**
     * Resets the failing recorder to its initial state. recordStatus and mMediaRecorder are not
     * touched, so callers still see the old status.
     */
    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // 出现错误时重置录像器
        if (mr != null) {
            try {
                mr.reset();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    public interface OnRecordFinishListener {
        void onRecordFinish();
    }

    /**
     * 拍照
     */
    public boolean takePicture(final XTakePictureCallback cb) {

        // Returns false when no camera is open or a capture is pending; true only means the
        // request was made.
        if(mCamera == null)
            return false;

        if(bTakePictureing == true) {
            return false;
        }
        if(mCamera != null) {
            bTakePictureing = true;
            mCamera.takePicture(new Camera.ShutterCallback() {
                @Override
                public void onShutter() {

                }
            }, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // The preview stops after a picture, so it is restarted unless the camera was
                    // freed meanwhile. The pending flag is cleared before decoding, so a failed
                    // decode still allows the next capture.
                    if(mCamera != null)
                        mCamera.startPreview();
                    bTakePictureing = false;

                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap != null) {
                        // The rotation uses the display rotation and camera current when the
                        // callback runs.
                        bitmap = getRotatedBitmap(bitmap, calculateCameraPreviewOrientation());
                        if(cb != null)
                            cb.onPicture(bitmap);
                    }
                }
            });
        }
        return true;
    }

    /**
     * 计算图像方向
     */
    private int calculateCameraPreviewOrientation(){
        // Display rotation in degrees, combined with the camera's mounting angle. A back camera at
        // 90 gives 90 in portrait and 0 in ROTATION_90; a front camera at 270 in portrait gives
        // (270 - 360) % 360 = -90.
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
            int result = (currentCameraInfo.orientation + degree) % 360;
            result = (result - 360) % 360;
            return result;
        }else{
            return (currentCameraInfo.orientation - degree + 360) % 360;
        }
    }

    /**
     * 旋转图片
     */
    public static Bitmap getRotatedBitmap(Bitmap source, int orientation) {
        // createBitmap with the rotation matrix builds a new bitmap, and 90 or 270 swaps width and
        // height.
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        Bitmap bmp = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
        return bmp;
    }
}
