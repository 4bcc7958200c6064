/*
 * Injects members into an instance; factories create one bound instance.
 */
package dagger.android;

import dagger.BindsInstance;

public interface AndroidInjector<T> {

    interface Factory<T> {
        AndroidInjector<T> create(@BindsInstance T t);
    }

    void inject(T t);
}
