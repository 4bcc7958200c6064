package com.valsaro.core.base;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class BaseDialogFragment_MembersInjector implements MembersInjector<BaseDialogFragment> {
    /**
     * Direct field write; mViewModelFactory must not become private.
     */
    public static void injectMViewModelFactory(BaseDialogFragment baseDialogFragment, ViewModelProvider.Factory mViewModelFactory) {
        baseDialogFragment.mViewModelFactory = mViewModelFactory;
    }
}
