package com.valsaro.core.base;

import androidx.lifecycle.s0_2;

import ip.b_2;

public final class BaseDialogFragment_MembersInjector implements b_2<BaseDialogFragment> {
    /**
     * Direct field write; mViewModelFactory must not become private.
     */
    public static void injectMViewModelFactory(BaseDialogFragment baseDialogFragment, s0_2.b_2 mViewModelFactory) {
        baseDialogFragment.mViewModelFactory = mViewModelFactory;
    }
}
