/*
 * Base class for a recorded session action: the name and start time are plain properties, while
 * the route, messages, status (default "success") and failure reason are @Transient, so
 * serializers that skip transient fields, such as Gson by default, leave them out.
 */
package com.valsaro.remreporting

import androidx.annotation.Keep

@Keep
@Suppress("RedundantVisibilityModifier", "unused","PropertyName")
abstract class SessionActionData(
    val actionName: String? = null,
    val actionStartTime: String? = null,
    @Transient open var apiRoute: String? = null,
    @Transient var systemMessage: String? = null,
    @Transient var userMessage: String? = null,
    @Transient var status: String = "success",
    @Transient var failureReason: String? = null
) {
    /**
     * Does nothing here; subclasses may override it.
     */
    open fun prepareReport(){

    }
}
