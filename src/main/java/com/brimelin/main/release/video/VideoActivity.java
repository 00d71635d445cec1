/*
 * Records a video into MovieRecorderView, driven by an XCountDownButton. The button's START,
 * CHANGE and END events start recording, refresh the elapsed/total time label, and stop the
 * recording before handing the recorded file path to PublishVideoActivity. onCreate asks for
 * storage, camera and audio permissions in turn, asking for each only after the previous one is
 * granted; any refusal goes to setNoPermissions. The state field tells whether a recording is
 * running. stopRecorde resets state and progress, and onPause and onDestroy both call it so
 * recording ends when the screen is left.
 */
package com.brimelin.main.release.video;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.Widget.MovieRecorderView;
import com.brimelin.common.views.BaseFullActivity;
import com.brimelin.constants.Constants;
import com.brimelin.photo.PublishVideoActivity;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.FileUtils;
import com.brimelin.utils.LogUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.ToastUtils;
import com.xx.xutils.activity.ActivityResult;
import com.xx.xutils.activity.XActivityUtils;
import com.xx.xview.XCountDownButton;

public class VideoActivity extends BaseFullActivity {
    @BindView(R.id.right_toolbar_led)
    ImageView rightToolbarLed;
    @BindView(R.id.right_toolbar_iv)
    ImageView rightToolbarIv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.movierecorderview)
    MovieRecorderView movierecorderview;


    /**
     * Set only by onRequestPermissionsResult; startCountDownTime is reached from there only once
     * all three are true.
     */
    private boolean mAudioPermission = false;
    private boolean mWritePermission = false;
    private boolean mCameraPermission = false;
    private int minAudioTime = 5;
    /**
     * Longest recording in seconds; onCreate multiplies it by 1000, so 300 becomes a 300000 ms
     * countdown.
     */
    private int progressMax = 300;
    private int progress = 0;
    private long audioTime = 0;
    /**
     * Recording states: START_STATUS is idle, and ING_STATUS is set by startRecorde.
     */
    private static final int START_STATUS = 0;
    private static final int ING_STATUS = 1;
    private static final int ING_STATUS_EABLE_END = 2;
    private int state = START_STATUS;
    private boolean mLedState = false;
    private int[] conterImageIdArray = new int[]{R.mipmap.anniu1, R.mipmap.anniu_d, R.mipmap.anniu2};

    TextView progressView;
    XCountDownButton countDownButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceUtils.keepScreenOn(getActivity());
        setContentView(R.layout.video_activity);

        // These two views are looked up by hand rather than bound, so they are usable before
        // ButterKnife.bind runs.
        progressView = (TextView) findViewById(R.id.id_progress);
        countDownButton = (XCountDownButton) findViewById(R.id.id_countdown);
        // The button is reset before its duration is set, so it begins from zero for the full
        // progressMax seconds.
        countDownButton.reset();
        countDownButton.setDuration(progressMax * 1000);
        countDownButton.setListener(type -> {
            switch (type) {
                case START:
                    startRecorde();
                    break;
                case CHANGE:
                    updateTime();
                    break;
                // The recorder is stopped before completeRecorde passes
                // FileUtils.getRecordVideoFilePath on and finishes the activity.
                case END:
                    stopRecorde();
                    completeRecorde();
                    break;
                default:
                    break;
            }
        });

        // Must come after setContentView; the @BindView fields stay null until this runs, which is
        // why the listener lambdas above only touch them later.
        ButterKnife.bind(this);
        isDestory = false;

        findViewById(R.id.id_cancel).setOnClickListener(v -> onBackPressed());
        // If a recording is running, it is stopped and the countdown reset so the button does not
        // keep counting against a stopped recorder, then the camera is switched.
        findViewById(R.id.id_overturn).setOnClickListener(v -> {
            if (movierecorderview.isRecording) {
                stopRecorde();
                countDownButton.reset();
            }
            movierecorderview.switchOrientation();
        });

        // The permission requests are nested, so CAMERA is only asked after storage is granted and
        // RECORD_AUDIO only after CAMERA; loadSuccess runs only when all three are granted.
        requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, granted -> {
            if (granted) {
                requestPermissions(Manifest.permission.CAMERA, granted2 -> {
                    if (granted2) {
                        requestPermissions(Manifest.permission.RECORD_AUDIO, granted3 -> {
                            if (granted3) {
                                loadSuccess();
                            } else {
                                setNoPermissions();
                            }
                        });
                    } else {
                        setNoPermissions();
                    }
                });
            } else {
                setNoPermissions();
            }
        });
    }

    void setNoPermissions() {
        // Gives the base class's no-permission view a fixed prompt and then switches to that
        // state.
        noPermissionsView.setDesc("没有权限，请授权");
        noPermissions();
    }

    /**
     * Reads elapsed milliseconds from the button and shows "elapsed/total"; e.g. 65000 of 300000
     * ms gives "1’5”/5’". At zero or below, the label is hidden instead.
     */
    void updateTime() {
        int progress = (int) countDownButton.getProgress();
        if (progress > 0) {
            String totalTime = stringForTime((int) countDownButton.getDuration());
            String currentTime = stringForTime(progress);
            progressView.setText(currentTime + "/" + totalTime);
            progressView.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Maps the ideographic space U+3000 to an ASCII space, and full-width forms U+FF01 to U+FF5E
     * to ASCII by subtracting 65248; e.g. U+FF21 (65313) becomes 65, 'A'. Other characters pass
     * through unchanged, and a null src throws NullPointerException.
     */
    public static String toSemiangle(String src) {
        char[] c = src.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);
            }
        }
        String strNew = String.valueOf(c);
        return strNew;
    }

    /**
     * Returns "--" for zero, negative or 10-hour-plus input. Otherwise it joins minutes with ’ and
     * seconds with ”, leaving out zero parts: 300000 ms gives "5’", and 500 ms gives an empty
     * string.
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        if (timeMs >= 36000000 || timeMs <= 0) {//10小时以上的
            return "--";
        }
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        String mtext = minutes > 0 ? minutes + "\u2019" : "";
        String stext = seconds > 0 ? seconds + "\u201D" : "";
        String text = mtext + stext;
        text = toSemiangle(text);
        return text;
    }

    /**
     * With false and a non-null view, the flash is set to "off" with the closed icon. Otherwise it
     * falls through to "torch" with the lit icon.
     */
    private void setFlashMode(boolean mLedState) {
        if (!mLedState) {
            MovieRecorderView movieRecorderView = movierecorderview;
            if (movieRecorderView != null) {
                movierecorderview.setFlashMode("off");
                rightToolbarLed.setImageResource(R.mipmap.shanguangdeng_close);
                return;
            }
        }
        movierecorderview.setFlashMode("torch");
        rightToolbarLed.setImageResource(R.mipmap.shanguangdeng);
    }

    /**
     * Starts with the flash off, then shows the LED toggle only when DeviceUtils reports flash
     * support. The switch button follows the camera count.
     */
    private void initToolBar() {
        setFlashMode(false);
        rightToolbarLed.setVisibility(View.VISIBLE);
        if (DeviceUtils.isSupportCameraLedFlash(getPackageManager())) {
            rightToolbarLed.setVisibility(View.VISIBLE);
            rightToolbarLed.setImageResource(R.mipmap.shanguangdeng_close);
            rightToolbarLed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored while the front camera is active, so mLedState only
                    // changes for the rear camera.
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

        // The switch button is shown only when at least two cameras are reported.
        if (isSupportFrontCamera()) {
            rightToolbarIv.setVisibility(View.VISIBLE);
            rightToolbarIv.setImageResource(R.mipmap.camera_video);
            rightToolbarIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any state other than START_STATUS stops the recording before the switch.
                    if (state != START_STATUS) {
                        stopRecorde();
                    }
                    movierecorderview.switchOrientation();
                }
            });
        } else {
            rightToolbarIv.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when the device reports at least two cameras.
     */
    public static boolean isSupportFrontCamera() {
        return Camera.getNumberOfCameras() >= 2;
    }


    /**
     * Seconds shown when a countdown starts.
     */
    private final int COUNTDOWNTIME = 3;
    private int mCountDownTime = COUNTDOWNTIME;

    /**
     * Resets mCountDownTime to 3 and shows it in timeTv.
     */
    private void startCountDownTime() {
        mCountDownTime = COUNTDOWNTIME;
        timeTv.setVisibility(View.VISIBLE);
        timeTv.setText(mCountDownTime + "");
    }

    /**
     * If MovieRecorderView.record returns false, the user is told with a long toast, the failure
     * is logged and the activity finishes.
     */
    private void startRecorde() {
        state = ING_STATUS;
        if (!movierecorderview.record(null)) {
            ToastUtils.longToast("录制视频失败,请查看是否有录制权限");
            LogUtils.e("VideoActivity movierecorderview.record(null)=false 开启摄像头失败");
            finish();
            return;
        }
    }


    private boolean isDestory = false;


    /**
     * Opens PublishVideoActivity with the recorded file path and a true flag through
     * XActivityUtils. Its result callback does nothing.
     */
    private void completeRecorde() {
        XActivityUtils.with(this)
                .setCallback(new ActivityResult.Callback() {
                    @Override
                    public void onActivityResult(ActivityResult result) {

                    }
                })
                .launch(PublishVideoActivity.buildIntent(VideoActivity.this
                        , null
                        , FileUtils.getRecordVideoFilePath()
                        , null, null, true));
        // Finishes right after the launch, so the user does not come back to the recorder.
        finish();
    }


    private void stopRecorde() {
        state = START_STATUS;
        movierecorderview.stop();
        // Elapsed seconds go back to zero along with the idle state.
        progress = 0;
    }


    /**
     * Leaving the foreground stops recording, rewinds the countdown button and turns the torch
     * off.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopRecorde();
        countDownButton.reset();
        setFlashMode(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Flagged before stopRecorde so other code can tell the activity is gone.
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
                ToastUtils.shortToast(getActivity(), ResourcesUtils.getStringResources(R.string.permission_denied));
            }
        } else if (requestCode == Constants.requestPermissionCode_WRITE_EXTERNAL_STORAGE) {
            boolean result = true;
            if (result == true && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mWritePermission = true;
                if (result == true && mAudioPermission && mWritePermission && mCameraPermission) {
                    startCountDownTime();
                }
            } else {
                ToastUtils.shortToast(getActivity(), ResourcesUtils.getStringResources(R.string.permission_denied));
            }
        } else if (requestCode == Constants.requestPermissionCode_CAMERA) {
            boolean result = true;
            if (result == true && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mCameraPermission = true;
                if (result == true && mAudioPermission && mWritePermission && mCameraPermission) {
                    startCountDownTime();
                }
            } else {
                ToastUtils.shortToast(getActivity(), ResourcesUtils.getStringResources(R.string.permission_denied));
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void startProgress() {

    }

    /**
     * Returns this activity for helpers that need an Activity or Context.
     */
    Activity getActivity() {
        return this;
    }

}
