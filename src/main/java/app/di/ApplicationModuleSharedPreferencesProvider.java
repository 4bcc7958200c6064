/*
 * Dagger factory that builds SharedPreferences by taking a Context from the held provider and
 * passing it to ApplicationModule.provideSharedPreferences. The Context usually comes from another
 * factory in the graph, such as the one that wraps the Application, so a failure there surfaces
 * through this get.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.valsaro.dagger.ApplicationModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApplicationModuleSharedPreferencesProvider implements Factory<SharedPreferences> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModuleSharedPreferencesProvider(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Context is resolved again and the module is called on each invocation; this class keeps
    // no instance.
    return provideSharedPreferences(module, contextProvider.get());
  }

  public static ApplicationModuleSharedPreferencesProvider create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModuleSharedPreferencesProvider(module, contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(ApplicationModule instance,
      Context context) {
    // Throws when the module returns null, so callers never receive null preferences.
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences(context));
  }
}
