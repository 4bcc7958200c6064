package com.pelvimex.sync_up_mobile_sdk.analytics

/** Functional interface defining a reporting method for the internal analytics tracker. */
fun interface Reporter {
  /**
   * Tracks an analytics event with the given properties.
   *
   * @param name Event name
   * @param properties Event properties
   */
  fun trackEvent(name: String, properties: Map<String, String>)
}
