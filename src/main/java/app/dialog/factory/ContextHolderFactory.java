/*
 * Dagger factory that turns a Context into a SharedPrefStore. Each get() asks the provider for a
 * Context and passes it to newInstance, so every call builds a new store rather than reusing one.
 */
package app.dialog.factory;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextHolderFactory implements Factory<SharedPrefStore> {

    /**
     * Read on every get(), not at construction, so the Context is resolved only when a store is
     * requested.
     */
    private final Provider<Context> contextProvider;

    public ContextHolderFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPrefStore get() {
        return newInstance(contextProvider.get());
    }

    public static ContextHolderFactory create(Provider<Context> contextProvider) {
        return new ContextHolderFactory(contextProvider);
    }

    public static SharedPrefStore newInstance(Context context) {
        return new SharedPrefStore(context);
    }
}
