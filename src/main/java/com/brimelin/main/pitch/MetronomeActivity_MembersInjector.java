/*
 * Dagger members injector that fills MetronomeActivity's metronome and three RxJava schedulers
 * from their providers. injectMembers calls get() on each provider in a fixed order on every call,
 * then assigns the fields through the static helpers, which other generated code may also call one
 * field at a time. The @Named qualifiers on the helpers pick which Scheduler binding each field
 * receives.
 */
package com.brimelin.main.pitch;

import com.brimelin.main.pitch.core.Metronome;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import rx.Scheduler;

public final class MetronomeActivity_MembersInjector implements MembersInjector<MetronomeActivity> {
  private final Provider<Metronome> metronomeProvider;
  private final Provider<Scheduler> mainThreadSchedulerProvider;
  private final Provider<Scheduler> intervalSchedulerProvider;
  private final Provider<Scheduler> newThreadSchedulerProvider;

  public MetronomeActivity_MembersInjector(
      Provider<Metronome> metronomeProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<Scheduler> intervalSchedulerProvider,
      Provider<Scheduler> newThreadSchedulerProvider) {
    this.metronomeProvider = metronomeProvider;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
    this.intervalSchedulerProvider = intervalSchedulerProvider;
    this.newThreadSchedulerProvider = newThreadSchedulerProvider;
  }

  /**
   * Static factory doing the same as the constructor, so callers receive the MembersInjector
   * interface type.
   */
  public static MembersInjector<MetronomeActivity> create(
      Provider<Metronome> metronomeProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<Scheduler> intervalSchedulerProvider,
      Provider<Scheduler> newThreadSchedulerProvider) {
    return new MetronomeActivity_MembersInjector(
        metronomeProvider,
        mainThreadSchedulerProvider,
        intervalSchedulerProvider,
        newThreadSchedulerProvider);
  }

  @Override
  public void injectMembers(MetronomeActivity instance) {
    // Each get() may return a new or a shared instance, depending on how the provider is scoped.
    injectMetronome(instance, metronomeProvider.get());
    injectMainThreadScheduler(instance, mainThreadSchedulerProvider.get());
    injectIntervalScheduler(instance, intervalSchedulerProvider.get());
    injectNewThreadScheduler(instance, newThreadSchedulerProvider.get());
  }

  public static void injectMetronome(MetronomeActivity instance, Metronome metronome) {
    instance.metronome = metronome;
  }

  @Named("mainThread")
  public static void injectMainThreadScheduler(MetronomeActivity instance,
      Scheduler mainThreadScheduler) {
    instance.mainThreadScheduler = mainThreadScheduler;
  }

  /**
   * The intervalScheduler field receives the binding qualified as "immediate", not one named after
   * intervals.
   */
  @Named("immediate")
  public static void injectIntervalScheduler(MetronomeActivity instance,
      Scheduler intervalScheduler) {
    instance.intervalScheduler = intervalScheduler;
  }

  @Named("newThread")
  public static void injectNewThreadScheduler(MetronomeActivity instance,
      Scheduler newThreadScheduler) {
    instance.newThreadScheduler = newThreadScheduler;
  }
}
