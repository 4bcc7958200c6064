package com.pelvimex.sync_up_analytics_sdk

import android.app.Application
import android.content.Context
import apptentive.com.android.feedback.Apptentive
import apptentive.com.android.feedback.ApptentiveConfiguration

/**
 * This class is used to handle apptentive related analytics tracking.
 */
internal object ApptentiveAnalyticsRouter {

    /**
     * register apptentive account instance
     * @param application application instance for apptentive initialization.
     */
    fun registerApptentive(application: Application, configuration: ApptentiveConfiguration) {
        // Wraps the Apptentive SDK registration with the caller's configuration.
        Apptentive.register(application = application, configuration = configuration)
    }

    /**
     * Function for tracking events in the infrastructure connected in this sdk.
     * @param context context of the activity from which the [engageApptentive] is called
     * @param event text to be used for the event we wish to track
     * @param customData custom data used for the event we wish to track
     */
    fun engageApptentive(context: Context, event: String, customData: Map<String, String>) {
        // The event and custom data go through the Apptentive singleton set up by
        // registerApptentive.
        Apptentive.engage(event, customData)
    }

    /**
     * Function for tracking custom person apptentive data in the infrastructure connected in this sdk.
     * @param key key name for custom person data
     * @param value value for @param[key]
     */
    fun customPersonDataApptentive(key: String, value: String) {
        // Adds one key/value pair to the Apptentive person record.
        Apptentive.addCustomPersonData(key = key, value = value)
    }
}
