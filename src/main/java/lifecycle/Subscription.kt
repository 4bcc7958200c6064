package lifecycle

/**
 * Unified subscriptions lifecycle
 */
internal interface Subscription {
    /**
     * Starts delivering events; unsubscribe stops them.
     */
    fun subscribe()
    fun unsubscribe()
}
