package sessiondata

/**
 * Reports, for each given session ID, whether its data is ready.
 */
internal interface SessionDataReadyChecker {

    fun isDataReady(sessionIDs: List<String>): Map<String, Boolean>
}
