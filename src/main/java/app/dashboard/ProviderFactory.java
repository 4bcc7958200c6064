package app.dashboard;

import dagger.internal.Factory;

public final class ProviderFactory implements Factory<ItemsMapper> {

    private static final class InstanceHolder {

        private static final ProviderFactory INSTANCE = new ProviderFactory();
    }

    @Override
    public ItemsMapper get() {
        return provideInstance();
    }

    public static ItemsMapper provideInstance() {
        return new ItemsMapper();
    }

    public static ProviderFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
