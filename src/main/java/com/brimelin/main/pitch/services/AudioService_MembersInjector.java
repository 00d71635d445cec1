/*
 * Dagger members injector for AudioService that fills its audioManager field after the instance
 * already exists. create wraps a Provider<AudioManager>. injectMembers asks that provider for a
 * value on each call and passes it to the static injectAudioManager, which writes the field
 * directly. The static method can also be called with an AudioManager obtained elsewhere.
 */
package com.brimelin.main.pitch.services;

import android.media.AudioManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioService_MembersInjector implements MembersInjector<AudioService> {
  private final Provider<AudioManager> audioManagerProvider;

  public AudioService_MembersInjector(Provider<AudioManager> audioManagerProvider) {

    this.audioManagerProvider = audioManagerProvider;
  }

  public static MembersInjector<AudioService> create(Provider<AudioManager> audioManagerProvider) {

    return new AudioService_MembersInjector(audioManagerProvider);
  }

  @Override
  public void injectMembers(AudioService instance) {
    injectAudioManager(instance, audioManagerProvider.get());
  }

  public static void injectAudioManager(AudioService instance, AudioManager audioManager) {
    instance.audioManager = audioManager;
  }
}
