/*
 * Sets the scheduler on an existing Metronome by writing its field directly, so that field must be
 * visible within this package. injectMembers takes a new value from the provider on every call.
 */
package com.brimelin.main.pitch.core;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import rx.Scheduler;

public final class Metronome_MembersInjector implements MembersInjector<Metronome> {
  private final Provider<Scheduler> schedulerProvider;

  public Metronome_MembersInjector(Provider<Scheduler> schedulerProvider) {
    this.schedulerProvider = schedulerProvider;
  }

  public static MembersInjector<Metronome> create(Provider<Scheduler> schedulerProvider) {
    return new Metronome_MembersInjector(schedulerProvider);
  }

  @Override
  public void injectMembers(Metronome instance) {
    injectScheduler(instance, schedulerProvider.get());
  }

  @Named("newThread")
  public static void injectScheduler(Metronome instance, Scheduler scheduler) {
    // Replaces any scheduler already stored, and no null check is made here.
    instance.scheduler = scheduler;
  }
}
