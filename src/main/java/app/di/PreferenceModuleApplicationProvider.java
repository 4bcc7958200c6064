/*
 * Dagger factory that yields a PrefStore by passing the Application from the held provider to
 * PreferenceModule.provideKeyValueStore. The get method and the static provideKeyValueStore take
 * the same path, so code that calls the static method with its own Application gets the same null
 * check.
 */
package app.di;

import android.app.Application;

import app.dialog.factory.PrefStore;
import com.valsaro.dagger.PreferenceModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PreferenceModuleApplicationProvider implements Factory<PrefStore> {
  private final PreferenceModule module;

  private final Provider<Application> applicationProvider;

  public PreferenceModuleApplicationProvider(PreferenceModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PrefStore get() {
    // Resolves the Application and calls the module on every get; any single shared store must
    // come from the module or from scoping elsewhere.
    return provideKeyValueStore(module, applicationProvider.get());
  }

  public static PreferenceModuleApplicationProvider create(PreferenceModule module,
      Provider<Application> applicationProvider) {
    return new PreferenceModuleApplicationProvider(module, applicationProvider);
  }

  public static PrefStore provideKeyValueStore(PreferenceModule instance,
      Application application) {
    // A null result from the module throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideKeyValueStore(application));
  }
}
