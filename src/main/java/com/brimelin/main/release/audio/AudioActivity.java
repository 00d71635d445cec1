/*
 * Records audio on one screen, then hands off to the playback screen. The centre button drives a
 * three-value state: idle, recording with the button disabled, and recording after the minimum
 * length, when the button finishes. A Timer ticks once a second and updates progress on the UI
 * thread. Meanwhile the recorder helper reports decibel readings that scale the wave view. Both
 * microphone and storage permission must be granted before startRecorde runs, either at click time
 * or from the permission callback.
 */
package com.brimelin.main.release.audio;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.R;
import com.brimelin.base.BaseToolBarActivity;
import com.brimelin.constants.Constants;
import com.brimelin.main.release.audio.audiohelper.MediaRecorderHelper;
import com.brimelin.utils.DateUtils;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.LogUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.StartActivityUtils;
import com.brimelin.utils.ToastUtils;
import com.brimelin.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 录音
 */

public class AudioActivity extends BaseToolBarActivity {


    @BindView(R.id.wave_view_wv)
    WaveView waveViewWv;
    @BindView(R.id.time_start_tv)
    TextView timeStartTv;
    @BindView(R.id.time_end_tv)
    TextView timeEndTv;
    @BindView(R.id.progress_bar_pb)
    ProgressBar progressBarPb;
    @BindView(R.id.conter_ibut)
    ImageButton conterIbut;
    /**
     * Both flags must be true before recording starts. They are set by the click check or by
     * onRequestPermissionsResult.
     */
    private boolean mAudioPermission = false;
    private boolean mWritePermission = false;

    /**
     * Values are seconds, because progress gains one on each 1000 ms tick. Finishing is allowed at
     * 5, and recording ends itself at 300, which is also the bar's max.
     */
    private int minAudioTime = 5;
    private int progressMax = 300;
    private int progress = 0;

    private long audioTime = 0;
    /**
     * These values also index conterImageIdArray, so the image order must match: idle, disabled,
     * can finish.
     */
    private final static int START_STATUS = 0;
    private final static int ING_STATUS = 1;
    private final static int ING_STATUS_EABLE_END = 2;
    private int state = START_STATUS;
    /*
     * 播放还是暂停按钮
     * */
    private int[] conterImageIdArray = new int[]{
            R.mipmap.anniu1,
            R.mipmap.anniu_d,
            R.mipmap.anniu2,
    };

    /**
     * One Timer serves the whole activity. It is cancelled only in onDestroy, and nothing can be
     * scheduled on it after that.
     */
    private Timer mTimer;

    private MyTimerTask mMyTimerTask;
    MediaRecorderHelper mediaRecorderDemo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceUtils.keepScreenOn(getActivity());
        setContentView(R.layout.audio_activity);
        ButterKnife.bind(this);
        initToolBarLeft();
        mTimer = new Timer();
        progressBarPb.setMax(progressMax);
        // Multiplied by 1000 just as progress is on each tick, so the end label and the running
        // label use the same scale.
        timeEndTv.setText(DateUtils.formatMinuteSecondsTime((progressMax * 1000)));

