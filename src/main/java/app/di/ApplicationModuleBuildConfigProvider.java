/*
 * Dagger factory that yields an IBuildConfigProvider by handing an AppPreferences, taken from the
 * held provider, to ApplicationModule.provideBuildConfigProvider. A caller either builds an
 * instance with create and calls get, or calls the static method directly with values it already
 * holds.
 */
package app.di;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.dagger.ApplicationModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import prefs.AppPreferences;

public final class ApplicationModuleBuildConfigProvider implements Factory<IBuildConfigProvider> {
  private final ApplicationModule module;

  private final Provider<AppPreferences> provider;

  public ApplicationModuleBuildConfigProvider(ApplicationModule module,
      Provider<AppPreferences> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public IBuildConfigProvider get() {
    // Resolves the preferences and asks the module again on every call, so this class caches
    // nothing.
    return provideBuildConfigProvider(module, provider.get());
  }

  public static ApplicationModuleBuildConfigProvider create(ApplicationModule module,
      Provider<AppPreferences> provider) {
    return new ApplicationModuleBuildConfigProvider(module, provider);
  }

  public static IBuildConfigProvider provideBuildConfigProvider(ApplicationModule instance,
      AppPreferences provider) {
    // A null from the module method throws a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideBuildConfigProvider(provider));
  }
}
