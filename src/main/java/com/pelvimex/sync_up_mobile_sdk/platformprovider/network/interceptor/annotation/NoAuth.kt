package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.annotation

/** Marks an API method whose request is sent without the Authorization header. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class NoAuth
