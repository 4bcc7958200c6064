/*
 * Exposes a native network-diagnostics snapshot through its handle: the last update time, two
 * boolean diagnostics and three quality diagnostics. The boolean getters go through
 * getBoolValueIfExists, which turns an IllegalStateException from the read into null, so they
 * return a nullable Boolean. The quality getters call getQualityValueInternal directly, with no
 * such mapping. Handle ownership, cache registration and finalize release follow the same pattern
 * as the other wrappers.
 */
package com.azure.android.communication.calling;

import java.util.Date;

/**
 * Network diagnostic values.
 */
public final class NetworkDiagnosticValues {
    long handle;

    /**
     * Timestamp of when last update was performed.
     */
    public Date getLastUpdatedAt() {
        final Out<Long> lastUpdatedAt = new Out<Long>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_network_diagnostic_values_get_last_updated_at(this.handle, lastUpdatedAt));
        // Zero maps to Date(Long.MAX_VALUE); for example, a native value of 0 yields that
        // far-future date instead of the epoch.
        Date out_ = (lastUpdatedAt.value) != 0 ? new Date(lastUpdatedAt.value) : new Date(Long.MAX_VALUE);
        return out_;
    }

    long getHandle() {
        return this.handle;
    }

    // Returns null when the native side has no value for this diagnostic.
    private Boolean getBoolValueIfExists(final NetworkDiagnosticType network_diagnostic_type) {
        // Only IllegalStateException is caught; any other exception still reaches the caller.
        try {
            return getBoolValueInternal(network_diagnostic_type);
        } catch (IllegalStateException e) {
            return null;
        }
    }

    private boolean getBoolValueInternal(final NetworkDiagnosticType network_diagnostic_type) {
        final Out<Boolean> boolValue = new Out<Boolean>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_network_diagnostic_values_get_bool_value_internal(this.handle, network_diagnostic_type, boolValue));
        // Unboxing happens only after the status check has returned.
        boolean out_ = boolValue.value.booleanValue();
        return out_;
    }

    /**
     * Gets whether network relays are unreachable.
     */
    public Boolean isNetworkRelaysUnreachable() {
        return getBoolValueIfExists(NetworkDiagnosticType.NETWORK_RELAYS_UNREACHABLE);
    }

    /**
     * Gets whether native Call Agent has no network connectivity.
     */
    public Boolean isNetworkUnavailable() {
        return getBoolValueIfExists(NetworkDiagnosticType.NETWORK_UNAVAILABLE);
    }

    /**
     * Unlike the boolean path, failures here are not caught and reach the public quality getters.
     */
    private DiagnosticQuality getQualityValueInternal(final NetworkDiagnosticType network_diagnostic_type) {
        final Out<DiagnosticQuality> qualityValue = new Out<DiagnosticQuality>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_network_diagnostic_values_get_quality_value_internal(this.handle, network_diagnostic_type, qualityValue));
        DiagnosticQuality out_ = qualityValue.value;
        return out_;
    }

    /**
     * Network quality to handle receive streams.
     */
    public DiagnosticQuality getNetworkReceiveQuality() {
        return getQualityValueInternal(NetworkDiagnosticType.NETWORK_RECEIVE_QUALITY);
    }

    /**
     * Network reconnection quality.
     */
    public DiagnosticQuality getNetworkReconnectionQuality() {
        // Reconnection quality is read through the NETWORK_RECONNECT diagnostic type.
        return getQualityValueInternal(NetworkDiagnosticType.NETWORK_RECONNECT);
    }

    /**
     * Network quality to handle send streams.
     */
    public DiagnosticQuality getNetworkSendQuality() {
        return getQualityValueInternal(NetworkDiagnosticType.NETWORK_SEND_QUALITY);
    }

    NetworkDiagnosticValues(final long h, final boolean ownsHandle) {
        this.handle = h;
        // A borrowed handle gets an extra native reference, which finalize later releases.
        if (!ownsHandle) {
            NativeLibrary.sam_network_diagnostic_values_addref(this.handle);
        }
        ProjectedObjectCache.add(this, this.handle);
    }

    static NetworkDiagnosticValues getInstance(final long h, final boolean ownsHandle) {
        if (ownsHandle) {
            // On a cache hit, the surplus owned reference is released because the cached wrapper
            // already holds one.
            return ProjectedObjectCache.getOrCreate(h, ModelClass.NetworkDiagnosticValues, NetworkDiagnosticValues.class, true, new ProjectedObjectCacheListener() {
                @Override public void onCacheHit() {
                    NativeLibrary.sam_network_diagnostic_values_release(h);
                }
            });
        }
        else {
            return ProjectedObjectCache.getOrCreate(h, ModelClass.NetworkDiagnosticValues, NetworkDiagnosticValues.class, false);
        }
    }

    /**
     * Release the native object.
     */
    @Override
    protected void finalize() {
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_network_diagnostic_values_release(this.handle));
        // Cleared after release so the wrapper no longer carries the freed handle.
        this.handle = 0;
    }

}
