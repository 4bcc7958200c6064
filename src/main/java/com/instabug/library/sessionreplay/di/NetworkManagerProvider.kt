/*
 * Returns a newly constructed NetworkManager on each invocation, with nothing kept between calls.
 */
package com.instabug.library.sessionreplay.di

import com.instabug.library.networkv2.NetworkManager

internal object NetworkManagerProvider : () -> NetworkManager {
    override fun invoke(): NetworkManager = NetworkManager()
}
