/*
 * Supplies the module's immediate Scheduler by calling AppModule.provideImmediateScheduler on
 * every get(). The factory holds nothing but the module, so any reuse of one scheduler comes from
 * a provider that wraps it.
 */
package com.brimelin.main.pitch.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Scheduler;

public final class AppModule_ProvideImmediateSchedulerFactory implements Factory<Scheduler> {
  private final AppModule module;

  public AppModule_ProvideImmediateSchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideImmediateScheduler(module);
  }

  public static AppModule_ProvideImmediateSchedulerFactory create(AppModule module) {
    return new AppModule_ProvideImmediateSchedulerFactory(module);
  }

  public static Scheduler provideImmediateScheduler(AppModule instance) {
    // A null result from the module fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideImmediateScheduler());
  }
}
