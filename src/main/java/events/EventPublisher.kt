/*
 * A concrete, empty subclass so that EventBus can instantiate AbstractEventPublisher.
 */
package events

import com.instabug.library.core.eventbus.eventpublisher.AbstractEventPublisher

class EventPublisher <T> : AbstractEventPublisher<T>()
