/*
 * Supplies an AudioManager by calling AppModule.provideAudioManager on every get(), with no
 * caching here. Callers that need a single instance must wrap this factory themselves.
 */
package com.brimelin.main.pitch.dagger;

import android.media.AudioManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAudioManagerFactory implements Factory<AudioManager> {
  private final AppModule module;

  public AppModule_ProvideAudioManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AudioManager get() {
    return provideAudioManager(module);
  }

  public static AppModule_ProvideAudioManagerFactory create(AppModule module) {
    return new AppModule_ProvideAudioManagerFactory(module);
  }

  public static AudioManager provideAudioManager(AppModule instance) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAudioManager());
  }
}
