/*
 * Dagger factory that hands out a new ItemsMapper on each get() call. The holder class creates the
 * single shared factory lazily, the first time getInstance() is called.
 */
package app.dashboard;

import dagger.internal.Factory;

public final class ItemsMapperFactory implements Factory<ItemsMapper> {

    private static final class InstanceHolder {

        private static final ItemsMapperFactory INSTANCE = new ItemsMapperFactory();
    }

    @Override
    public ItemsMapper get() {
        return provideInstance();
    }

    public static ItemsMapper provideInstance() {
        return new ItemsMapper();
    }

    public static ItemsMapperFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
