/*
 * Shows a portrait camera preview in an inflated SurfaceView and records camera video with
 * microphone audio to the file path that FileUtils gives. The surface callback opens the camera
 * and starts its preview when the surface appears, and frees it when the surface goes. record
 * reopens the camera, unlocks it and hands it to a MediaRecorder. stop then stops the recorder,
 * releases it and frees the camera, in that order. mCamera, parameters and mMediaRecorder are
 * shared by all of these paths, and cameraPosition picks which camera id initCamera opens.
 */
package com.brimelin.Widget;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import com.brimelin.R;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.FileUtils;
import com.brimelin.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

public class MovieRecorderView extends LinearLayout implements MediaRecorder.OnErrorListener {

    // 1 = 后置摄像头, 0 = 前置摄像头
    private int cameraPosition = 1;
    /**
     * Cached camera parameters. setCameraParams and setFlashMode fill it; toggleFlashMode only
     * reads it, so it stays null until a camera has been opened once.
     */
    protected Camera.Parameters parameters = null;

    /**
     * 640x480 is used three times: as the preferred preview size, as the recorder's video size,
     * and as the ratio for the surface height.
     */
    private int mWidth = 640;
    private int mHeight = 480;

    private MediaRecorder mMediaRecorder;

    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;

    /**
     * Nothing here changes this field, so both surface callbacks always act on the camera.
     */
    private boolean isOpenCamera = true;

    private OnRecordFinishListener mOnRecordFinishListener;
    private Camera mCamera;

    /** True from a started recording until stopRecord. */
    public boolean isRecording = false;


    /**
     * Position 0 is the one that initCamera opens as camera id 1.
     */
    public boolean isFrontCamera() {
        return cameraPosition == 0;
    }

    /**
     * 是否打开闪光灯
     */
    public boolean toggleFlashMode() {
        // Reads the cached parameters. A flash mode that is set and not off becomes off; off,
        // empty or null becomes torch. The result is true whenever parameters are cached and
        // nothing throws, whatever setFlashMode returns.
        if (parameters != null) {
            try {
                String flashMode = parameters.getFlashMode();
                if (!TextUtils.isEmpty(flashMode)) {
                    if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
                        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        return true;
                    }
                }
                setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                return true;
            } catch (Exception e) {
                Log.e("Yixia", "toggleFlashMode", e);
            }
        }

