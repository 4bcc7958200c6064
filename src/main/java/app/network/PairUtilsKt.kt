/*
 * Lets any Pair destructure into a RequestParameter and a Boolean by casting its elements.
 */
package app.network

import com.instabug.library.networkv2.request.RequestParameter

internal operator fun Pair<*, *>.component1(): RequestParameter<*> {
    return this.first as RequestParameter<*>
}

internal operator fun Pair<*, *>.component2(): Boolean {
    return this.second as Boolean
}
