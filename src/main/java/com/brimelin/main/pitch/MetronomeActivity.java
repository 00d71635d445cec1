/*
 * Screen that drives a Metronome: the controls change its tempo, bar and accent. One subscription
 * keeps the tempo field in step with the metronome for the screen's whole life. Starting
 * subscribes to beats, which play a click through the bound AudioService on a background thread
 * and then flash the start button on the main thread. The service binds in onCreate and may
 * connect after playing has begun, so the connection handler takes audio focus itself when it
 * does. Pausing stops the beats; destroying drops the tempo subscription and unbinds.
 */
package com.brimelin.main.pitch;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.Widget.RotateControlView;
import com.brimelin.base.BaseToolBarActivity;
import com.brimelin.main.pitch.core.Metronome;
import com.brimelin.main.pitch.dagger.AppModule;
import com.brimelin.main.pitch.dagger.DaggerAppComponent;
import com.brimelin.main.pitch.services.AudioService;
import com.brimelin.utils.ResourcesUtils;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Metronome: the knob, the -/+ buttons and the text field set the tempo, the arrows the beats in a
 * bar, the switch row the accent on the first beat. Beats tick on the metronome's own thread, are
 * sounded by {@link AudioService} and flash the start button on the main thread.
 */
public class MetronomeActivity extends BaseToolBarActivity {
    /** Knob turn for one beat per minute more or less. */
    private static final float DEGREES_PER_BPM = 6f;

    @BindView(R.id.rotate)
    RotateControlView rotate;
    @BindView(R.id.beat_left_ib)
    ImageButton beatLeftIb;
    @BindView(R.id.beat_tempo_tv)
    TextView beatTempoTv;
    @BindView(R.id.beat_right_ib)
    ImageButton beatRightIb;
    @BindView(R.id.beat_less_ib)
    ImageButton beatLessIb;
    @BindView(R.id.beat_plus_ib)
    ImageButton beatPlusIb;
    @BindView(R.id.beat_start_ib)
    ImageButton beatStartIb;
    @BindView(R.id.beat_switch)
    TextView beatSwitch;
    @BindView(R.id.beat_bpm_et)
    EditText beatBpmEt;
    @BindView(R.id.switch_ll)
    LinearLayout switchLl;

    /**
     * Filled, like the three schedulers below, by the Dagger injection in onCreate.
     */
    @Inject
    Metronome metronome;
    @Inject @Named("mainThread")
    Scheduler mainThreadScheduler;
    /**
     * Tempo updates are subscribed with this one, so subscribing runs straight away on the calling
     * thread.
     */
    @Inject @Named("immediate")
    Scheduler intervalScheduler;
    @Inject @Named("newThread")
    Scheduler newThreadScheduler;

