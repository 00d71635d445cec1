/*
 * Full-screen capture screen that takes either a photo or a video, as chosen by the PhotoType that
 * run() passes in the intent. Storage, camera and audio permissions are asked for one after
 * another. In photo mode, one tap saves a timestamped JPEG to the album, closes the screen and
 * hands the path to the static listener. In video mode, the record button moves through IDLE,
 * PREPAR, RUN and PAUSE: PrepareCountDownTimer counts down three seconds and calls initRecord,
 * which starts a five-minute timer that refreshes the progress views and ends in recordVideoOk.
 * The single countDownTimer field holds first the countdown and then the recording timer, and each
 * replacement cancels the previous one.
 */
package com.brimelin.photo;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brimelin.R;
import com.brimelin.common.AlertDialog;
import com.brimelin.common.AppUtil;
import com.brimelin.common.views.BaseFullActivity;
import com.xx.xcamera.XCameraPreviewView;
import com.xx.xutils.XFileUtils;
import com.xx.xutils.views.XCircleProgressButton;
import com.xx.xview.XTakePhotoButton;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MCameraActivity extends BaseFullActivity {

    /**
     * Set by run() before the screen starts, and called with (true, path) once a photo or video
     * has been saved.
     */
    static MPhotoListener listener;

    /**
     * The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed for
     * startActivity; CLEAR_TOP clears any activities above an existing instance.
     */
    public static void run(PhotoType type, MPhotoListener listener) {
        MCameraActivity.listener = listener;
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName(AppUtil.getApplication().getPackageName(), "com.brimelin.photo." + "MCameraActivity");
        intent.setComponent(cmp);
        intent.putExtra("photoType", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtil.getApplication().startActivity(intent);
    }


    XCameraPreviewView xCameraPreviewView;
    TextView progressView;
    TextView progressTView;
    TextView preparCount;
    TextView recordProgressTextView2;
    ImageView recordOkView;
    VideoPreviewView videoPreviewView;
    XCircleProgressButton recordProgressButton;
    ProgressBar recordProgressbar;
    /**
     * Shared by the prepare countdown and the recording timer; stopRecord and initRecord cancel it
     * before it is replaced or dropped.
     */
    CountDownTimer countDownTimer;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is missing, this is null, which is not Video, so the screen falls into
        // photo mode.
        photoType = (PhotoType) getIntent().getSerializableExtra("photoType");
        setContentView(R.layout.activity_camera);
        xCameraPreviewView = findViewById(R.id.movierecorderview);
        progressView = findViewById(R.id.id_progress);
        progressTView = findViewById(R.id.id_progress_t);
        preparCount = findViewById(R.id.time_tv);
        recordOkView = findViewById(R.id.id_record_ok);
        recordProgressbar = findViewById(R.id.id_progress_bar_h);
        recordProgressTextView2 = findViewById(R.id.id_progress_2);
        videoPreviewView = findViewById(R.id.id_video_prview);
        recordOkView.setVisibility(View.GONE);
        videoPreviewView.setVisibility(View.GONE);
        if (photoType == PhotoType.Video) {
            //视频
            recordProgressButton = findViewById(R.id.id_record_btn);
            recordProgressButton.setVisibility(View.VISIBLE);
            recordProgressButton.setDuration(duration);
            recordOkView.setOnClickListener(v -> recordVideoOk());
            recordProgressButton.setCurrentState(XCircleProgressButton.ButtonStatus.IDLE);
            recordProgressButton.setOnClickListener(v -> {
                // A tap in IDLE starts the countdown, a tap in RUN pauses, a tap in PAUSE resumes;
                // a tap in PREPAR matches no branch and is ignored.
                if (recordProgressButton.getCurrentState() == XCircleProgressButton.ButtonStatus.IDLE) {
                    recordProgressButton.setCurrentState(XCircleProgressButton.ButtonStatus.PREPAR);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    // The timer runs 3 × 1000 = 3000 ms and ticks every 1000 ms;
                    // PrepareCountDownTimer counts nPreparCount down on each tick.
                    nPreparCount = 3;
                    countDownTimer = new PrepareCountDownTimer(this, nPreparCount * 1000, 1000);
                    countDownTimer.start();
                } else if (recordProgressButton.getCurrentState() == XCircleProgressButton.ButtonStatus.RUN) {
                    // only pause once more than 5 seconds have been recorded
                    if (xCameraPreviewView.getRecordTime() > 5 * 1000) {
                        // The OK view is the only way to finish a recording early, so it is shown
                        // only while paused.
                        recordOkView.setVisibility(View.VISIBLE);
                        recordProgressButton.setCurrentState(XCircleProgressButton.ButtonStatus.PAUSE);
                        // Pausing leaves countDownTimer running, so its onFinish still calls
                        // recordVideoOk once duration has passed since initRecord.
                        xCameraPreviewView.pause();
                    }
                } else if (recordProgressButton.getCurrentState() == XCircleProgressButton.ButtonStatus.PAUSE) {
                    recordProgressButton.setCurrentState(XCircleProgressButton.ButtonStatus.RUN);
                    xCameraPreviewView.resume();
                    recordOkView.setVisibility(View.GONE);
                }
            });
        } else {
            //照片
            XTakePhotoButton photoButton = findViewById(R.id.id_take_btn);
            photoButton.setVisibility(View.VISIBLE);
            photoButton.setOnClickListener(v -> {
                // The busy flag blocks a second capture while the first one's callback is still
                // pending.
                if (photoButton.getBusy()) {
                    return;
                }
                photoButton.setBusy(true);
                xCameraPreviewView.takePicture(b -> {
                    photoButton.setBusy(false);
                    // The name comes from local time down to the second, under the album folder
                    // from XFileUtils.
                    String filePath = XFileUtils.getAlbumPath(MCameraActivity.this)+"/IMG_"+ new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date())+".jpg";
                    XFileUtils.saveBitmapToFile(b, filePath);
                    // Once the bitmap is on disk, the file is added to the gallery, the screen
                    // finishes, and then the listener gets the path.
                    XFileUtils.saveImageToPhoto(MCameraActivity.this, filePath);
                    finish();
                    if (null != listener) {
                        listener.onSelect(true, filePath);
                    }
                });
            });
        }
        findViewById(R.id.id_cancel).setOnClickListener((v) -> {
            // The confirmation dialog appears only while recording is running; in photo mode
            // recordProgressButton is null, so cancel goes straight back.
            if (recordProgressButton != null && recordProgressButton.getCurrentState() == XCircleProgressButton.ButtonStatus.RUN) {
                AlertDialog alertDialog = new AlertDialog(this);
                alertDialog.setTitle("关闭");
                alertDialog.setMessage("尚未完成拍摄，确定退出？");
                alertDialog.setYesOnclickListener("确定", () -> {
                    alertDialog.dismiss();
                    onBackPressed();
                });
                alertDialog.setNoOnclickListener("取消", () -> {
                    alertDialog.dismiss();
                });
                alertDialog.show();
            } else {
                onBackPressed();
            }
        });
        findViewById(R.id.id_overturn).setOnClickListener((v) -> {
            // A recording that is still going is stopped, and the button is reset to IDLE, before
            // the camera switches, so the recorder does not keep going across the switch.
            if (xCameraPreviewView.getRecordStatus() != XCameraPreviewView.RecordStatus.IDLE) {
                stopRecord();
                recordProgressButton.setCurrentState(XCircleProgressButton.ButtonStatus.IDLE);
            }
            xCameraPreviewView.switchCamera();
        });
        // The three permissions are asked in order: storage, then camera, then audio. A refusal at
        // any step shows the no-permission state, and loadSuccess runs only after all three are
        // granted, even in photo mode.
        requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, (granted) -> {
            if (granted) {
                requestPermissions(Manifest.permission.CAMERA, (granted2) -> {
                    if (granted2) {
                        requestPermissions(Manifest.permission.RECORD_AUDIO, (granted3) -> {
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
        // noPermissionsView and noPermissions come from the base activity; the description is set
        // before the no-permission state is shown.
        noPermissionsView.setDesc("没有权限，请授权");
        noPermissions();
    }

    /**
     * Copies in 1 MiB chunks until read returns -1 at end of file; any exception, including one
     * partway through, returns false.
     */
    public boolean CopyFile(String oldPath, String newPath) {
        try (InputStream inStream = new FileInputStream(oldPath); //读入原文件
             OutputStream os = new FileOutputStream(newPath)) {
            byte[] buffer = new byte[1024 * 1024];

            int length;
            while ((length = inStream.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            inStream.close();
            os.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Set by initRecord to the video file in use, and read by recordVideoOk.
     */
    String recordFile;

    /**
     * Reached from a tap on the OK view or from the recording timer's onFinish; it stops the
     * recorder, adds the video to the gallery and passes its path to the listener.
     */
    void recordVideoOk() {
        xCameraPreviewView.stopRecord();
        XFileUtils.saveVideoToPhoto(this, recordFile);
        finish();
        if (null != listener) {
            listener.onSelect(true, recordFile);
        }
    }

    /**
     * The default is overwritten in onCreate by the intent extra.
     */
    PhotoType photoType = PhotoType.Image;

    void stopRecord() {
        // Hides the progress views, stops the preview, and cancels whichever timer is live, either
        // the countdown or the recording timer.
        recordProgressTextView2.setVisibility(View.INVISIBLE);
        recordProgressbar.setVisibility(View.INVISIBLE);
        xCameraPreviewView.stop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timers here keeps their callbacks from touching views after the screen is
        // gone.
        stopRecord();
    }

    long startTime = 0;
    /**
     * 5 × 60 × 1000 = 300000 ms, which matches the fixed "/05:00" text in updateTime.
     */
    long duration = 5 * 60 * 1000;
    int nPreparCount;

    /**
     * Called by PrepareCountDownTimer.onFinish before xCameraPreviewView.start(), so the recorder
     * has its output path and the UI is in RUN before frames are recorded.
     */
    void initRecord() {
        recordProgressTextView2.setVisibility(View.VISIBLE);
        recordProgressbar.setVisibility(View.VISIBLE);
        String filePath = XFileUtils.getAlbumPath(this)+"/VIDEO_"+new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date())+".mp4";
        recordFile = filePath;
        xCameraPreviewView.initRecord(filePath);
        recordProgressButton.setDuration(duration);
        recordProgressButton.setCurrentState(XCircleProgressButton.ButtonStatus.RUN);
        // A ClipDrawable shows the part of the red fill set by its level, and ProgressBar sets
        // that level from progress/max, so the bar fills from the left as recording time grows.
        ClipDrawable clipDrawable = new ClipDrawable(new ColorDrawable(Color.parseColor("#ff0000")), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        recordProgressbar.setProgressDrawable(clipDrawable);
        // Progress is in milliseconds, so max is 300000 and each tick's record time is set as
        // progress directly.
        recordProgressbar.setMax((int) recordProgressButton.getDuration());
        startTime = System.currentTimeMillis();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The timer ticks once a second to refresh the display; its onFinish ends the recording at
        // duration.
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateTime();
            }

            @Override
            public void onFinish() {
                recordVideoOk();
            }
        };
        countDownTimer.start();
    }

    void updateTime() {
        // Example: record = 83500 ms gives totalSeconds 83, m = 1, s = 23, so the text is
        // "01:23/05:00", and stringForTime gives 1'23".
        long record = xCameraPreviewView.getRecordTime();
        if (record > 0) {
            recordProgressTextView2.setVisibility(View.VISIBLE);
            recordProgressbar.setVisibility(View.VISIBLE);
            // For the default duration, 300000 ms gives 300 seconds: seconds 0 and minutes 5, so
            // the total reads 5'.
            String progressTString = stringForTime(recordProgressButton.getDuration());
            recordProgressbar.setProgress((int) record);
            recordProgressButton.setProgress(record);
            long totalSeconds = record / 1000;
            int m = (int) totalSeconds / 60;
            int s = (int) totalSeconds % 60;
            recordProgressTextView2.setText(String.format("%02d:%02d/05:00", m, s));
            progressView.setText(stringForTime(record));
            progressTView.setText("/" + progressTString);
            progressView.setVisibility(View.VISIBLE);
            progressTView.setVisibility(View.VISIBLE);
        } else {
            recordProgressTextView2.setVisibility(View.INVISIBLE);
            recordProgressbar.setVisibility(View.INVISIBLE);
            progressView.setVisibility(View.INVISIBLE);
            progressTView.setVisibility(View.INVISIBLE);
        }
    }

    // converts full-width characters to their half-width forms
    public static String toSemiangle(String src) {
        // U+3000 becomes an ASCII space; chars strictly between U+FF00 and U+FF5F move down by
        // 65248 (0xFEE0), so U+FF21 becomes U+0041, 'A'.
        char[] c = src.toCharArray();

        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);
            }
        }

        return new String(c);
    }

    private String stringForTime(long timeMs) {
        // Zero, negative and ten-hour-or-longer values all show "--".
        if (timeMs >= 10 * 3600 * 1000 || timeMs <= 0) {
            return "--";
        }
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        // Minutes are taken modulo 60 and hours are left out of the string; 65000 ms gives 1'5",
        // and 60000 ms gives 1' with no seconds part.
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        String s = "";
        if (minutes > 0) {
            s += minutes + "'";
        }
        if (seconds > 0) {
            s += seconds + "\"";
        }
        // Below one second, for example 500 ms, totalSeconds is 0, so both parts are empty and the
        // result is 0".
        if (s.length() <= 0) {
            s += "0\"";
        }
        // Digits, ' and " are already ASCII, so toSemiangle leaves this string as it is.
        s = toSemiangle(s);
        return s;
    }
}
