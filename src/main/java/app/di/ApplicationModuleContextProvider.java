/*
 * Dagger factory that supplies a Context by passing the Application from the held provider to
 * ApplicationModule.provideContext. The get method and the static provideContext share one path,
 * so both apply the same null check; create is only a shorthand for the constructor.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import com.valsaro.dagger.ApplicationModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApplicationModuleContextProvider implements Factory<Context> {
  private final ApplicationModule module;

  private final Provider<Application> applicationProvider;

  public ApplicationModuleContextProvider(ApplicationModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // Each call looks up the Application again and calls the module once more, so no result is
    // kept.
    return provideContext(module, applicationProvider.get());
  }

  public static ApplicationModuleContextProvider create(ApplicationModule module,
      Provider<Application> applicationProvider) {
    return new ApplicationModuleContextProvider(module, applicationProvider);
  }

  public static Context provideContext(ApplicationModule instance, Application provider) {
    // If the module returns null, this throws rather than handing null to the injected class.
    return Preconditions.checkNotNullFromProvides(instance.provideContext(provider));
  }
}
