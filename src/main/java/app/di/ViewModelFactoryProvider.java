/*
 * Dagger factory that builds a ViewModelFactory from a map keyed by ViewModel class, whose values
 * are providers for those view models. The map comes from the held provider, and the factory is
 * constructed directly rather than through a module method.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import javax.inject.Provider;
import java.util.Map;

public final class ViewModelFactoryProvider implements Factory<ViewModelFactory> {
  /**
   * Maps each ViewModel class to the provider that creates it; the whole map is resolved on each
   * get.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providerMap;

  public ViewModelFactoryProvider(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providerMap) {
    this.providerMap = providerMap;
  }

  @Override
  public ViewModelFactory get() {
    // Each call builds a new ViewModelFactory, so two injections receive two separate instances.
    return provideViewModelFactory(providerMap.get());
  }

  public static ViewModelFactoryProvider create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providerMap) {
    return new ViewModelFactoryProvider(providerMap);
  }

  public static ViewModelFactory provideViewModelFactory(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> providerMap) {
    // No module method or null check sits between the map and the constructor here.
    return new ViewModelFactory(providerMap);
  }
}
