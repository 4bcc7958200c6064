/*
 * Distinguishes inbound calls from outbound ones.
 */
package com.pelvimex.sync_up_mobile.video_calling_engine.model

enum class CallType {
  INBOUND,
  OUTBOUND
}
