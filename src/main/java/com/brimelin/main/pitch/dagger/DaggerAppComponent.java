/*
 * Wires AppModule's four bindings into MetronomeActivity, AudioService and Metronome. The builder
 * must receive an AppModule before build(). The constructor then wraps each module factory in
 * DoubleCheck, so each module method runs at most once per component, on first use, and later gets
 * return that same object. Metronome is the exception: getMetronome creates a new one on each
 * call, and all of them share the cached new-thread scheduler.
 */
package com.brimelin.main.pitch.dagger;

import android.media.AudioManager;

import com.brimelin.main.pitch.MetronomeActivity;
import com.brimelin.main.pitch.MetronomeActivity_MembersInjector;
import com.brimelin.main.pitch.core.Metronome;
import com.brimelin.main.pitch.core.Metronome_Factory;
import com.brimelin.main.pitch.core.Metronome_MembersInjector;
import com.brimelin.main.pitch.services.AudioService;
import com.brimelin.main.pitch.services.AudioService_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Scheduler;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Scheduler> provideMainThreadSchedulerProvider;

  private Provider<Scheduler> provideImmediateSchedulerProvider;

  private Provider<Scheduler> provideNewThreadSchedulerProvider;

  private Provider<AudioManager> provideAudioManagerProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Must run before any inject or getMetronome call, because those read these provider fields; the
   * constructor makes sure it does.
   */
  private void initialize(final Builder builder) {
    this.provideMainThreadSchedulerProvider =
        DoubleCheck.provider(AppModule_ProvideMainThreadSchedulerFactory.create(builder.appModule));
    this.provideImmediateSchedulerProvider =
        DoubleCheck.provider(AppModule_ProvideImmediateSchedulerFactory.create(builder.appModule));
    this.provideNewThreadSchedulerProvider =
        DoubleCheck.provider(AppModule_ProvideNewThreadSchedulerFactory.create(builder.appModule));
    this.provideAudioManagerProvider =
        DoubleCheck.provider(AppModule_ProvideAudioManagerFactory.create(builder.appModule));
  }

  @Override
  public void inject(MetronomeActivity activity) {
    injectMetronomeActivity(activity);
  }

  @Override
  public void inject(AudioService service) {
    injectAudioService(service);
  }

  @Override
  public Metronome getMetronome() {
    // Not cached, so two calls return two distinct Metronome objects.
    return injectMetronome(Metronome_Factory.newInstance());
  }

  private MetronomeActivity injectMetronomeActivity(MetronomeActivity instance) {
    // The activity gets its own new Metronome, not one shared with other getMetronome callers.
    MetronomeActivity_MembersInjector.injectMetronome(instance, getMetronome());
    MetronomeActivity_MembersInjector.injectMainThreadScheduler(instance, provideMainThreadSchedulerProvider.get());
    // The interval scheduler field receives the immediate scheduler binding, not a separate
    // interval binding.
    MetronomeActivity_MembersInjector.injectIntervalScheduler(instance, provideImmediateSchedulerProvider.get());
    MetronomeActivity_MembersInjector.injectNewThreadScheduler(instance, provideNewThreadSchedulerProvider.get());
    return instance;
  }

  private AudioService injectAudioService(AudioService instance) {
    AudioService_MembersInjector.injectAudioManager(instance, provideAudioManagerProvider.get());
    return instance;
  }

  private Metronome injectMetronome(Metronome instance) {
    Metronome_MembersInjector.injectScheduler(instance, provideNewThreadSchedulerProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // A null module fails at once here with NullPointerException.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException if appModule(...) was never called, so a component never
      // starts with a null module.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(this);
    }
  }
}
