/*
 * Tracks the display rotation and pushes it, in degrees, to a DeviceManager and to registered
 * callbacks. One shared instance is created lazily from the first Context passed to getInstance.
 * start enables a sensor OrientationEventListener, and each sensor event makes the manager read
 * the display rotation again. Only a rotation that differs from the stored one updates
 * displayOrientation, the device manager and the callbacks. stop disables the listener, but only
 * once no callbacks remain.
 */
package com.azure.android.communication.calling;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Random;

class VideoOrientationManager {
    private static final String TAG = "VideoOrientationManager";

    private DeviceManager deviceManager;

    private final WindowManager windowManager;
    private OrientationEventListener orientationEventListener;

    /**
     * Last display rotation in degrees, one of 0, 90, 180 or 270. It starts at -1, so the first
     * real rotation always counts as a change.
     */
    private int displayOrientation = -1;

    private boolean isEnabled;
    private static VideoOrientationManager instance;

    private final ArrayList<OrientationChangedCallback> orientationChangedCallbacks;

    private static final Random random = new Random();

    /**
     * Callbacks run synchronously, in the order they were added.
     */
    private void fireOrientationChangedCallback(int orientation) {
        for (OrientationChangedCallback callback : orientationChangedCallbacks) {
            callback.onOrientationChanged(orientation);
        }
    }

    private VideoOrientationManager(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager no listener is built, so start later finds it null, logs a
        // warning and returns.
        if (windowManager != null) {
            orientationEventListener =
                    new OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
                        @Override
                        public void onOrientationChanged(int orientation) {
                            // A random causeId tags this event's log lines so that they can be
                            // matched up with each other.
                            final int causeId = random.nextInt();
                            // The raw sensor angle only serves as a quick filter here;
                            // updateVideoRotation makes the real decision from the display's
                            // rotation.
                            if (orientation != displayOrientation) {
                                Log.debug6(TAG, "onOrientationChanged %d causeId: 0x%08x",
                                        orientation, causeId);
                                updateVideoRotation(causeId);
                            }
                        }
                    };
        } else {
            Log.error(TAG, "Could not get WindowManager for WINDOW_SERVICE");
        }

        orientationChangedCallbacks = new ArrayList<>();
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static VideoOrientationManager getInstance(Context context) {
        if (instance == null) {
            instance = new VideoOrientationManager(context);
        }
        return instance;
    }

    private void updateVideoRotation(int causeId) {
        final int rotation = windowManager.getDefaultDisplay().getRotation();
        // Display rotation constants 0 to 3 map to 0, 90, 180 and 270 degrees.
        final int orientation = rotation * 90;

        if (displayOrientation == orientation) {
            return;
        }

        Log.debug1(TAG, "updateVideoRotation %d causeId: 0x%08x",
                orientation, causeId);

        displayOrientation = orientation;
        if (deviceManager != null) {
            // The device manager receives the opposite direction: 90 becomes 270 and 270 becomes
            // 90, while 0 stays 0 because 360 % 360 is 0.
            deviceManager.setDeviceOrientation((360 - orientation) % 360);
        }
        fireOrientationChangedCallback(orientation);
    }


    public void addCallback(OrientationChangedCallback callback) {
        orientationChangedCallbacks.add(callback);
    }

    public interface OrientationChangedCallback {
        void onOrientationChanged(int orientation);
    }

    public int getDisplayOrientation() {
        return displayOrientation;
    }

    public void removeCallback(OrientationChangedCallback callback) {
        orientationChangedCallbacks.remove(callback);
    }

    void setDeviceManager(DeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    public void start() {
        final int causeId = random.nextInt();

        if (orientationEventListener == null || !orientationEventListener.canDetectOrientation()) {
            Log.warn(TAG, "can not detect orientation events causeId: 0x%08x", causeId);
            return;
        }

        if (!isEnabled) {
            orientationEventListener.enable();
            Log.debug1(TAG, "Orientation event listener enabled");
            isEnabled = true;
            // Callbacks get the current rotation as soon as the listener is enabled, but
            // displayOrientation is not updated here.
            fireOrientationChangedCallback(windowManager.getDefaultDisplay().getRotation() * 90);
        } else {
            Log.debug1(TAG, "Orientation event listener already enabled causeId: 0x%08x", causeId);
        }
    }

    public void stop() {
        // Nothing is disabled while any callback is still registered, so callers must remove their
        // callbacks before stop has any effect. A stop before start also returns here.
        if (!isEnabled || !orientationChangedCallbacks.isEmpty()) {
            return;
        }
        orientationEventListener.disable();
        isEnabled = false;
        Log.debug1(TAG, "Orientation event listener disabled");
    }
}
