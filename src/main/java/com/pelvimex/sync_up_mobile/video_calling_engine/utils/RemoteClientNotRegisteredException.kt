/*
 * Unchecked exception with no message or cause, recognised only by its type.
 */
package com.pelvimex.sync_up_mobile.video_calling_engine.utils

class RemoteClientNotRegisteredException : RuntimeException()
