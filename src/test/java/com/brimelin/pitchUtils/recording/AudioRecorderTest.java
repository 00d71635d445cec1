package com.brimelin.pitchUtils.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brimelin.pitchUtils.uihelper.UIHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The tuner's recorder hears tones through the microphone shadow and reports their pitch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioRecorderTest {

    /** Microphone input: a sine of the current frequency, silence at 0 Hz. */
    private static class Tone implements ShadowAudioRecord.AudioRecordSource {
        volatile double hz;
        private long sample;

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
            for (int i = 0; i < size; i++, sample++) {
                data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * hz * sample / AudioRecorder.SAMPLE_RATE));
            }
            return size;
        }
    }

    /** What reached the UI: note, note frequency and pitch of each display call. */
    private final List<Object[]> shown = Collections.synchronizedList(new ArrayList<Object[]>());
    private final Tone tone = new Tone();
    private Thread recording;

    /** Records from the tone; onShown runs on the recording thread after each display. */
    private void startRecording(final Runnable onShown) {
        ShadowAudioRecord.setSource(tone);
        AudioRecorder.init(new UIHelper() {
            @Override
            public void display(String note, double frequency, double pitch) {
                shown.add(new Object[]{note, frequency, pitch});
                onShown.run();
            }
        });
        recording = new Thread(new Runnable() {
            @Override
            public void run() {
                AudioRecorder.run();
            }
        });
        recording.start();
    }

    private void awaitShown(int count) throws InterruptedException {
        for (int i = 0; i < 250 && shown.size() < count; i++) {
            Thread.sleep(20);
        }
        assertTrue("pitches shown: " + shown.size(), shown.size() >= count);
    }

    private double pitch(int i) {
        return (double) shown.get(i)[2];
    }

    @After
    public void stopRecording() throws InterruptedException {
        AudioRecorder.deinit();
        if (recording != null) {
            recording.join(5000);
        }
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void aToneReachesTheUiAsItsPitchInHzWithTheNearestNote() throws Exception {
        tone.hz = 110; // the guitar's A string
        startRecording(new Runnable() {
            @Override
            public void run() {
            }
        });
        awaitShown(3);
        assertEquals("A2", shown.get(2)[0]);
        assertEquals(110.0, (double) shown.get(2)[1], 0.01);
        assertEquals(110.0, pitch(2), 0.5);
    }

    @Test
    public void silenceShowsNothing() throws Exception {
        tone.hz = 0;
        startRecording(new Runnable() {
            @Override
            public void run() {
            }
        });
        Thread.sleep(300);
        assertEquals(0, shown.size());
    }

    @Test
    public void aNewToneShowsAtOnceOnlyOnceTheCachedPitchesAreCleared() throws Exception {
        tone.hz = 196; // G3
        startRecording(new Runnable() {
            @Override
            public void run() {
                if (shown.size() == 3) {
                    tone.hz = 329.63; // E4 from the next frame on
                } else if (shown.size() == 4) {
                    AudioRecorder.clearCachePitchs();
                }
            }
        });
        awaitShown(5);
        assertEquals(196.0, pitch(2), 0.5);
        // Frame 4 hears E4, but the median of the cached pitches is still G3.
        assertEquals(196.0, pitch(3), 0.5);
        // With the cache cleared, frame 5 shows E4 as heard.
        assertEquals("E4", shown.get(4)[0]);
        assertEquals(329.63, pitch(4), 1.0);
    }
}
