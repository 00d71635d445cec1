/*
 * Dagger module behind the metronome screen and its audio service. It provides the system
 * AudioManager and three Scheduler bindings, told apart at the injection sites by their @Named
 * qualifiers.
 */
package com.brimelin.main.pitch.dagger;

import android.content.Context;
import android.media.AudioManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The metronome's bindings: the audio manager and the three schedulers it runs on.
 */
@Module
public class AppModule {

    private final Context context;

    public AppModule(Context context) {
        // Keeps the application context, so the module never holds on to the Activity or Service
        // it was built from.
        this.context = context.getApplicationContext();
    }

    @Provides @Singleton
    AudioManager provideAudioManager() {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Provides @Singleton @Named("mainThread")
    Scheduler provideMainThreadScheduler() {
        return AndroidSchedulers.mainThread();
    }

    @Provides @Singleton @Named("immediate")
    Scheduler provideImmediateScheduler() {
        // Runs work on whichever thread subscribes; the screen uses it for tempo updates.
        return Schedulers.immediate();
    }

    @Provides @Singleton @Named("newThread")
    Scheduler provideNewThreadScheduler() {
        // Gives each subscription its own new thread; the metronome's beat intervals tick on it.
        return Schedulers.newThread();
    }
}
