/*
 * Defines the closed set of events that travel over the shared bus, each tagged with a name
 * string. Nested sealed families give their start, end or data members one common name, so
 * receivers must match on type to tell those members apart.
 */
package core.events

sealed class CoreEvent(val name: String?) {

    /**
     * Its name is null, unlike every other event here, and its text can only be set from inside
     * the class.
     */
    class TextEvent protected constructor() : CoreEvent(null) {
        var text: String? = null
            private set
    }

    object CacheDumpEvent : CoreEvent("cache_dump")

    object AppTokenEvent : CoreEvent("app_token")

    object OsVersionEvent : CoreEvent("os_version")

    object SdkVersionEvent : CoreEvent("sdk_version")

    object EncryptionStateEvent : CoreEvent("encryption_state")

    class FeaturesFetchedEvent(val response: String) : CoreEvent(name = "featuresFetched")

    class ReproStateEvent(val modesMap: Map<Int, Int>) : CoreEvent(name = "repro_state")

    /**
     * Both members report the name "session"; only their type separates a start from an end.
     */
    sealed class SessionEvent : CoreEvent("session") {
        object SessionStart : SessionEvent()
        object SessionEnd : SessionEvent()
    }

    sealed class V3SessionEvent : CoreEvent("v3_session") {
        object V3SessionStart : V3SessionEvent()
        /**
         * Shares the "v3_session" name with the start and end objects, adding the session's
         * timing, id and count.
         */
        class V3SessionData(val startTime: Long, val sessionId: String?, val count: Int) :
            V3SessionEvent()

        object V3SessionEnd : V3SessionEvent()
    }

    sealed class UserEvent : CoreEvent("user") {
        object UserStart : UserEvent()
        object UserEnd : UserEvent()
    }

    sealed class FeaturesEvent : CoreEvent("features") {
        object FeaturesStart : FeaturesEvent()
        object FeaturesEnd : FeaturesEvent()
    }

    object NetworkEvent : CoreEvent("network")

    object ForegroundStatusEvent : CoreEvent("foreground_status")
}
