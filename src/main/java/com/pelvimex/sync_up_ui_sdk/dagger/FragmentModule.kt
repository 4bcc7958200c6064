/*
 * Generates Dagger Android injectors for the two carousel fragments, each in its own
 * fragment-scoped subcomponent.
 */
package com.pelvimex.sync_up_ui_sdk.dagger

import com.pelvimex.sync_up_ui_sdk.fragments.ProductCarouselFragment
import com.pelvimex.sync_up_ui_sdk.fragments.SyncUPCarouselFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class FragmentModule {

    /**
     * These methods are never called. Dagger reads only their return types to build the injectors.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun provideSyncUPCarouselFragment(): SyncUPCarouselFragment

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun provideProductCarouselFragment(): ProductCarouselFragment
}
