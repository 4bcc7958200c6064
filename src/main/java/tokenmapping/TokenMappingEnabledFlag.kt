/*
 * Provides a single shared event bus for Boolean events.
 */
package tokenmapping

import events.EventBus

object TokenMappingEnabledFlag : EventBus<Boolean>()
