package tracking

/**
 * A screen that names itself for the bug and session reports.
 */
interface InstabugScreen {
    fun getInstabugName(): String
}