        mediaRecorderDemo = new MediaRecorderHelper();
        mediaRecorderDemo.setDecibelListener(new MediaRecorderHelper.DecibelListener() {
            @Override
            public void decibelChange(float decibel) {
                if (decibel<=0){
                    isHasePromission();
                }
                if (decibel > 40) {
                    //超过40分贝之后，波形图增长
                    decibel = decibel + (decibel - 40) * 3;
                }
                waveViewWv.setScale(decibel / 100);
            }
        });
    }
    /**
     * Counts readings at or below zero as a sign of no microphone input. The count is never reset,
     * so the sixth such reading over the activity's life ends it.
     */
    private int promission=0;
    public void isHasePromission(){
        promission++;
        if (promission>5){
            noPromission();
        }
    }

    public void noPromission(){
        stopRecorde();
        ToastUtils.longToast("录音失败,请查看是否有录音权限");
        finish();
    }

    /**
     * 定时器
     */
    public class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            // The Timer runs on its own thread, so the counter and every view change are moved to
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        progress = progress + 1;
                        // Equality fires once, on the fifth tick, enabling the button and showing
                        // the finish image.
                        if (progress == minAudioTime) {//录到最短时长时可以结束录音了
                            conterIbut.setEnabled(true);
                            state = ING_STATUS_EABLE_END;
                            conterIbut.setImageResource(conterImageIdArray[state % conterImageIdArray.length]);
                        }
                        if (progress >= progressMax) {//达到最大时长，自动结束录音
                            completeRecorde();
                        }
                        timeStartTv.setText(DateUtils.formatMinuteSecondsTime((progress * 1000)));
                        progressBarPb.setProgress(progress);

                    } catch (Exception e) {
                        LogUtils.e("AudioActivity   MyTimerTask  e= "+e);
                    }
                }
            });
        }
    }
    private void startProgress() {
        // A cancelled TimerTask cannot be scheduled again, so any old task is cancelled and a new
        // one is made. The first tick comes after one second.
        if (mMyTimerTask != null) {
            mMyTimerTask.cancel();
        }
        mMyTimerTask = new MyTimerTask();
        mTimer.schedule(mMyTimerTask, 1000, 1000);
    }

    private void endProgress() {
        if (mMyTimerTask != null) {
            mMyTimerTask.cancel();
        }
    }


    @OnClick(R.id.conter_ibut)
    public void conterIbut() {//录音的开始，完毕
        // Only the idle and can-finish states act here. While state is ING_STATUS the button is
        // disabled.
        if (state == START_STATUS) {
            mAudioPermission = Utils.checkAndRequestSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO,
                    Constants.requestPermissionCode_RECORD_AUDIO);
            // Storage is asked for only after the microphone is granted, so requests come one at a
            // time. A false result leaves the start to onRequestPermissionsResult.
            if (mAudioPermission) {
                mWritePermission = Utils.checkAndRequestSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Constants.requestPermissionCode_WRITE_EXTERNAL_STORAGE);
            }
            if (mAudioPermission && mWritePermission) {
                startRecorde();
            }
        } else if (ING_STATUS_EABLE_END == state) {
            completeRecorde();
        }
    }

    private void startRecorde() {
        state = ING_STATUS;
        // The button stays disabled until the timer reaches minAudioTime, so a take shorter than
        // five seconds cannot be finished.
        conterIbut.setEnabled(false);
        conterIbut.setImageResource(conterImageIdArray[state % conterImageIdArray.length]);
        mediaRecorderDemo.startRecord();
        waveViewWv.startWave();
        startProgress();//开始录音，开启定时器
    }

    //结束界面
    private void completeRecorde() {
        // The recorder is not stopped here. stopRecorde runs from onPause as this activity leaves
        // the screen.
        StartActivityUtils.startActivityAndFinish(this, MediaPlayActivity.class);
    }

    private void stopRecorde() {
        state = START_STATUS;
        conterIbut.setImageResource(conterImageIdArray[state % conterImageIdArray.length]);
        mediaRecorderDemo.stopRecord();
        waveViewWv.stopWave();

        endProgress();
        // START_STATUS is 0, so this resets the counter and the shown time to zero.
        progress = START_STATUS;
        timeStartTv.setText(DateUtils.formatMinuteSecondsTime((progress * 1000)));
        progressBarPb.setProgress(progress);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen discards the current take: state, timer task and progress return to
        // idle.
        stopRecorde();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRecorde();
        mTimer.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == Constants.requestPermissionCode_RECORD_AUDIO) {
            // An empty or denied result, such as a dismissed dialog, shows a toast and leaves the
            // state idle.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mAudioPermission = true;
                mWritePermission = Utils.checkAndRequestSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Constants.requestPermissionCode_WRITE_EXTERNAL_STORAGE);
                if (mAudioPermission && mWritePermission) {
                    startRecorde();
                }
            } else {
                ToastUtils.shortToast(getActivity(), ResourcesUtils.getStringResources(R.string.permission_denied));
            }
        } else if (requestCode == Constants.requestPermissionCode_WRITE_EXTERNAL_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mWritePermission = true;
                if (mAudioPermission && mWritePermission) {
                    startRecorde();
                }
            } else {
                ToastUtils.shortToast(getActivity(), ResourcesUtils.getStringResources(R.string.permission_denied));
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
