package com.valsaro.kids.util

/**
 * The flavours km.BuildConfigProvider is built for, in the order DebugUtilActivity's environment
 * selector shows them.
 */
object BuildFlavors {
    val flavors = listOf("staging", "dev", "prod")
}
