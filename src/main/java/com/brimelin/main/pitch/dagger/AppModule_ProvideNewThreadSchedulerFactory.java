/*
 * Exposes AppModule.provideNewThreadScheduler as a provider. The component puts this scheduler
 * into every Metronome it builds and into the new-thread field of MetronomeActivity.
 */
package com.brimelin.main.pitch.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Scheduler;

public final class AppModule_ProvideNewThreadSchedulerFactory implements Factory<Scheduler> {
  private final AppModule module;

  public AppModule_ProvideNewThreadSchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideNewThreadScheduler(module);
  }

  public static AppModule_ProvideNewThreadSchedulerFactory create(AppModule module) {
    return new AppModule_ProvideNewThreadSchedulerFactory(module);
  }

  public static Scheduler provideNewThreadScheduler(AppModule instance) {
    // Null from the module fails fast with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNewThreadScheduler());
  }
}
