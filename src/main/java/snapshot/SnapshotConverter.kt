/*
 * Converts a NetworkLog into a NetworkLogSnapshot that keeps only its URL and leaves the other
 * four fields null.
 */
package snapshot

import app.convert.Converter
import snapshot2.NetworkLogSnapshot
import network.NetworkLog

class SnapshotConverter : Converter<NetworkLog, NetworkLogSnapshot> {
    override fun convert(from: NetworkLog): NetworkLogSnapshot {
        return NetworkLogSnapshot(from.url, null, null, null, null)
    }
}
