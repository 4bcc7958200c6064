package com.azure.android.communication.calling;

/** Event handler for DataChannelReceiverClosed events.*/
public interface DataChannelReceiverClosedListener {
    /**
     * The onDataChannelReceiverClosed callback.
     * @param args The data channel receiver closed event arguments.
     */
    void onDataChannelReceiverClosed(final DataChannelReceiverClosedEvent args);
}
