/*
 * Ties the device audio mode to a call's lifecycle. A state-change listener sets AudioManager to
 * MODE_IN_COMMUNICATION when the call reaches CONNECTED. It sets MODE_NORMAL on DISCONNECTED and
 * then unregisters itself. Two overloads do the same thing for Call and TeamsCall.
 */
package com.azure.android.communication.calling;

import android.content.Context;
import android.media.AudioManager;

class ModeInCommunicationHelper {

    private static String TAG = "ModeInCommunicationHelper";

    /**
     * The listener must be attached before the call connects, or the CONNECTED change is missed.
     * States other than CONNECTED and DISCONNECTED are ignored.
     */
    static void setModeInCommunication(final Context context, final Call call) {
        call.addOnStateChangedListener(new PropertyChangedListener() {
            @Override
            public void onPropertyChanged(PropertyChangedEvent args) {
                // The current state is read from the call rather than from the event arguments.
                if (call.getState() == CallState.CONNECTED) {
                    android.util.Log.i(TAG, "Enabling AudioManager.MODE_IN_COMMUNICATION on Call Connected");
                    AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                } else if (call.getState() == CallState.DISCONNECTED) {
                    android.util.Log.i(TAG, "Enabling AudioManager.MODE_NORMAL on Call Disconnected");
                    AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setMode(AudioManager.MODE_NORMAL);

                    if(call != null) {
                        // Removing this listener inside its own callback ends mode handling after
                        // the first disconnect.
                        call.removeOnStateChangedListener(this);
                    }
                }
            }
        });
    }

    /**
     * Same flow as the Call overload, keyed on the Teams call's state.
     */
    static void setModeInCommunication(final Context context, final TeamsCall call) {
        call.addOnStateChangedListener(new PropertyChangedListener() {
            @Override
            public void onPropertyChanged(PropertyChangedEvent args) {
                if (call.getState() == CallState.CONNECTED) {
                    android.util.Log.i(TAG, "Enabling AudioManager.MODE_IN_COMMUNICATION on Call Connected");
                    AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                } else if (call.getState() == CallState.DISCONNECTED) {
                    android.util.Log.i(TAG, "Enabling AudioManager.MODE_NORMAL on Call Disconnected");
                    AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setMode(AudioManager.MODE_NORMAL);

                    if(call != null) {
                        call.removeOnStateChangedListener(this);
                    }
                }
            }
        });
    }
}