    /**
     * Null until the service connects and again after it disconnects, so every use checks it
     * first.
     */
    private AudioService audioService;
    private Subscription bpmSubscription;
    /**
     * Null before the first start and unsubscribed after each stop; isPlaying reads its state.
     */
    private Subscription beatSubscription;
    /**
     * Whether the first beat of each bar gets the high click; it is read afresh on every beat, so
     * a toggle applies from the next one.
     */
    private boolean accent = true;
    /**
     * Knob turn not yet counted as whole beats per minute, carried between onRotate calls so that
     * small turns still add up.
     */
    private float pendingDegrees;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only the service's own binder gives access to the service instance.
            if (service instanceof AudioService.LocalBinder) {
                audioService = ((AudioService.LocalBinder) service).getService();
                // If beats were started before the connection arrived, startBeats found no service
                // and took no audio focus, so focus is taken here.
                if (isPlaying()) {
                    audioService.start();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            audioService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.metronome_activity);
        ButterKnife.bind(this);
        // Injection has to come before any use of metronome or the schedulers further down.
        DaggerAppComponent.builder().appModule(new AppModule(this)).build().inject(this);
        initToolBarLeft();
        setToolBarCenter(ResourcesUtils.getStringResources(R.string.metronome));
        // The connection arrives later, on the main thread, so audioService can still be null
        // right after this call.
        bindService(new Intent(this, AudioService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        rotate.setOnRotateListener(new RotateControlView.OnRotateListener() {
            @Override
            public void onRotate(float degrees) {
                pendingDegrees += degrees;
                // With 6 degrees per beat per minute, a total of 14 gives 2 steps and leaves 2
                // pending. A total of -8 gives -1, since the cast truncates toward zero, and
                // leaves -2.
                int steps = (int) (pendingDegrees / DEGREES_PER_BPM);
                if (steps != 0) {
                    pendingDegrees -= steps * DEGREES_PER_BPM;
                    // setBpm clamps the result, and the tempo subscription writes the new value
                    // into the field.
                    metronome.setBpm(metronome.getBpm() + steps);
                }
            }
        });
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.beat_less_ib:
                        metronome.setBpm(metronome.getBpm() - 1);
                        break;
                    case R.id.beat_plus_ib:
                        metronome.setBpm(metronome.getBpm() + 1);
                        break;
                    case R.id.beat_left_ib:
                        metronome.setBeatsPerBar(metronome.getBeatsPerBar() - 1);
                        // The bar length has no observable of its own, so the label is refreshed
                        // by hand.
                        showBeatsPerBar();
                        break;
                    case R.id.beat_right_ib:
                        metronome.setBeatsPerBar(metronome.getBeatsPerBar() + 1);
                        showBeatsPerBar();
                        break;
                    case R.id.switch_ll:
                        accent = !accent;
                        showAccent();
                        break;
                    case R.id.beat_start_ib:
                        if (isPlaying()) {
                            stopBeats();
                        } else {
                            startBeats();
                        }
                        break;
                }
            }
        };
        beatLessIb.setOnClickListener(onClickListener);
        beatPlusIb.setOnClickListener(onClickListener);
        beatLeftIb.setOnClickListener(onClickListener);
        beatRightIb.setOnClickListener(onClickListener);
        switchLl.setOnClickListener(onClickListener);
        beatStartIb.setOnClickListener(onClickListener);
        // A typed tempo is taken when the keyboard's done key is pressed.
        beatBpmEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    applyTypedBpm();
                }
                // Returning false leaves the done action unconsumed, so the editor's own handling
                // of it still runs.
                return false;
            }
        });

        showBeatsPerBar();
        showAccent();
        // The current tempo arrives as soon as this subscribes, so the field is filled at once and
        // then on each change.
        bpmSubscription = metronome.bpm()
                .subscribeOn(intervalScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer bpm) {
                        beatBpmEt.setText(String.valueOf(bpm));
                        // Puts the cursor after the last digit of the new value.
                        beatBpmEt.setSelection(beatBpmEt.getText().length());
                    }
                });
    }

    private void applyTypedBpm() {
        try {
            // Typing "300" sets 250 after clamping. Typing "abc" or an empty field throws and
            // changes nothing.
            metronome.setBpm(Integer.parseInt(beatBpmEt.getText().toString().trim()));
        } catch (NumberFormatException e) {
            // Not a number: show the current tempo again.
        }
        // Rewritten by hand because a clamped or unchanged tempo emits nothing on the tempo
        // stream. For example, typing 300 while already at 250 still shows 250.
        beatBpmEt.setText(String.valueOf(metronome.getBpm()));
    }

    private void showBeatsPerBar() {
        // For example, 3 beats shows "3/4".
        beatTempoTv.setText(metronome.getBeatsPerBar() + "/4");
    }

    private void showAccent() {
        beatSwitch.setText(accent ? R.string.metronome_accent_on : R.string.metronome_accent_off);
    }

    private boolean isPlaying() {
        // False before the first start and again after stopBeats has unsubscribed.
        return beatSubscription != null && !beatSubscription.isUnsubscribed();
    }

    private void startBeats() {
        // If the service is not yet bound, onServiceConnected takes focus once it connects.
        if (audioService != null) {
            audioService.start();
        }
        beatStartIb.setImageResource(R.mipmap.seciton_pause);
        // Each call subscribes to beats() afresh, so the bar count restarts at 0 and the first
        // beat sounds at once.
        Observable<Integer> beats = metronome.beats()
                .observeOn(newThreadScheduler)
                .doOnNext(new Action1<Integer>() {
                    @Override
                    public void call(Integer beat) {
                        // Copied into a local because the main thread can set the field to null
                        // between the check and the call.
                        AudioService service = audioService;
                        if (service != null) {
                            service.playBeat(accent && beat == 0);
                        }
                    }
                });
        // Subscribing here starts the ticking; this second observeOn moves only the button flash
        // to the main thread.
        beatSubscription = beats.observeOn(mainThreadScheduler).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer beat) {
                // Full opacity on the first beat of a bar and 0.6 on the others.
                beatStartIb.setAlpha(beat == 0 ? 1f : 0.6f);
            }
        });
    }

    private void stopBeats() {
        if (beatSubscription != null) {
            // Ends the interval chain, so no further clicks or flashes arrive.
            beatSubscription.unsubscribe();
        }
        if (audioService != null) {
            audioService.stop();
        }
        // The last beat may have left the button dimmed.
        beatStartIb.setAlpha(1f);
        beatStartIb.setImageResource(R.mipmap.seciton_play);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The metronome stops when the screen is left.
        if (isPlaying()) {
            // Stops the clicks and gives up audio focus while the screen is not in the foreground.
            stopBeats();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops tempo updates from reaching views that are being destroyed.
        if (bpmSubscription != null) {
            bpmSubscription.unsubscribe();
        }
        // Unbinding ends this screen's connection. With BIND_AUTO_CREATE and no other clients, the
        // system may then destroy the service, whose onDestroy releases its tracks.
        unbindService(serviceConnection);
        super.onDestroy();
    }
}
