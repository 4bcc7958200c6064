/*
 * Creates dispatching injectors for Dagger. get() builds one with both maps null, while
 * newInstance passes through the caller's class-keyed and string-keyed maps of injector factory
 * providers.
 */
package dagger.android;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class DispatchingAndroidInjectorFactory<T> implements Factory<DispatchingAndroidInjector<T>> {
    @Override
    public DispatchingAndroidInjector get() {
        return new DispatchingAndroidInjector(null, null);
    }

    public static <T> DispatchingAndroidInjector<T> newInstance(Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map, Map<String, Provider<AndroidInjector.Factory<?>>> map2) {
        return new DispatchingAndroidInjector<>(map, map2);
    }
}
