/*
 * Dagger factory that returns a CoroutineDispatcher straight from
 * ApplicationModule.provideCoroutineDispatcher. It needs no other dependency, so create and the
 * constructor take only the module.
 */
package app.di;

import com.valsaro.dagger.ApplicationModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineDispatcher;

public final class ApplicationModuleCoroutineDispatcherProvider implements Factory<CoroutineDispatcher> {
  private final ApplicationModule module;

  public ApplicationModuleCoroutineDispatcherProvider(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    // The module method runs again on every call, and this class holds no cached dispatcher.
    return provideCoroutineDispatcher(module);
  }

  public static ApplicationModuleCoroutineDispatcherProvider create(ApplicationModule module) {
    return new ApplicationModuleCoroutineDispatcherProvider(module);
  }

  public static CoroutineDispatcher provideCoroutineDispatcher(ApplicationModule instance) {
    // Throws if the module yields null instead of passing null on.
    return Preconditions.checkNotNullFromProvides(instance.provideCoroutineDispatcher());
  }
}
