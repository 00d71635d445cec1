package com.brimelin.main.pitch.core;

import com.brimelin.main.pitch.rx.MapMillisToBpm;
import com.brimelin.main.pitch.rx.MapRoundFloatToInt;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * Tempo and bar of the metronome. The tempo is kept as the interval between beats in
 * milliseconds; {@link #beats()} ticks at that interval on the injected scheduler and follows
 * tempo changes at once.
 */
public class Metronome {
    public static final int MIN_BPM = 30;
    public static final int MAX_BPM = 250;
    public static final int MIN_BEATS = 1;
    public static final int MAX_BEATS = 9;

    @Inject @Named("newThread")
    Scheduler scheduler;

    private final BehaviorSubject<Integer> intervalMillis = BehaviorSubject.create(bpmToMillis(120));
    private volatile int beatsPerBar = 4;

    @Inject
    public Metronome() {
    }

    private static int bpmToMillis(int bpm) {
        return Math.round(60f * 1000f / bpm);
    }

    public int getBpm() {
        return new MapRoundFloatToInt().call(new MapMillisToBpm().call(intervalMillis.getValue()));
    }

    /** Sets the tempo, kept within {@link #MIN_BPM}..{@link #MAX_BPM}. */
    public void setBpm(int bpm) {
        int clamped = Math.max(MIN_BPM, Math.min(MAX_BPM, bpm));
        int millis = bpmToMillis(clamped);
        if (millis != intervalMillis.getValue()) {
            intervalMillis.onNext(millis);
        }
    }

    /** The tempo in beats per minute, now and on every change. */
    public Observable<Integer> bpm() {
        return intervalMillis.map(new MapMillisToBpm()).map(new MapRoundFloatToInt()).distinctUntilChanged();
    }

    public int getBeatsPerBar() {
        return beatsPerBar;
    }

    /** Sets the beats in a bar, kept within {@link #MIN_BEATS}..{@link #MAX_BEATS}. */
    public void setBeatsPerBar(int beats) {
        beatsPerBar = Math.max(MIN_BEATS, Math.min(MAX_BEATS, beats));
    }

    /**
     * Beats from the moment of subscription: each item is the beat's place in the bar, 0 being
     * the first (accented) beat.
     */
    public Observable<Integer> beats() {
        final AtomicInteger count = new AtomicInteger();
        final AtomicBoolean started = new AtomicBoolean();
        return intervalMillis.distinctUntilChanged().switchMap(new Func1<Integer, Observable<Long>>() {
            @Override
            public Observable<Long> call(Integer millis) {
                // The first beat sounds at once; after a tempo change the next one waits a whole
                // new interval.
                long delay = started.getAndSet(true) ? millis : 0;
                return Observable.interval(delay, millis, TimeUnit.MILLISECONDS, scheduler);
            }
        }).map(new Func1<Long, Integer>() {
            @Override
            public Integer call(Long tick) {
                return count.getAndIncrement() % beatsPerBar;
            }
        });
    }
}
