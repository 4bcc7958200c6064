/*
 * Dagger factory that builds AppPreferences by giving the PreferenceStore from the held provider
 * to PreferenceModule.providePreferenceUtil. Other factories here, such as the build-config ones,
 * take AppPreferences as their input, so this sits upstream of them in the graph.
 */
package app.di;

import com.valsaro.dagger.PreferenceModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import prefs.AppPreferences;
import prefs.PreferenceStore;

public final class PreferenceModuleProvider implements Factory<AppPreferences> {
  private final PreferenceModule module;

  private final Provider<PreferenceStore> provider;

  public PreferenceModuleProvider(PreferenceModule module, Provider<PreferenceStore> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public AppPreferences get() {
    // The store is fetched and the module is called again on each get, with nothing cached in this
    // class.
    return providePreferenceUtil(module, provider.get());
  }

  public static PreferenceModuleProvider create(PreferenceModule module,
      Provider<PreferenceStore> provider) {
    return new PreferenceModuleProvider(module, provider);
  }

  public static AppPreferences providePreferenceUtil(PreferenceModule instance,
      PreferenceStore provider) {
    // Throws when the module returns null, so downstream factories never receive null preferences.
    return Preconditions.checkNotNullFromProvides(instance.providePreferenceUtil(provider));
  }
}
