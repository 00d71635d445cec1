package com.brimelin.main.pitch.dagger;

import com.brimelin.main.pitch.MetronomeActivity;
import com.brimelin.main.pitch.core.Metronome;
import com.brimelin.main.pitch.services.AudioService;

import dagger.Component;

import javax.inject.Singleton;

/**
 * {@link AppComponent} is the interface between Dagger and the injected classes.
 */
@Singleton @Component(modules = {AppModule.class}) public interface AppComponent {

    void inject(MetronomeActivity activity);

    void inject(AudioService service);

    // Returns a new Metronome on each call. Only bindings from AppModule are kept once per
    // component.
    Metronome getMetronome();
}
