/*
 * Drives background ANR tracking from SDK lifecycle callbacks and core events, and does nothing
 * below Android 11 (isAtLeastR). Most work goes through runOnBackgroundThread, so callers return
 * before it runs, and the shared enabled flag is read and written from those tasks. Turning on
 * clears the running session's incident, starts snapshot capture, migrates old sessions and
 * registers the cache directory and core provider. Turning off records the running session, stops
 * snapshots, clears the cache and unregisters both components.
 */
package com.instabug.bganr

import android.content.Context
import com.instabug.commons.PluginDelegate
import com.instabug.commons.models.Incident
import com.instabug.commons.snapshot.StateSnapshotCaptor
import com.instabug.library.sessionV3.sync.SessionSyncFilters
import com.instabug.library.util.threading.ThreadHelper
import compat.AndroidVersions
import core.ErrorReporter
import core.events.Event2
import logging.logDebugMessage
import logging.logWarningMessage

class BackgroundAnrPlugin : PluginDelegate {
    /**
     * Starts true and is overwritten in onCreate's task. onFeatureStateChange acts only when the
     * fetched state differs from it, and flushReports and onWake skip their work while it is
     * false.
     */
    private var enabled = true

    private fun reportOngoingAnr() {
        // With no running session, nothing is recorded and the call returns quietly.
        val session = ErrorReporter.getRunningSession() ?: return
        AnrDependencies.dataStore.updateIncident(session.id, null, Incident.Type.BG_ANR)
    }

    private fun clearCurrentSessionIncident() {
        val session = ErrorReporter.getRunningSession() ?: return
        AnrDependencies.dataStore.clearIncident(session.id, Incident.Type.BG_ANR)
    }

    private fun flushReports() {
        // While disabled, no sync is requested, so runMigration and network events both end
        // without syncing.
        if (!enabled) return
        AnrDependencies.instabugCore.sync()
    }

    private fun startMonitoring() {
        AnrDependencies.cacheDirectory.unregister(3)
        AnrDependencies.coreProvider.unregister(3)
    }

    private fun stopMonitoring() {
        AnrDependencies.snapshotStore.stop(3, 1)
    }

    private fun pauseMonitoring() {
        AnrDependencies.cacheDirectory.release(3)
        AnrDependencies.coreProvider.release(3)
    }

    private fun resumeMonitoring() {
        AnrDependencies.cacheDirectory.register(3)
        AnrDependencies.coreProvider.register(3)
    }

    /**
     * Sets the session sync filter depending on whether the migration pass
     * recovered any ANR.
     */
    private fun updateSessionSync(result: MigrationResult) {
        // Any recovered incident selects the ANR filter. An empty list gives null and falls back
        // to the default filter, so a filter is set on every call; for example, one incident among
        // three migrated sessions still selects the ANR filter.
        val anrFilter = if (result.incidents.isNotEmpty()) SessionSyncFilters.anrFilter() else null
        ErrorReporter.setSyncFilter(anrFilter ?: SessionSyncFilters.defaultFilter())
    }

    /**
     * Dispatches [operation] to a background thread without awaiting it.
     */
    private fun runOnBackgroundThread(operation: () -> Unit) {
        // The caller returns at once. Order between separately dispatched tasks is left to
        // ThreadHelper's executor.
        ThreadHelper.execute("bg-anr-op") {
            operation()
        }
    }

    /** Updates the enabled state based on the latest feature flag. */
    private fun onFeatureStateChange() {
        val state = AnrDependencies.anrState
        // A repeated event that carries an unchanged state returns here, so the enable and disable
        // sequences run only on a real transition.
        if (state.isEnabled() == enabled) return

        if (state.isEnabled()) {
            enabled = true
            logDebugMessage("BG ANRs-> enabled")
            clearCurrentSessionIncident()
            captureStateSnapshot()
            AnrDependencies.context?.let { runMigration(it) }
            // Registration comes last because runMigration calls pauseMonitoring, and resuming
            // afterwards leaves both components registered.
            resumeMonitoring()
        } else {
            enabled = false
            logDebugMessage("BG ANRs-> disabled")
            // Runs before the cache is cleared, so the running session keeps a BG_ANR entry with
            // no incident id.
            reportOngoingAnr()
            stopMonitoring()
            AnrDependencies.cache.clear()
            startMonitoring()
            if (!state.isAvailable()) {
                logWarningMessage("Background ANR wasn't enabled as the feature seems to be disabled for your Instabug company account. Please contact support for more information.")
            }
        }
    }