        return false;
    }

    /**
     * Applies only torch or off. Any other value leaves the flash as it is but still returns true
     * once parameters were read. A null camera, or a failing getParameters, returns false.
     */
    public boolean setFlashMode(String value) {
        LogUtils.e("aaaaaaaaa");
        if (mCamera == null) {
            LogUtils.e("aaaaaaaaa   mCamera==null");
            return false;
        }

        try {
            // Re-reading from the camera replaces the cached parameters, so later toggles see the
            // mode that was actually applied.
            parameters = mCamera.getParameters();
        } catch (Exception e) {
            return false;
        }
        if (parameters == null) {
            LogUtils.e("aaaaaaaaa   parameters==null");
        }
        if (parameters != null && mCamera != null) {
            LogUtils.e("bbbbbbbbb   value=" + value);
            if (Camera.Parameters.FLASH_MODE_TORCH.equals(value) || Camera.Parameters.FLASH_MODE_OFF.equals(value)) {
                parameters.setFlashMode(value);
                LogUtils.e("cccccccccc   value=" + value);
                mCamera.setParameters(parameters);
                LogUtils.e("ddddddddd");
            }
            return true;
        }

        return false;
    }


    /**
     * The layout must hold a SurfaceView with id surfaceview. Its callback opens the camera once
     * the surface exists.
     */
    public MovieRecorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.moive_recorder_view, this);
        mSurfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        mSurfaceHolder = mSurfaceView.getHolder();// 取得holder
        mSurfaceHolder.addCallback(new CustomCallBack()); // holder加入回调接口
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        initSurfaceView();
    }

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化屏幕,设宽高比4:3
     */
    private void initSurfaceView() {
        int screenWidth = DeviceUtils.getDisplayWidth();
        // Portrait height is the width times 640/480. A 1080 px wide screen gives 1080 * 1.333 =
        // 1440 px.
        int height = (int) (screenWidth * (1f * mWidth / mHeight));
        // The cast needs the SurfaceView's layout params to be LinearLayout params.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) mSurfaceView.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = height;
        mSurfaceView.setLayoutParams(layoutParams);
    }

    /**
     * Flips cameraPosition between 1 and 0, then reopens the camera so the other one shows in the
     * preview.
     */
    public void switchOrientation() {
        cameraPosition = cameraPosition == Camera.CameraInfo.CAMERA_FACING_FRONT ?
                Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        initCamera();
    }

    /**
     * 打开摄像头并开始预览
     */
    private boolean initCamera() {
        LogUtils.e("initCamera");
        try {
            // A camera that is already open is freed first, so record can reopen the one that
            // surfaceCreated opened.
            if (mCamera != null) {
                freeCameraResource();
            }
            // Position 1 opens camera id 0 with a 90 degree hint; position 0 opens id 1 with 270.
            // The hint is set only if a recorder exists, and initRecord sets it again anyway.
            if (cameraPosition == 1) {
                mCamera = Camera.open(0);
                if (mMediaRecorder != null) {
                    mMediaRecorder.setOrientationHint(90);
                }
            } else {
                mCamera = Camera.open(1);
                if (mMediaRecorder != null) {
                    mMediaRecorder.setOrientationHint(270);
                }
            }

            if (mCamera == null) {
                return false;
            }
            setCameraParams();
            // Rotates the preview 90 degrees so it shows upright in the portrait view.
            mCamera.setDisplayOrientation(90);

            mCamera.setPreviewDisplay(mSurfaceHolder);

            mCamera.startPreview();

            LogUtils.e("unlock 11111111");
            // The camera must be unlocked before MediaRecorder.setCamera can use it.
            // freeCameraResource locks it again before release.
            mCamera.unlock();
            LogUtils.e("unlock 2222222222");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including open or setPreviewDisplay throwing, frees the camera and
            // returns false.
            freeCameraResource();
        }
        return false;
    }

    /**
     * 设置摄像头为竖屏
     */
    private void setCameraParams() {
        if (mCamera != null) {
            parameters = mCamera.getParameters();
            List<Camera.Size> tempList = parameters.getSupportedPreviewSizes();
            int tempWidth = mWidth;
            int tempHeight = mHeight;
            Boolean bb = false;
            // The list is searched for an exact 640x480 match only when it holds more than one
            // size.
            if (tempList.size() > 1) {
                for (Camera.Size cur : tempList) {
                    LogUtils.e("cur.width=" + cur.width + "   cur.height=" + cur.height);
                    if (cur.width == tempWidth &&
                            cur.height == tempHeight) {
                        bb = true;
                        break;
                    }
                }
            }

            // With no match, the first supported size is used. If a device lists 1280x720 first
            // and has no 640x480, the preview runs at 1280x720.
            if (!bb) {
                tempWidth = tempList.get(0).width;
                tempHeight = tempList.get(0).height;
            }
            parameters.setPreviewSize(tempWidth, tempHeight);
            parameters.set("orientation", "portrait");
            //设置图片格式
            parameters.setPreviewFormat(ImageFormat.NV21);
            parameters.setPictureFormat(PixelFormat.JPEG);
            // Continuous-picture focus is set only when the camera supports it.
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            mCamera.setParameters(parameters);
            mCamera.startPreview();
            mCamera.cancelAutoFocus();// 如果要实现连续的自动对焦，这一句必须加上
        }
    }

    /**
     * 释放摄像头资源
     */
    private void freeCameraResource() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            // Takes the camera back from the recorder before release, since initCamera left it
            // unlocked.
            mCamera.lock();
            mCamera.release();
            // Nulling the field keeps a later initCamera or surfaceDestroyed from freeing the
            // camera twice.
            mCamera = null;
        }

    }

    /**
     * 初始化MediaRecorder
     */
    private void initRecord() {
        // setCamera runs for every recording, so a reused recorder gets the camera just opened.
        if (mMediaRecorder == null) {
            // The recorder is made once and reused until releaseRecord nulls it.
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.reset();
        }
        if (mCamera != null)
            mMediaRecorder.setCamera(mCamera);
        mMediaRecorder.setOnErrorListener(MovieRecorderView.this);
        mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
        // MediaRecorder needs this order. Sources come before the output format, and the format
        // comes before the encoders, size, frame rate and output file.
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);//录制声音
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
        mMediaRecorder.setVideoSize(mWidth, mHeight);
        mMediaRecorder.setVideoFrameRate(30);
        // 1 * 1024 * 1024 = 1,048,576 bits per second.
        mMediaRecorder.setVideoEncodingBitRate(1 * 1024 * 1024);
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // The hint matches the rotation that initCamera uses for the same camera position.
        if (cameraPosition == 1) {
            mMediaRecorder.setOrientationHint(90);
        } else {
            mMediaRecorder.setOrientationHint(270);
        }

        // The old file at the same path is deleted, so each recording replaces the last one.
        FileUtils.deleteFile(FileUtils.getRecordVideoFilePath());
        mMediaRecorder.setOutputFile(FileUtils.getRecordVideoFilePath());

        try {
            // prepare must come before start. isRecording is set only after start returns.
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            isRecording = true;
        } catch (IOException e) {
            // An IOException is printed and rethrown. Like a RuntimeException from start, it
            // reaches record's catch.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * 录制完成回调接口
     */
    public interface OnRecordFinishListener {
        void onRecordFinish();
    }

    public boolean record(OnRecordFinishListener listener) {
        this.mOnRecordFinishListener = listener;
        try {
            // Reopening the camera here gives initRecord a freshly unlocked camera.
            boolean bb = initCamera();
            initRecord();
            // Reflects initCamera; a failure in initRecord goes to the catch below.
            return bb;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("MovieRecorderView  record  Exception e" + e.getMessage());
        }
        return false;
    }

    private String readableFileSize(long size) {
        // Zero and negative sizes skip the logarithm, so 0 gives "0 B".
        if (size <= 0) return size + " B";

        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};

        // The unit index is floor(log1024(size)). 1536 gives 1.06, so index 1, and 1536 / 1024
        // prints as "1.5 KB".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));

        return new DecimalFormat("#,##0.##").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    private String fileSize(File file) {
        return readableFileSize(file.length());
    }

    /**
     * The recorder is stopped before it is released, and the camera it uses is freed last.
     */
    public void stop() {
        stopRecord();
        releaseRecord();
        freeCameraResource();
    }

    public void stopRecord() {
        // Cleared before anything that can throw, so the flag is false even if stop fails.
        isRecording = false;
        if (mMediaRecorder != null) {
            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.setPreviewDisplay(null);
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid data was recorded,
                // such as a stop right after start. Every exception is caught and printed.
                mMediaRecorder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void releaseRecord() {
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
        // Nulled even if release threw, so the next initRecord builds a new recorder.
        mMediaRecorder = null;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        try {
            if (mr != null) {
                // Reset returns the recorder to its idle state after an error. The camera and
                // isRecording are left as they are.
                mr.reset();
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    // SurfaceHolder.Callback 是TextureView.SurfaceTextureListener 接口类对用的接口.
    private class CustomCallBack implements SurfaceHolder.Callback {

        @Override
        public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void surfaceCreated(SurfaceHolder arg0) {
            // Opens the camera and starts its preview when the surface appears. Exceptions are
            // only printed.
            if (!isOpenCamera) {
                return;
            }
            try {
                initCamera();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder arg0) {
            if (!isOpenCamera) {
                return;
            }
            // The preview has no surface left, so the camera is stopped and released.
            freeCameraResource();
        }

    }
}
