/*
 * Tracks network observers in a set, so adding one twice keeps a single entry and removing an
 * absent one does nothing.
 */
package observers

import java.util.concurrent.ScheduledExecutorService

internal class ObserverRegistry(notificationExecutor: ScheduledExecutorService) {

    private val observers = mutableSetOf<NetworkObserver>()

    fun addObserver(observer: NetworkObserver) {
        observers.add(observer)
    }

    fun removeObserver(observer: NetworkObserver) {
        observers.remove(observer)
    }

    companion object
}
