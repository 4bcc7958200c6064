package tracking

/**
 * A screen that names itself for bug reports.
 */
interface InstabugScreen {
    fun getInstabugName(): String
}
