/*
 * Broadcast channel for EventTypeHolder events that adds no behavior of its own.
 */
package app.dat;

import com.valsaro.datsdk.kiss.bus.EventBroadcastChannel;

public final class DatEventChannel extends EventBroadcastChannel<EventTypeHolder> {

    public DatEventChannel() {
        super();
    }

}
