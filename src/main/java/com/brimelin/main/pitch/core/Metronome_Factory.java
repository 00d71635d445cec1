/*
 * Builds a Metronome through its no-argument constructor, then sets its scheduler field from the
 * supplied provider, so each get() call returns a new, fully injected instance.
 */
package com.brimelin.main.pitch.core;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class Metronome_Factory implements Factory<Metronome> {
  private final Provider<Scheduler> schedulerProvider;

  public Metronome_Factory(Provider<Scheduler> schedulerProvider) {
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public Metronome get() {
    // The scheduler is set only after construction, so it is still null while the Metronome
    // constructor runs.
    Metronome instance = newInstance();
    Metronome_MembersInjector.injectScheduler(instance, schedulerProvider.get());
    return instance;
  }

  public static Metronome_Factory create(Provider<Scheduler> schedulerProvider) {
    return new Metronome_Factory(schedulerProvider);
  }

  public static Metronome newInstance() {
    return new Metronome();
  }
}
