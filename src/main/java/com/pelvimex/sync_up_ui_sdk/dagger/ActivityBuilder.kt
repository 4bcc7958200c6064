/*
 * Registers the carousel activity with Dagger's Android injection, generating an activity-scoped
 * subcomponent so AndroidInjection.inject can populate it.
 */
package com.pelvimex.sync_up_ui_sdk.dagger

import com.pelvimex.sync_up_ui_sdk.activity.SyncUPCarouselActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityBuilder {

    @ActivityScoped
    @ContributesAndroidInjector()
    internal abstract fun SyncUPCarouselActivity(): SyncUPCarouselActivity

}
