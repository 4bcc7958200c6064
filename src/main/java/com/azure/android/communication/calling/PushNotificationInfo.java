/*
 * Wraps a native push-notification record, identified by a long handle, and exposes its fields
 * through getters. fromMap turns the notification's key/value map into a JSON string shaped
 * {"data": {...}}. The native side parses that string into a handle, which getInstance wraps
 * through ProjectedObjectCache. Each getter fills an Out holder through a native call and passes
 * the status code to NativeLibraryHelpers.checkStatus. finalize releases the native reference and
 * zeroes the handle.
 */
package com.azure.android.communication.calling;

import com.azure.android.communication.common.CommunicationIdentifier;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;

//
// Represents information of a received push notification.
//
public final class PushNotificationInfo
{
    /**
     * Takes ownership of the cookie. When strongRef is false it adds its own native reference, so
     * the single release in finalize stays balanced. The object is then registered in
     * ProjectedObjectCache under its handle.
     */
    @SuppressWarnings({"deprecation", "UnusedReturnValue"})
    PushNotificationInfo(final long cookie, final boolean strongRef) {
        this.handle = cookie;
        if (!strongRef) {
            NativeLibrary.sam_push_notification_info_addref(cookie);
        }

        ProjectedObjectCache.add(this, this.handle);
    }

    /**
     * Rebuilds the map as JSON nested under "data". For example, {"eventType":"5","callId":"x"}
     * becomes {"data":{"eventType":5,"callId":"x"}}.
     */
    private static String extractNotificationMessage(final Map<String, String> notificationData) {
        JsonObject actualData = new JsonObject();
        Set<Entry<String, String>> dataEntries = notificationData.entrySet();
        for (Entry<String, String> entry : dataEntries) {
            final String key = entry.getKey();
            final String value = entry.getValue();
            // The brace test runs first, so any value containing "{" is parsed as JSON, even under
            // an eventType key. A malformed value makes JsonParser throw.
            if (value.contains("{")) {
                actualData.add(key, JsonParser.parseString(value));
            } else if (key.equalsIgnoreCase("eventType")) {
                // The eventType key is matched case-insensitively and stored as a number. A
                // non-numeric value throws NumberFormatException.
                actualData.addProperty(key, Integer.valueOf(value));
            } else {
                actualData.addProperty(key, value);
            }
        }

        JsonObject message = new JsonObject();
        message.add("data", actualData);
        return message.toString();
    }

    //
    // Creates a PushNotificationInfo object from remote push notification data.
    //
    @SuppressWarnings("unused")
    public static PushNotificationInfo fromMap(final Map<String, String> notificationData) {
        // The native libraries are loaded before the native parse call, because fromMap can be the
        // first entry point into native code.
        CallClient.loadNativeLibraries();
        return parseInternal(extractNotificationMessage(notificationData));
    }

    //
    // Get internal CallId.
    //
    private String getCallIdInternal() {
        Out<String> value = new Out<String>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_push_notification_info_get_call_id_internal(handle, value));
        return value.value;
    }

    //
    // Get internal From identifier.
    //
    private String getFromInternal() {
        Out<String> value = new Out<String>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_push_notification_info_get_from_internal(handle, value));
        return value.value;
    }

    /**
     * With strongRef true the cookie carries a reference. On a cache hit the existing wrapper is
     * returned, and the listener releases that extra reference so the native count stays balanced.
     * With strongRef false no reference is handed over, so nothing needs releasing.
     */
    static PushNotificationInfo getInstance(final long cookie, final boolean strongRef) {
        if (strongRef) {
            return ProjectedObjectCache.getOrCreate(cookie, ModelClass.PushNotificationInfo, PushNotificationInfo.class, true, new ProjectedObjectCacheListener() {
                @Override
                public void onCacheHit() {
                    NativeLibrary.sam_push_notification_info_release(cookie);
                }
            });
        } else {
            return ProjectedObjectCache.getOrCreate(cookie, ModelClass.PushNotificationInfo, PushNotificationInfo.class, false);
        }
    }

    //
    // Get internal To identifier.
    //
    private String getToInternal() {
        Out<String> value = new Out<String>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_push_notification_info_get_to_internal(handle, value));
        return value.value;
    }

    private static PushNotificationInfo parseInternal(final String notificationData) {
        Out<Long> value = new Out<Long>();
        NativeLibraryHelpers.checkStatus(NativeLibrary.sam_push_notification_info_parse_internal(notificationData, value));
        // A zero handle from the native parser maps to null instead of a wrapper.
        return value.value != 0 ? PushNotificationInfo.getInstance(value.value, true) : null;
    }

    @Override
    protected void finalize() {
        // Releases the one native reference this wrapper owns, then zeroes the handle.
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_push_notification_info_release(handle));
        handle = 0;
    }

    //
    // ID of the call that received the push notification.
    //
    @SuppressWarnings("unused")
    public UUID getCallId() {
        // UUID.fromString throws IllegalArgumentException if the native call ID is not in UUID
        // form.
        return UUID.fromString(getCallIdInternal());
    }

    //
    // Push notification event type.
    //
    @SuppressWarnings("unused")
    public PushNotificationEventType getEventType() {
        Out<PushNotificationEventType> value = new Out<PushNotificationEventType>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_push_notification_info_get_event_type(handle, value));
        return value.value;
    }

    //
    // Push notification sender identifier.
    //
    @SuppressWarnings("unused")
    public CommunicationIdentifier getFrom() {
        return IdentifierHelpers.from(getFromInternal());
    }

    //
    // Push notification sender display name.
    //
    @SuppressWarnings("unused")
    public String getFromDisplayName() {
        Out<String> value = new Out<String>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_push_notification_info_get_from_display_name(handle, value));
        return value.value;
    }

    long handle;

    long getHandle() {
        return this.handle;
    }

    //
    // Push notification receiver identifier.
    //
    @SuppressWarnings("unused")
    public CommunicationIdentifier getTo() {
        return IdentifierHelpers.from(getToInternal());
    }

    //
    // Whether the incoming call has video.
    //
    @SuppressWarnings("unused")
    public boolean isIncomingWithVideo() {
        Out<Boolean> value = new Out<Boolean>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_push_notification_info_get_incoming_with_video(handle, value));
        // The Boolean holder is auto-unboxed here, so a null value would throw
        // NullPointerException.
        return value.value;
    }
}
