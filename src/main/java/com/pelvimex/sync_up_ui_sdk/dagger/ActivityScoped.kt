package com.pelvimex.sync_up_ui_sdk.dagger

import javax.inject.Scope

/**
 * One instance per activity.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScoped
