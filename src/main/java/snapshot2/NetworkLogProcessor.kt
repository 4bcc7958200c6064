/*
 * Takes a network log snapshot and returns a possibly changed one.
 */
package snapshot2

internal interface NetworkLogProcessor {
    fun process(snapshot: NetworkLogSnapshot): NetworkLogSnapshot
}
