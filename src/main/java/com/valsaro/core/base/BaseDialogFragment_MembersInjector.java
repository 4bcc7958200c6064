/*
 * Sets BaseDialogFragment's mViewModelFactory and nothing else. The Provider is stored at
 * construction and queried only when injectMembers runs, once per fragment instance passed in.
 */
package com.valsaro.core.base;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseDialogFragment_MembersInjector implements MembersInjector<BaseDialogFragment> {
    private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

    public BaseDialogFragment_MembersInjector(Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<BaseDialogFragment> create(Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
        return new BaseDialogFragment_MembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(BaseDialogFragment instance) {
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }

    /**
     * Writes the field directly with no checks; callers may use it to inject a chosen factory
     * without a Provider.
     */
    public static void injectMViewModelFactory(BaseDialogFragment baseDialogFragment, ViewModelProvider.Factory mViewModelFactory) {
        baseDialogFragment.mViewModelFactory = mViewModelFactory;
    }
}
