/*
 * Bound service that plays the metronome's clicks. onCreate injects the AudioManager and builds
 * two 40 ms click tracks. The screen calls start and stop around a run to take and give up audio
 * focus. It also calls playBeat once per beat from a background thread, and each call rewinds the
 * chosen static track and plays it from its first sample. onDestroy gives up focus and releases
 * both tracks.
 */
package com.brimelin.main.pitch.services;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Binder;
import android.os.IBinder;

import com.brimelin.main.pitch.dagger.AppModule;
import com.brimelin.main.pitch.dagger.DaggerAppComponent;

import javax.inject.Inject;

/**
 * Sounds the metronome's clicks: a short high click on the first beat of a bar and a lower one on
 * the others, synthesised once into static audio tracks. It holds transient audio focus while the
 * metronome runs. Bound by {@link com.brimelin.main.pitch.MetronomeActivity}.
 */
public class AudioService extends Service {
    private static final int SAMPLE_RATE = 44100;
    private static final int CLICK_MILLIS = 40;

    @Inject
    AudioManager audioManager;

    /**
     * Hands clients this same instance, so the bound screen calls its methods directly.
     */
    private final IBinder binder = new LocalBinder();
    private AudioTrack accentTrack;
    private AudioTrack beatTrack;

    public class LocalBinder extends Binder {
        public AudioService getService() {
            return AudioService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DaggerAppComponent.builder().appModule(new AppModule(this)).build().inject(this);
        // 1760 Hz is one octave above the 880 Hz used for the other beats.
        accentTrack = createClick(1760);
        beatTrack = createClick(880);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Takes audio focus for the time the metronome runs. */
    public void start() {
        // With a null listener, focus changes caused by other apps are not reported to this
        // service.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public void stop() {
        audioManager.abandonAudioFocus(null);
    }

    public void playBeat(boolean accent) {
        AudioTrack track = accent ? accentTrack : beatTrack;
        // A track that failed to initialise is skipped silently, so that beat makes no sound.
        if (track == null || track.getState() != AudioTrack.STATE_INITIALIZED) {
            return;
        }
        try {
            // A track that is still playing or paused is stopped first. That lets reloadStaticData
            // rewind it to the start, so play() sounds the whole click again.
            if (track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                track.stop();
            }
            track.reloadStaticData();
            track.play();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /** A sine burst of the given pitch with an exponential decay, in a static track. */
    private AudioTrack createClick(double hz) {
        // 44100 × 40 / 1000 gives 1764 samples.
        int length = SAMPLE_RATE * CLICK_MILLIS / 1000;
        short[] pcm = new short[length];
        for (int i = 0; i < length; i++) {
            // Falls from 1 at the first sample to about e^-5 (0.0067) at the last, so the click
            // fades out quickly.
            double envelope = Math.exp(-5.0 * i / length);
            // Scaling by 0.8 keeps peaks at about 26213, inside the 16-bit range.
            pcm[i] = (short) (Math.sin(2 * Math.PI * hz * i / SAMPLE_RATE) * envelope * Short.MAX_VALUE * 0.8);
        }
        AudioTrack track = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build())
                .setAudioFormat(new AudioFormat.Builder()
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(SAMPLE_RATE)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build())
                .setTransferMode(AudioTrack.MODE_STATIC)
                .setBufferSizeInBytes(length * 2)
                .build();
        // In static mode the whole click is written once, before the track is ever played.
        track.write(pcm, 0, length);
        return track;
    }

    @Override
    public void onDestroy() {
        // Gives up focus in case a run was still active when the service is torn down.
        stop();
        if (accentTrack != null) {
            accentTrack.release();
        }
        if (beatTrack != null) {
            beatTrack.release();
        }
        super.onDestroy();
    }
}
