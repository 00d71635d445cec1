/*
 * Records the microphone to one fixed file and reports loudness. startRecord first ends any
 * earlier session, then builds the recorder; even when setup fails it sets mRecording and
 * schedules mUpdateDecibel. That runnable reads the peak amplitude, converts it to decibels, calls
 * the listener and reposts every SPACE_MS until stopRecord clears the flag and removes it.
 */
package com.brimelin.main.release.audio.audiohelper;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.brimelin.utils.FileUtils;
import com.brimelin.utils.LogUtils;

import java.io.File;

/**
 * Records the microphone as AAC to FileUtils.getRecordAudioFilePath(), and while recording tells
 * its DecibelListener the loudness every 100 ms, on the main thread.
 */
public class MediaRecorderHelper {

    private static final int SPACE_MS = 100;

    public interface DecibelListener {
        /** Loudness in dB above the smallest amplitude; 0 for silence. */
        void decibelChange(float decibel);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaRecorder mMediaRecorder;
    private DecibelListener mDecibelListener;
    private boolean mRecording;

    private final Runnable mUpdateDecibel = new Runnable() {
        @Override
        public void run() {
            if (!mRecording) {
                return;
            }
            // getMaxAmplitude peaks at 32767, so results run from 0 to about 90.3 dB; 1000 gives
            // 60 dB. Amplitudes of 0 and 1 stay 0, which keeps log10(0) out.
            float decibel = 0;
            try {
                int amplitude = mMediaRecorder == null ? 0 : mMediaRecorder.getMaxAmplitude();
                if (amplitude > 1) {
                    decibel = (float) (20 * Math.log10(amplitude));
                }
            } catch (IllegalStateException e) {
                LogUtils.e("MediaRecorderHelper getMaxAmplitude e=" + e);
            }
            if (mDecibelListener != null) {
                mDecibelListener.decibelChange(decibel);
            }
            mHandler.postDelayed(this, SPACE_MS);
        }
    };

    public void setDecibelListener(DecibelListener decibelListener) {
        mDecibelListener = decibelListener;
    }

    /** Starts a new recording over the previous file; a failure is reported as silence. */
    public void startRecord() {
        // This releases any recorder left from an earlier call before the same file is written
        // again.
        stopRecord();
        String path = FileUtils.getRecordAudioFilePath();
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            // MediaRecorder needs the source, then the format, then the encoder, then the output
            // file, all before prepare.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            // The field is assigned only after start succeeds, so stopRecord never calls stop on a
            // recorder that did not start.
            mMediaRecorder = recorder;
        } catch (Exception e) {
            LogUtils.e("MediaRecorderHelper startRecord e=" + e);
            recorder.release();
            mMediaRecorder = null;
        }
        // The flag is set even after a failure, so the listener keeps getting 0 every SPACE_MS.
        mRecording = true;
        mHandler.postDelayed(mUpdateDecibel, SPACE_MS);
    }

    /** Ends the recording, keeping the file; does nothing when not recording. */
    public void stopRecord() {
        mRecording = false;
        mHandler.removeCallbacks(mUpdateDecibel);
        if (mMediaRecorder == null) {
            return;
        }
        MediaRecorder recorder = mMediaRecorder;
        // The field is cleared before stop so a repeated call finds no recorder; stop can throw
        // when nothing was captured, and release runs either way.
        mMediaRecorder = null;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            LogUtils.e("MediaRecorderHelper stopRecord e=" + e);
        }
        recorder.release();
    }
}
