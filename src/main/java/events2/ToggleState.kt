/*
 * Holds one read-only enabled flag; as a plain class, instances compare by identity.
 */
package events2

class ToggleState(val enabled: Boolean)
