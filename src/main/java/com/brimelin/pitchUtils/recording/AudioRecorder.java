package com.brimelin.pitchUtils.recording;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.brimelin.pitchUtils.uihelper.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the microphone and finds the pitch of what it hears with the YIN method (de Cheveigné and
 * Kawahara, 2002). {@link #run()} blocks the calling thread until {@link #deinit()}; each voiced
 * frame hands the nearest note, its frequency and the measured pitch in Hz to the
 * {@link UIHelper} given to {@link #init(UIHelper)}.
 */
public final class AudioRecorder {

    static final int SAMPLE_RATE = 44100;
    /** Samples per analysed frame: half of it is the YIN window, enough lag for a 30 Hz period. */
    static final int FRAME_SIZE = 4096;
    private static final double MIN_PITCH = 30;
    private static final double MAX_PITCH = 1500;
    private static final double YIN_THRESHOLD = 0.15;
    /** Frames quieter than this RMS (of 32768) are taken as silence and not analysed. */
    private static final double MIN_RMS = 100;
    /** The pitch handed on is the median of the last few, which steadies the tuner's needle. */
    private static final int CACHE_SIZE = 5;
    private static final String[] NOTE_NAMES = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};

    private static volatile UIHelper uiHelper;
    private static volatile boolean running;
    private static final List<Double> cachePitchs = new ArrayList<>();

    private AudioRecorder() {
    }

    public static void init(UIHelper helper) {
        uiHelper = helper;
        running = true;
        clearCachePitchs();
    }

    /** Makes {@link #run()} stop after the frame it is reading. */
    public static void deinit() {
        running = false;
    }

    /** Forgets the recent pitches, e.g. after a reference tone was played through the speaker. */
    public static void clearCachePitchs() {
        synchronized (cachePitchs) {
            cachePitchs.clear();
        }
    }

    public static void run() {
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, FRAME_SIZE * 2));
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            return;
        }
        short[] frame = new short[FRAME_SIZE];
        float[] samples = new float[FRAME_SIZE];
        try {
            record.startRecording();
            while (running) {
                int filled = 0;
                while (running && filled < FRAME_SIZE) {
                    int read = record.read(frame, filled, FRAME_SIZE - filled);
                    if (read < 0) {
                        return;
                    }
                    filled += read;
                }
                if (!running) {
                    break;
                }
                for (int i = 0; i < FRAME_SIZE; i++) {
                    samples[i] = frame[i];
                }
                double pitch = detectPitch(samples, SAMPLE_RATE);
                UIHelper helper = uiHelper;
                if (pitch > 0 && helper != null) {
                    double smoothed = cache(pitch);
                    int midi = (int) Math.round(12 * Math.log(smoothed / 440.0) / Math.log(2)) + 69;
                    helper.display(noteName(midi), 440.0 * Math.pow(2, (midi - 69) / 12.0), smoothed);
                }
            }
        } finally {
            if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                record.stop();
            }
            record.release();
        }
    }

    private static double cache(double pitch) {
        synchronized (cachePitchs) {
            cachePitchs.add(pitch);
            if (cachePitchs.size() > CACHE_SIZE) {
                cachePitchs.remove(0);
            }
            List<Double> sorted = new ArrayList<>(cachePitchs);
            Collections.sort(sorted);
            return sorted.get(sorted.size() / 2);
        }
    }

    static String noteName(int midi) {
        return NOTE_NAMES[((midi % 12) + 12) % 12] + (Math.floorDiv(midi, 12) - 1);
    }

    /**
     * YIN: the cumulative mean normalised difference of the frame with itself; the first lag whose
     * value dips under the threshold is the period, refined by a parabola through its neighbours.
     *
     * @return the pitch in Hz, or -1 for silence or a frame with no clear period
     */
    static double detectPitch(float[] x, int sampleRate) {
        double energy = 0;
        for (float v : x) {
            energy += v * v;
        }
        if (Math.sqrt(energy / x.length) < MIN_RMS) {
            return -1;
        }
        int window = x.length / 2;
        int minLag = (int) (sampleRate / MAX_PITCH);
        int maxLag = Math.min(window - 1, (int) (sampleRate / MIN_PITCH) + 1);
        double[] d = new double[maxLag + 1];
        d[0] = 1;
        double runningSum = 0;
        for (int tau = 1; tau <= maxLag; tau++) {
            double sum = 0;
            for (int j = 0; j < window; j++) {
                double delta = x[j] - x[j + tau];
                sum += delta * delta;
            }
            runningSum += sum;
            d[tau] = runningSum == 0 ? 1 : sum * tau / runningSum;
        }
        int tau = -1;
        for (int t = Math.max(2, minLag); t < maxLag; t++) {
            if (d[t] < YIN_THRESHOLD) {
                while (t + 1 < maxLag && d[t + 1] < d[t]) {
                    t++;
                }
                tau = t;
                break;
            }
        }
        if (tau < 0) {
            return -1;
        }
        double s0 = d[tau - 1], s1 = d[tau], s2 = d[tau + 1];
        double denominator = s0 + s2 - 2 * s1;
        double betterTau = denominator == 0 ? tau : tau + (s0 - s2) / (2 * denominator);
        return sampleRate / betterTau;
    }
}
