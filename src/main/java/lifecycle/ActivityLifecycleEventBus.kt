/*
 * Single shared bus that LifecycleSubscriber listens to for activity lifecycle events.
 */
package lifecycle

import com.instabug.library.tracking.ActivityLifeCycleEvent
import events.EventBus

internal object ActivityLifecycleEventBus : EventBus<ActivityLifeCycleEvent>()
