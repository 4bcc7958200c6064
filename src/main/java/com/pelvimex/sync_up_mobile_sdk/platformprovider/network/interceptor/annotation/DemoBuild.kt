package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.annotation

/** Marks an API method that a demo build may still send to the server (DemoAppRequestInterceptor). */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class DemoBuild
