/*
 * Settings with every flag off and a default count of 15.
 */
package app.tracing

data class GaltaLixSettings(
    val enabled: Boolean = false,
    val maxCount: Int = 15,
    val recordLaunchTrace: Boolean = false,
    val recordFeatureTrace: Boolean = false,
)
