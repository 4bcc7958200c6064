package com.azure.android.communication.calling;

/** Event handler for DataChannelReceiverMessageReceived events.*/
public interface DataChannelReceiverMessageReceivedListener {
    /**
     * The onDataChannelReceiverMessageReceived callback.
     * @param args The data channel receiver message received event arguments.
     */
    void onDataChannelReceiverMessageReceived(final DataChannelReceiverMessageReceivedEvent args);
}
