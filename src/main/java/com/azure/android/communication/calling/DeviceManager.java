/*
 * Exposes the native device manager: the camera list, the device orientation and notice when
 * cameras change. Listeners are kept both in a per-instance list and in
 * ProjectedObjectEventHandlerCache under the key OnCamerasUpdated. The native side calls the
 * static handler with a cookie that finds the wrapper and fans the event out to the list. The
 * three-argument constructor can re-add every cached listener to a fresh wrapper.
 */
package com.azure.android.communication.calling;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device manager is used to retrieve the video devices.
 */
public final class DeviceManager {
    long handle;

    DeviceManager(
            final long handle,
            final boolean addRef) {
        this.handle = handle;
        if (!addRef) {
            NativeLibrary.sam_device_manager_addref(this.handle);
        }
        ProjectedObjectCache.add(this, this.handle);
    }

    static DeviceManager getInstance(
            final long cookie,
            final boolean addRef) {
        if (addRef) {
            return ProjectedObjectCache.getOrCreate(cookie, ModelClass.DeviceManager, DeviceManager.class, true, new ProjectedObjectCacheListener() {
                @Override
                public void onCacheHit() {
                    NativeLibrary.sam_device_manager_release(cookie);
                }
            });
        }
        else {
            return ProjectedObjectCache.getOrCreate(cookie, ModelClass.DeviceManager, DeviceManager.class, false);
        }
    }

    private void setDeviceOrientationInternal(final int deviceOrientation) {
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_device_manager_set_device_orientation_internal(this.handle, deviceOrientation));
    }


    /**
     * Copy-on-write so dispatch iterates a snapshot; a listener added or removed during a callback
     * does not disturb the loop in progress.
     */
    private List<VideoDevicesUpdatedListener> OnCamerasUpdatedListeners = new CopyOnWriteArrayList<VideoDevicesUpdatedListener>();

    private static void OnCamerasUpdatedStaticHandler(long cookie, long args) {
        // The cookie is the handle passed at registration; if no wrapper comes back the event is
        // dropped.
        DeviceManager target = getInstance(cookie);
        if (target != null) {
            // args 0 reaches every listener as null; otherwise the event is wrapped with addRef
            // false, so a newly created wrapper adds its own reference.
            VideoDevicesUpdatedEvent arg = args != 0 ? VideoDevicesUpdatedEvent.getInstance(args, false) : null;
            for (VideoDevicesUpdatedListener handler : target.OnCamerasUpdatedListeners) {
                handler.onVideoDevicesUpdated(arg);
            }
        }
    }

    public void addOnCamerasUpdatedListener(VideoDevicesUpdatedListener listener) {
        OnCamerasUpdatedListeners.add(listener);
        ProjectedObjectEventHandlerCache.addEventHandler(this, getHandle(), "OnCamerasUpdated", listener);
        // The native callback is set again on every add, passing the handle as cookie and this
        // wrapper.
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_device_manager_set_on_cameras_updated(this.handle, getHandle(), this));
    }

    @Override
    protected void finalize() {
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_device_manager_release(this.handle));
        this.handle = 0;
    }

    /**
     * Gets video camera devices.
     */
    public List<VideoDeviceInfo> getCameras() {
        Out<long[]> ptrCameras = new Out<long[]>();
        Out<Integer> ptrCameras_length = new Out<Integer>();

        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_device_manager_get_cameras(this.handle, ptrCameras, ptrCameras_length));
        List<VideoDeviceInfo> cameras = new ArrayList<VideoDeviceInfo>();
        // Each native pointer is wrapped with addRef true; an empty array gives an empty list.
        for (long cameras_item : ptrCameras.value) {
            cameras.add(VideoDeviceInfo.getInstance(cameras_item, true));
        }
        // Read-only view; each call queries the native side again for a new list.
        return Collections.unmodifiableList(cameras);
    }

    long getHandle() {
        return this.handle;
    }

    public void removeOnCamerasUpdatedListener(VideoDevicesUpdatedListener listener) {
        OnCamerasUpdatedListeners.remove(listener);
        // The native callback is cleared only when the cache returns true for this removal.
        if (ProjectedObjectEventHandlerCache.removeEventHandler(this, getHandle(), "OnCamerasUpdated", listener)) {
            NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_device_manager_set_on_cameras_updated(this.handle, 0, null));
        }
    }

    void restoreEventHandlers() {
        for (Iterator iterator = ProjectedObjectEventHandlerCache.getEventHandlers(this, getHandle(), "OnCamerasUpdated").iterator(); iterator.hasNext();) {
            VideoDevicesUpdatedListener handler = (VideoDevicesUpdatedListener) iterator.next();
            // Goes through the public add path, so each listener is also put in the list and
            // registered again.
            addOnCamerasUpdatedListener(handler);
        }
    }

    /**
     * Sets the orientation of the device.
     */
    void setDeviceOrientation(int deviceOrientation) {
        this.setDeviceOrientationInternal(deviceOrientation);
    }

    private static DeviceManager getInstance(long cookie) {
        return ProjectedObjectCache.getOrCreate(cookie, ModelClass.DeviceManager, DeviceManager.class, false);
    }

    DeviceManager(
            final long handle,
            final boolean addRef,
            final boolean restoreHandlers) {
        this(handle, addRef);
        // With restoreHandlers false the new wrapper starts with an empty listener list.
        if (restoreHandlers) {
            restoreEventHandlers();
        }
    }

}