    private fun runMigration(context: Context): MigrationResult {
        val controller = AnrDependencies.createAnrController()
        val result = controller.migrate(context)
        logDebugMessage("BG ANRs-> migration result $result")

        // Releases the components after migration and before results are written. The enable path
        // in onFeatureStateChange registers them again afterwards, but onWake does not.
        pauseMonitoring()

        for (incident in result.incidents) {
            AnrDependencies.dataStore.updateIncident(incident.sessionId, incident.metadata.uuid, incident.type)
        }
        // Sessions that produced no incident are recorded without an incident id.
        val reportedIds = result.incidents.map { it.sessionId }.toSet()
        // For example, migrated sessions a, b and c with an incident only for b leave a and c to
        // be written here with a null id.
        for (id in (result.migratedSessions - reportedIds)) {
            AnrDependencies.dataStore.updateIncident(id, null, Incident.Type.BG_ANR)
        }

        updateSessionSync(result)
        flushReports()
        return result
    }

    private fun captureStateSnapshot() {
        AnrDependencies.snapshotStore.start(
            3,
            StateSnapshotCaptor.Factory
                .create(),
        )
    }

    override fun onCreate(context: Context) {
        if (!AndroidVersions.isAtLeastR()) return
        runOnBackgroundThread {
            // A disabled start unregisters the components. An enabled start does nothing more
            // until onStart, onWake or a state change.
            enabled = AnrDependencies.anrState.isEnabled()
            logDebugMessage("BG ANRs-> Initial state = $enabled")
            if (!enabled) {
                startMonitoring()
            }
            if (!AnrDependencies.anrState.isAvailable()) {
                logWarningMessage("Background ANR wasn't enabled as the feature seems to be disabled for your Instabug company account. Please contact support for more information.")
            }
        }
    }

    override fun onStart(context: Context) {
        if (!AndroidVersions.isAtLeastR()) {
            logWarningMessage("Instabug Background ANR is disabled because It's supported starting from Android 11.")
            return
        }
        // Runs on the calling thread and ignores enabled, so the components are registered on
        // start even while the feature is disabled.
        resumeMonitoring()
    }

    override fun onStop() {}

    /**
     * Runs the wake-up work (snapshot capture and migration) on a background thread.
     */
    override fun onWake() {
        if (!AndroidVersions.isAtLeastR()) return
        logDebugMessage("BG ANRs-> Plugin is waking..")
        runOnBackgroundThread {
            if (enabled) {
                clearCurrentSessionIncident()
                captureStateSnapshot()
                AnrDependencies.context?.let { runMigration(it) }
            }
        }
    }

    /**
     * Runs the sleep work on a background thread.
     */
    override fun onSleep() {
        if (!AndroidVersions.isAtLeastR()) return
        runOnBackgroundThread {
            stopMonitoring()
            pauseMonitoring()
        }
    }

    override fun onSdkCoreEvent(sdkCoreEvent: Event2) {
        if (!AndroidVersions.isAtLeastR()) return
        when (sdkCoreEvent) {
            is Event2.FeaturesFetchedEvent -> {
                logDebugMessage("BG ANRs-> received features fetched")
                runOnBackgroundThread {
                    // The response is handed on first, and the state is re-evaluated afterwards in
                    // the same task, so these two steps never reorder.
                    AnrDependencies.metricsProvider.onFeaturesFetched(sdkCoreEvent.response)
                    onFeatureStateChange()
                }
            }

            is Event2.FeaturesEvent -> {
                logDebugMessage("BG ANRs-> received features")
                runOnBackgroundThread(::onFeatureStateChange)
            }

            is Event2.NetworkEvent -> {
                logDebugMessage("BG ANRs-> received network activated")
                runOnBackgroundThread {
                    flushReports()
                }
            }

            else -> {}
        }
    }
}
