/*
 * Copies a snapshot's URL onto this NetworkLog, flags it, and returns the same instance.
 */
package snapshot

import snapshot2.NetworkLogSnapshot
import network.NetworkLog

fun NetworkLog.applySnapshot(snapshot: NetworkLogSnapshot): NetworkLog {
    this.url = snapshot.url
    this.isFromSnapshot = true
    return this
}
