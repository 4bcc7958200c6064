/*
 * Holds one read-only integer; as a plain class, instances compare by identity.
 */
package events2

class CountHolder(val value: Int)
