/*
 * Exposes AppModule.provideMainThreadScheduler as a provider. Each get() calls the module method
 * again, and DaggerAppComponent wraps this factory in DoubleCheck so the module is asked only once
 * per component.
 */
package com.brimelin.main.pitch.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Scheduler;

public final class AppModule_ProvideMainThreadSchedulerFactory implements Factory<Scheduler> {
  private final AppModule module;

  public AppModule_ProvideMainThreadSchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideMainThreadScheduler(module);
  }

  public static AppModule_ProvideMainThreadSchedulerFactory create(AppModule module) {
    return new AppModule_ProvideMainThreadSchedulerFactory(module);
  }

  public static Scheduler provideMainThreadScheduler(AppModule instance) {
    // Rejects a null scheduler from the module with NullPointerException instead of passing it on.
    return Preconditions.checkNotNullFromProvides(instance.provideMainThreadScheduler());
  }
}
