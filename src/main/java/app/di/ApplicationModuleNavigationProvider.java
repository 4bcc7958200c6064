/*
 * Dagger factory that produces a BuildConfigProvider by passing the AppPreferences fetched from
 * the held provider to ApplicationModule.provideUserConfig. The get method and the static
 * provideUserConfig run the same call, so both enforce the same null check.
 */
package app.di;

import com.valsaro.dagger.ApplicationModule;
import km.BuildConfigProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import prefs.AppPreferences;

public final class ApplicationModuleNavigationProvider implements Factory<BuildConfigProvider> {
  private final ApplicationModule module;

  private final Provider<AppPreferences> provider;

  public ApplicationModuleNavigationProvider(ApplicationModule module,
      Provider<AppPreferences> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BuildConfigProvider get() {
    // The preferences are fetched fresh and the module is called anew on each get, so nothing is
    // reused here.
    return provideUserConfig(module, provider.get());
  }

  public static ApplicationModuleNavigationProvider create(ApplicationModule module,
      Provider<AppPreferences> provider) {
    return new ApplicationModuleNavigationProvider(module, provider);
  }

  public static BuildConfigProvider provideUserConfig(ApplicationModule instance,
      AppPreferences provider) {
    // A null returned by the module causes a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideUserConfig(provider));
  }
}
