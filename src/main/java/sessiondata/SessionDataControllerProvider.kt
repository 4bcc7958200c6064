package sessiondata

/**
 * Exposes a SessionDataController instance for callers that need session data.
 */
internal interface SessionDataControllerProvider {
    val sessionDataController: SessionDataController
}
