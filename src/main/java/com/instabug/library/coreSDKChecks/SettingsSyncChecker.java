/*
 * Keeps an int stored in SdkSettings in step with the value passed in, and publishes an OS version
 * event when an already stored value differs; a null settings object disables everything.
 */
package com.instabug.library.coreSDKChecks;

import com.instabug.library.settings.SdkSettings;
import events.CoreEvent;
import core.events.EventBusKt;

/**
 * Compares stored settings value with current, fires a publishing event if changed
 */
public final class SettingsSyncChecker {

    private final SdkSettings settings;

    public SettingsSyncChecker(SdkSettings settings) {
        this.settings = settings;
    }

    private void applyAndReport(int value) {
        if (settings != null) settings.storeValue(value);

        EventBusKt.publish(CoreEvent.OsVersionEvent.INSTANCE);
    }

    public final void updateIfChanged(int value) {
        if (settings != null) {
            // The first value is stored silently; e.g. stored 30 and passed 31 stores 31 and
            // publishes, while passed 30 does nothing.
            if (!settings.hasStoredValue()) {
                settings.storeValue(value);
            } else {
                if (settings.getStoredValue() != value) {
                    applyAndReport(value);
                }
            }
        }
    }
}
