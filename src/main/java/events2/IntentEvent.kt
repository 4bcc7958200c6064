/*
 * Wraps one Android Intent read-only; as a plain class, instances compare by identity.
 */
package events2

import android.content.Intent

class IntentEvent(val intent: Intent)
