/*
 * Records a video through a centre button. When all three permissions are held, a press starts a
 * three-second on-screen countdown and then recording. After that, a Handler ticks once per second
 * to move the progress bar and elapsed label. The button stays disabled until minAudioTime seconds
 * have passed. A second press, or reaching progressMax seconds, then hands the recorded file path
 * to VideoPlayActivity through StartActivityUtils. Handler message 1 drives the countdown and
 * message 2 the progress. stopRecorde cancels both and resets the UI, and onPause and onDestroy
 * call it.
 */
package com.brimelin.main.release.video;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.R;
import com.brimelin.Widget.MovieRecorderView;
import com.brimelin.base.BaseToolBarActivity;
import com.brimelin.constants.Constants;
import com.brimelin.utils.DateUtils;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.FileUtils;
import com.brimelin.utils.LogUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.StartActivityUtils;
import com.brimelin.utils.ToastUtils;
import com.brimelin.utils.Utils;

public class VideoActivity_Back extends BaseToolBarActivity {
    @BindView(R.id.right_toolbar_led)
    ImageView rightToolbarLed;
    @BindView(R.id.right_toolbar_iv)
    ImageView rightToolbarIv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.movierecorderview)
    MovieRecorderView movierecorderview;
    @BindView(R.id.time_start_tv)
    TextView timeStartTv;
    @BindView(R.id.time_end_tv)
    TextView timeEndTv;
    @BindView(R.id.progress_bar_pb)
    ProgressBar progressBarPb;
    @BindView(R.id.conter_ibut)
    ImageButton conterIbut;
    /**
     * Seeded from Utils.checkAndRequestSelfPermission in onCreate and conterIbut, and set true by
     * onRequestPermissionsResult when a grant arrives.
     */
    private boolean mAudioPermission = false;
    private boolean mWritePermission = false;
    private boolean mCameraPermission = false;
    /**
     * Seconds of recording before the centre button is enabled as a stop button.
     */
    private int minAudioTime = 5;
    /**
     * Longest recording in seconds; it is also the progress bar's maximum, so one tick moves the
     * bar by one.
     */
    private int progressMax = 300;
    /**
     * Elapsed recording seconds, advanced by handler message 2.
     */
    private int progress = 0;
    private long audioTime = 0;
    /**
     * States double as indexes into conterImageIdArray through state % 3: 0 shows anniu1, 1 shows
     * anniu_d and 2 shows anniu2.
     */
    private static final int START_STATUS = 0;
    private static final int ING_STATUS = 1;
    private static final int ING_STATUS_EABLE_END = 2;
    private int state = START_STATUS;
    private boolean mLedState = false;
    private int[] conterImageIdArray = new int[]{R.mipmap.anniu1, R.mipmap.anniu_d, R.mipmap.anniu2};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceUtils.keepScreenOn(this.getActivity());
        setContentView(R.layout.video_activity);
        // Binding must come before initToolBar, which uses the bound toolbar views and recorder.
        ButterKnife.bind(this);
        initToolBar();
        progressBarPb.setMax(progressMax);
        isDestory = false;
        // The end label is fixed at the full length, e.g. 300 seconds is passed as 300000 ms.
        timeEndTv.setText(DateUtils.formatMinuteSecondsTime(progressMax * 1000));
        mAudioPermission = Utils.checkAndRequestSelfPermission(this.getActivity(), Manifest.permission.RECORD_AUDIO, Constants.requestPermissionCode_RECORD_AUDIO);
        mWritePermission = Utils.checkAndRequestSelfPermission(this.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Constants.requestPermissionCode_WRITE_EXTERNAL_STORAGE);
        mCameraPermission = Utils.checkAndRequestSelfPermission(this.getActivity(), Manifest.permission.CAMERA, Constants.requestPermissionCode_CAMERA);
    }


    private void setFlashMode(boolean mLedState) {
        if (!mLedState) {
            if (movierecorderview != null) {
                movierecorderview.setFlashMode("off");
                rightToolbarLed.setImageResource(R.mipmap.shanguangdeng_close);
                return;
            }
        }
        movierecorderview.setFlashMode("torch");
        rightToolbarLed.setImageResource(R.mipmap.shanguangdeng);
    }

    /**
     * Shows the LED toggle only when flash is supported, and the camera switch only when two or
     * more cameras are reported.
     */
    private void initToolBar() {

        initToolBarLeft();
        setFlashMode(false);
        rightToolbarLed.setVisibility(View.VISIBLE);
        showToolBarRight(true);
        if (DeviceUtils.isSupportCameraLedFlash(getPackageManager())) {
            rightToolbarLed.setVisibility(View.VISIBLE);
            rightToolbarLed.setImageResource(R.mipmap.shanguangdeng_close);
            rightToolbarLed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (movierecorderview != null && movierecorderview.isFrontCamera()) {
                        return;
                    }
                    if (movierecorderview != null) {
                        mLedState = !mLedState;
                        setFlashMode(mLedState);
                    }
                }
            });
        } else {
            rightToolbarLed.setVisibility(View.GONE);
        }

        if (isSupportFrontCamera()) {
            rightToolbarIv.setVisibility(View.VISIBLE);
            rightToolbarIv.setImageResource(R.mipmap.camera_video);
            rightToolbarIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any state other than idle stops the recording first, which also cancels
                    // pending countdown and progress messages.
                    if (state != 0) {
                        stopRecorde();
                    }
                    movierecorderview.switchOrientation();
                }
            });
        } else {
            rightToolbarIv.setVisibility(View.GONE);
        }
    }

    public static boolean isSupportFrontCamera() {
        return Camera.getNumberOfCameras() >= 2;
    }


    private final int COUNTDOWNTIME = 3;
    private int mCountDownTime = COUNTDOWNTIME;

    /**
     * Removing pending message 1 first means repeated calls, such as from several permission
     * results, restart one countdown rather than running several at once.
     */
    private void startCountDownTime() {
        mHandler.removeMessages(1);
        mCountDownTime = COUNTDOWNTIME;
        timeTv.setVisibility(View.VISIBLE);
        timeTv.setText(mCountDownTime + "");
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    private boolean isDestory = false;
    /**
     * Built with the no-argument constructor while the activity is being created, so messages run
     * on that thread's Looper. Once isDestory is set, every message is dropped.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (isDestory) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // Ticks down each second: 3, then 2, then 1. On the third tick it reaches 0,
                    // so the label is hidden and recording starts about three seconds after the
                    // press.
                    mCountDownTime--;
                    if (mCountDownTime <= 0) {
                        timeTv.setVisibility(View.GONE);
                        startRecorde();
                    } else {
                        timeTv.setText(mCountDownTime + "");
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
                case 2:
                    try {
                        progress++;
                        // At the fifth second the button is enabled, and state becomes
                        // ING_STATUS_EABLE_END with the anniu2 icon, so the next press can finish.
                        if (progress == minAudioTime) {
                            conterIbut.setEnabled(true);
                            state = ING_STATUS_EABLE_END;
                            conterIbut.setImageResource(conterImageIdArray[state % conterImageIdArray.length]);
                        }
                        // At progressMax the recording completes with no further tick. Otherwise
                        // the next tick is scheduled before the labels are updated.
                        if (progress >= progressMax) {
                            completeRecorde();
                        } else {
                            mHandler.sendEmptyMessageDelayed(2, 1000);
                        }
                        timeStartTv.setText(DateUtils.formatMinuteSecondsTime(progress * 1000));
                        progressBarPb.setProgress(progress);
                    } catch (Exception e) {
                        // Errors inside a tick are logged; the next tick was already scheduled
                        // unless progress had reached progressMax.
                        LogUtils.e("AudioActivity   MyTimerTask  e= " + e);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The first progress tick comes one second after recording starts.
     */
    private void startProgress() {
        mHandler.sendEmptyMessageDelayed(2, 1000);
    }

    @OnClick(R.id.conter_ibut)
    public void conterIbut() {
        if (state == START_STATUS) {
            mAudioPermission = Utils.checkAndRequestSelfPermission(this.getActivity(), Manifest.permission.RECORD_AUDIO, Constants.requestPermissionCode_RECORD_AUDIO);
            mWritePermission = Utils.checkAndRequestSelfPermission(this.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Constants.requestPermissionCode_WRITE_EXTERNAL_STORAGE);
            mCameraPermission = Utils.checkAndRequestSelfPermission(this.getActivity(), Manifest.permission.CAMERA, Constants.requestPermissionCode_CAMERA);
            if (mAudioPermission && mWritePermission && mCameraPermission) {
                startCountDownTime();
            }
        } else if (ING_STATUS_EABLE_END == state) {
            completeRecorde();
        }
    }

    /**
     * Disables the button and shows the in-progress icon before recording starts. If record fails,
     * it toasts, logs and finishes without starting progress ticks.
     */
    private void startRecorde() {
        state = ING_STATUS;
        conterIbut.setEnabled(false);
        conterIbut.setImageResource(conterImageIdArray[state % conterImageIdArray.length]);
        if (!movierecorderview.record(null)) {
            ToastUtils.longToast("录制视频失败,请查看是否有录制权限");
            LogUtils.e("VideoActivity movierecorderview.record(null)=false 开启摄像头失败");
            finish();
            return;
        }
        startProgress();
    }

    /**
     * Passes the recorded file path to VideoPlayActivity under its VIDEOFILEPATH key.
     */
    private void completeRecorde() {
        StartActivityUtils.startActivityWithParamsAndFinish(this, VideoPlayActivity.class, VideoPlayActivity.VIDEOFILEPATH, FileUtils.getRecordVideoFilePath());
    }


    /**
     * Cancels both message types so neither the countdown nor progress continues, then returns the
     * button, labels and bar to the idle state.
     */
    private void stopRecorde() {
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
        timeTv.setVisibility(View.GONE);
        state = START_STATUS;
        conterIbut.setEnabled(true);
        conterIbut.setImageResource(conterImageIdArray[state % conterImageIdArray.length]);
        movierecorderview.stop();
        progress = 0;
        timeStartTv.setText(DateUtils.formatMinuteSecondsTime(progress * 1000));
        progressBarPb.setProgress(progress);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground stops recording and turns the torch off.
        stopRecorde();
        setFlashMode(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before stopRecorde so handleMessage drops any message that still arrives.
        isDestory = true;
        stopRecorde();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == Constants.requestPermissionCode_RECORD_AUDIO) {
            boolean result = true;
            if (result == true && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mAudioPermission = true;
                if (result == true && mAudioPermission && mWritePermission && mCameraPermission) {
                    startCountDownTime();
                }
            } else {
                ToastUtils.shortToast(this.getActivity(), ResourcesUtils.getStringResources(R.string.permission_denied));
            }
        } else if (requestCode == Constants.requestPermissionCode_WRITE_EXTERNAL_STORAGE) {
            boolean result = true;
            if (result == true && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mWritePermission = true;
                if (result == true && mAudioPermission && mWritePermission && mCameraPermission) {
                    startCountDownTime();
                }
            } else {
                ToastUtils.shortToast(this.getActivity(), ResourcesUtils.getStringResources(R.string.permission_denied));
            }
        } else if (requestCode == Constants.requestPermissionCode_CAMERA) {
            boolean result = true;
            if (result == true && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mCameraPermission = true;
                if (result == true && mAudioPermission && mWritePermission && mCameraPermission) {
                    startCountDownTime();
                }
            } else {
                ToastUtils.shortToast(this.getActivity(), ResourcesUtils.getStringResources(R.string.permission_denied));
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
