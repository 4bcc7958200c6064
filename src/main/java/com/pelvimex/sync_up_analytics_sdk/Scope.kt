/*
 * Defines a typed, three-level naming scheme for analytics events: a Scope singleton holds
 * Category singletons, and each Category holds Action objects or classes that carry a
 * string-to-string property map. The string form of an action joins its scope, category and action
 * names with hyphens, so App.Application.Enter prints as "app-application-enter". Action
 * subclasses build their maps when they are constructed, using the Keys constants and dropping
 * null optional arguments through listOfNotNull before toMap. Several categories share a
 * toNotNullMap helper that their start, succeed and fail actions call, so those variants emit the
 * same key set. These types only build names and properties; nothing here sends an event.
 */
package com.pelvimex.sync_up_analytics_sdk

@Suppress("unused")
open class Scope(private val name: String) {
    /**
     * Property key strings shared by the action maps below; changing a value here changes the key
     * emitted by every action that uses that constant.
     */
    object Keys {
        const val EVENT_KEY = "eventKey"
        const val FUNCTION = "function"
        const val HARDWARE_ID = "hardwareId"
        const val ENTITY_ID = "entityId"
        const val ERROR = "error"
        const val ERROR_CODE = "errorCode"
        const val PAGE_NAME = "pageName"
        const val ID = "id"
        const val TYPE = "type"
        const val NAME = "name"
        const val TAG = "tag"
        const val RECEPIENT_USER_ID = "recepientUserID"
        const val CALLER_USER_ID = "callerUserID"
        const val RECEPIENT_THING_ID = "recepientThingID"
        const val CALLER_THING_ID = "callerThingID"
        const val CALL_ID = "callID"
        const val CONTACT_ID = "contactID"
        const val TMO_ID = "tmoId"
        const val THING_ID = "thingId"
        const val APP_VERSION = "appVersion"
        const val WATCH_FIRMWARE_VERSION = "watchFWVersion"
        const val ANALYTICS_VERSION = "analyticsVersion"
        const val RESULT = "result"
        const val CONTACT_TYPE = "contactType"
        const val MESSAGE = "message"
        const val METHOD = "method"
        const val PATH = "path"
        const val RESPONSE_CODE = "responseCode"
        const val RESPONSE_ID = "responseId"
        const val ERROR_CODES = "errorCodes"
        const val EXCEPTION = "exception"
    }

    /**
     * Fixed property values for callers; ANALYTICS_VERSION_VALUE is held as a string because every
     * property map is String to String.
     */
    object Values {
        const val ANALYTICS_VERSION_VALUE = "1"
        const val WEBSOCKET_METHOD_CONNECT = "connect"
        const val WEBSOCKET_METHOD_DISCONNECT = "disconnect"
    }

    /**
     * Final so each scope's string is exactly the name given to the constructor, which
     * Category.toString builds on.
     */
    final override fun toString(): String = name

    /**
     * The category is tied to its scope type S, so a Category<App> can only be built around App.
     */
    open class Category<S : Scope>(
        private val scope: S,
        private val name: String
    ) {
        /**
         * Produces "scope-category"; for example, Device with "bluetooth" gives
         * "device-bluetooth".
         */
        final override fun toString() = "$scope-$name"
    }

    /**
     * The bound C : Category<in S> lets an Action<S, C> take a category declared for S or for a
     * supertype of S. The properties map defaults to empty, which is what Application.Enter and
     * Exit carry.
     */
    open class Action<S : Scope, C : Category<in S>>(
        private val category: C,
        private val name: String,
        val properties: Map<String, String> = emptyMap()
    ) {
        /**
         * Pair form: hashMapOf inserts pairs in argument order, so a key passed twice keeps its
         * last value, e.g. ("id" to "a", "id" to "b") stores id=b.
         */
        constructor(
            category: C,
            name: String,
            vararg properties: Pair<String, String>
        ) : this(category, name, hashMapOf(*properties))

        /**
         * Produces "scope-category-action", e.g. App.Toggle.On gives "app-toggle-on", since
         * category.toString already includes the scope.
         */
        final override fun toString(): String = "$category-$name"
    }

    /**
     * Groups the in-app categories; actions with fixed content are objects with no properties,
     * while actions that take arguments are classes built per event.
     */
    object App : Scope("app") {
        object Application : Category<App>(App, "application") {
            /**
             * Mutable state on a process-wide singleton, so all callers share one value; it starts
             * null and is not part of any action map built here.
             */
            var tmoId: String? = null

            object Enter : Action<App, Application>(
                Application,
                "enter")

            object Exit : Action<App, Application>(
                Application,
                "exit")
        }

        object Navigate : Category<App>(App, "navigate") {
            /**
             * Only pageName is required; hardwareId and id become entries only when non-null, so
             * Enter("home") yields {pageName=home}, while Enter("home", id = "7") also adds id=7.
             */
            class Enter(pageName: String, hardwareId: String? = null, id: String? = null) :
                Action<App, Navigate>(
                    Navigate,
                    "enter",
                    listOfNotNull(
                        Keys.PAGE_NAME to pageName,
                        hardwareId?.let { Keys.HARDWARE_ID to it },
                        id?.let { Keys.ID to it },
                    ).toMap()
                )
        }

        object Item : Category<App>(App, "item") {
            /**
             * additionalProperties is appended with +, so it overrides any built key of the same
             * name; for example, passing mapOf("type" to "x") replaces the type argument. Nullable
             * tag and hardwareId are omitted when null.
             */
            class Click(
                id: String,
                type: String,
                pageName: String,
                tag: String? = null,
                hardwareId: String? = null,
                additionalProperties: Map<String,String> = mapOf(),
            ) : Action<App, Item>(
                Item,
                "click",
                listOfNotNull(
                    Keys.ID to id,
                    Keys.TYPE to type,
                    Keys.PAGE_NAME to pageName,
                    hardwareId?.let { Keys.HARDWARE_ID to it },
                    tag?.let { Keys.TAG to it },
                ).toMap() + additionalProperties
            )
        }

        object Toggle : Category<App>(App, "toggle") {
            /**
             * id and pageName are always present; hardwareId, entityId and thingId appear only
             * when non-null.
             */
            class On(
                id: String,
                pageName: String,
                hardwareId: String? = null,
                entityId: String? = null,
                thingId: String? = null
            ) : Action<App, Toggle>(
                Toggle,
                "on",
                listOfNotNull(
                    Keys.ID to id,
                    Keys.PAGE_NAME to pageName,
                    hardwareId?.let { Keys.HARDWARE_ID to it },
                    entityId?.let { Keys.ENTITY_ID to it },
                    thingId?.let { Keys.THING_ID to it }
                ).toMap()
            )

            /**
             * Builds the same key set as On and differs only in the action name, so both states of
             * a toggle carry comparable properties.
             */
            class Off(
                id: String,
                pageName: String,
                hardwareId: String? = null,
                entityId: String? = null,
                thingId: String? = null
                ) : Action<App, Toggle>(
                Toggle,
                "off",
                listOfNotNull(
                    Keys.ID to id,
                    Keys.PAGE_NAME to pageName,
                    hardwareId?.let { Keys.HARDWARE_ID to it },
                    entityId?.let { Keys.ENTITY_ID to it },
                    thingId?.let { Keys.THING_ID to it },
                ).toMap()
            )
        }

        object Permission : Category<App>(App, "permission") {
            /**
             * The constant name is lowercased when stored, so Accept is sent as "accept" and Deny
             * as "deny".
             */
            enum class Result { Accept, Deny }
            class Prompt(
                id: String,
                result: Result,
                pageName: String
            ) : Action<App, Permission>(
                Permission,
                "prompt",
                Permission.toNotNullMap(id, result, pageName)
            )

            /**
             * All three pairs are non-null, so listOfNotNull keeps every one, and the map always
             * has exactly id, result and pageName.
             */
            internal fun toNotNullMap(id: String, result: Result, pageName: String)
            : Map<String, String> = listOfNotNull(
                    Keys.ID to id,
                    Keys.RESULT to result.name.lowercase(),
                    Keys.PAGE_NAME to pageName,
                ).toMap()
        }

        object Notification : Category<App>(App, "notification") {
            /**
             * Both properties are required, so the map always has exactly id and type.
             */
            class Succeed(id: String, type: String) :
                Action<App, Notification>(
                    Notification,
                    "succeed",
                    mapOf(
                        Keys.ID to id,
                        Keys.TYPE to type
                    )
                )
        }

        /**
         * Start, Succeed and Fail all build their maps through toNotNullMap below, so one external
         * call can be followed through its phases with the same name, function and hardwareId
         * keys.
         */
        object ExternalApi : Category<App>(App, "externalapi") {
            class Start(name: String, function: String, hardwareId: String? = null) :
                Action<App, ExternalApi>(
                    ExternalApi,
                    "start",
                    ExternalApi.toNotNullMap(name = name, function = function, hardwareId = hardwareId)
                )

            class Succeed(name: String, function: String, hardwareId: String? = null) :
                Action<App, ExternalApi>(
                    ExternalApi,
                    "succeed",
                    ExternalApi.toNotNullMap(name = name, function = function, hardwareId = hardwareId)
                )

            /**
             * Adds error and, when given, errorCode to the keys Start and Succeed emit; error is a
             * plain string here, unlike the Throwable taken by the Asdk and Device failures.
             */
            class Fail(
                name: String,
                function: String,
                error: String,
                hardwareId: String? = null,
                errorCode: String? = null
            ) : Action<App, ExternalApi>(
                ExternalApi,
                "fail",
                ExternalApi.toNotNullMap(
                    name = name,
                    function = function,
                    hardwareId = hardwareId,
                    error = error,
                    errorCode = errorCode
                )
            )

            /**
             * Every argument defaults to null and is skipped when null, so a call with no
             * arguments returns an empty map; entries follow list order, with name first.
             */
            internal fun toNotNullMap(
                name: String? = null,
                function: String? = null,
                hardwareId: String? = null,
                error: String? = null,
                errorCode: String? = null,
            ): Map<String, String> = listOfNotNull(
                name?.let{ Keys.NAME to it },
                function?.let { Keys.FUNCTION to it },
                hardwareId?.let { Keys.HARDWARE_ID to it },
                error?.let { Keys.ERROR to it },
                errorCode?.let { Keys.ERROR_CODE to it },
            ).toMap()
        }

        /**
         * Show routes through toNotNullMap, so its map always holds exactly pageName and id.
         */
        object Alert : Category<App>(App, "alert") {
            class Show(id: String, pageName: String) :
                Action<App, Alert>(
                    Alert,
                    "show",
                    Alert.toNotNullMap(id, pageName)
                )

            /**
             * Both values are non-null, so mapOf is used directly and the result always has two
             * entries.
             */
            internal fun toNotNullMap(id: String, pageName: String): Map<String, String> =
                mapOf(
                    Keys.PAGE_NAME to pageName,
                    Keys.ID to id,
                )
        }

        /**
         * Carries a page name plus a caller-chosen event key, e.g. Event("call", "end") yields
         * {pageName=call, eventKey=end} under the name "app-videocall-event".
         */
        object VideoCall : Category<App>(App, "videocall") {
            class Event(
                pageName: String, eventKey: String
            ): Action<App, VideoCall>(
                VideoCall, "event", VideoCall.toNotNullMap(pageName = pageName, eventKey = eventKey)
            )

            /**
             * Both parameters are non-null, so both entries are always present.
             */
            internal fun toNotNullMap(
                pageName: String,
                eventKey: String
            ): Map<String, String> = listOfNotNull(
                Keys.PAGE_NAME to pageName,
                Keys.EVENT_KEY to eventKey,
            ).toMap()
        }
    }

    /**
     * A single category whose three actions all carry the id and function keys.
     */
    object Asdk : Scope("asdk") {
        object Authentication : Category<Asdk>(Asdk, "authentication") {
            class Start(id: String, function: String) :
                Action<Asdk, Authentication>(
                    Authentication,
                    "start",
                    mapOf(
                        Keys.ID to id,
                        Keys.FUNCTION to function
                    )
                )

            class Succeed(id: String, function: String) :
                Action<Asdk, Authentication>(
                    Authentication,
                    "succeed",
                    mapOf(
                        Keys.ID to id,
                        Keys.FUNCTION to function
                    )
                )

            /**
             * Stores only the throwable's message; a null message is replaced by the literal
             * "Error", so the error key is always present.
             */
            class Fail(id: String, function: String, error: Throwable) :
                Action<Asdk, Authentication>(
                    Authentication,
                    "fail",
                    mapOf(
                        Keys.ID to id,
                        Keys.FUNCTION to function,
                        Keys.ERROR to (error.message ?: "Error")
                    )
                )
        }
    }

    /**
     * Covers network traffic: HTTP requests and WebSocket connections.
     */
    object Platform : Scope("platform") {
        object Http : Category<Platform>(Platform, "http") {
            /**
             * Describes one request; its id, method and path are copied into every Http action
             * map, so start, succeed and fail for the same Info share those three keys.
             */
            data class Info(
                val id: String,
                val method: String,
                val path: String,
            ) {
                /**
                 * Returns just the three request fields as a HashMap, without the optional keys
                 * that toNotNullMap can add.
                 */
                internal fun toProperties() = hashMapOf(
                    Keys.ID to id,
                    Keys.METHOD to method,
                    Keys.PATH to path,
                )

                /**
                 * error and errorDetail both write Keys.ERROR, and toMap keeps the later pair, so
                 * when both are given errorDetail's text replaces the throwable's message. A
                 * throwable with a null message adds no error entry. A non-null errorDetail also
                 * adds responseId, set to this Info's id. errorCodes are joined with the default
                 * ", " separator, so [401, 403] gives "401, 403".
                 */
                internal fun toNotNullMap(
                    error: Throwable? = null,
                    function: String?,
                    hardwareId: String?,
                    errorDetail: String? = null,
                    responseCode: Int? = null,
                    message: String? = null,
                    errorCodes: List<Int>? = null,
                    exception: String? = null,
                ): Map<String, String> = listOfNotNull(
                    Keys.ID to id,
                    Keys.METHOD to method,
                    Keys.PATH to path,
                    error?.message?.let { Keys.ERROR to it },
                    errorDetail?.let { Keys.ERROR to it },
                    errorDetail?.let { Keys.RESPONSE_ID to id },
                    responseCode?.let { Keys.RESPONSE_CODE to it.toString() },
                    message?.let { Keys.MESSAGE to it },
                    errorCodes?.let { Keys.ERROR_CODES to it.joinToString(transform = {code -> code.toString() }) },
                    exception?.let { Keys.EXCEPTION to it },
                    function?.let { Keys.FUNCTION to it },
                    hardwareId?.let { Keys.HARDWARE_ID to it }
                ).toMap()
            }

            /**
             * function and hardwareId are passed explicitly because toNotNullMap gives them no
             * default; the other optional fields stay null, so Start carries id, method and path
             * plus any non-null function or hardwareId.
             */
            class Start(
                info: Info,
                function: String? = null,
                hardwareId: String? = null
            ) :
                Action<Platform, Http>(
                    Http,
                    "start",
                    info.toNotNullMap(
                        function = function,
                        hardwareId = hardwareId
                    )
                )

            class Succeed(
                info: Info,
                function: String? = null,
                hardwareId: String? = null
            ) :
                Action<Platform, Http>(
                    Http,
                    "succeed",
                    info.toNotNullMap(
                        function = function,
                        hardwareId = hardwareId
                    )
                )

            /**
             * error is required but nullable, so a failure without a throwable can still be
             * described through errorDetail, message, responseCode or exception. Each optional
             * field is passed through and dropped in toNotNullMap when null.
             */
            class Fail(
                info: Info,
                error: Throwable?,
                function: String? = null,
                hardwareId: String? = null,
                errorDetail: String? = null,
                responseCode: Int? = null,
                message: String? = null,
                errorCodes: List<Int>? = null,
                exception: String? = null,
            ) :
                Action<Platform, Http>(
                    Http,
                    "fail",
                    info.toNotNullMap(
                        error = error,
                        function = function,
                        hardwareId = hardwareId,
                        errorDetail = errorDetail,
                        responseCode = responseCode,
                        message = message,
                        errorCodes = errorCodes,
                        exception = exception,
                    )
                )
        }

        /**
         * Start, Succeed and Fail take path and method, which the shared helper places first in
         * the map; Event takes only an optional event key.
         */
        object WebSocket : Category<Platform>(Platform, "websocket") {
            class Start(
                path: String, method: String
            ) : Action<Platform, WebSocket>(
                WebSocket, "start", WebSocket.toNotNullMap(path = path, method = method)
            )

            class Succeed(
                path: String, method: String
            ) : Action<Platform, WebSocket>(
                WebSocket, "succeed", WebSocket.toNotNullMap(path = path, method = method)
            )

            class Fail(
                path: String, method: String, error: String, errorCode: String? = null
            ) : Action<Platform, WebSocket>(
                WebSocket, "fail", WebSocket.toNotNullMap(
                    path = path, method = method, error = error, errorCode = errorCode
                )
            )

            /**
             * With eventKey null the map is empty, and the action carries only its name,
             * "platform-websocket-event".
             */
            class Event(
                eventKey: String? = null
            ) : Action<Platform, WebSocket>(
                WebSocket, "event", WebSocket.toNotNullMap(eventKey = eventKey)
            )

            /**
             * Entries follow list order rather than parameter order, so path precedes method even
             * though method is the last parameter; any null argument is skipped.
             */
            internal fun toNotNullMap(
                path: String? = null,
                eventKey: String? = null,
                hardwareId: String? = null,
                error: String? = null,
                errorCode: String? = null,
                method: String? = null,
            ): Map<String, String> = listOfNotNull(
                path?.let { Keys.PATH to it },
                method?.let { Keys.METHOD to it },
                eventKey?.let { Keys.EVENT_KEY to it },
                hardwareId?.let { Keys.HARDWARE_ID to it },
                error?.let { Keys.ERROR to it },
                errorCode?.let { Keys.ERROR_CODE to it },
            ).toMap()
        }
    }

    /**
     * Bluetooth actions are built like the Asdk authentication actions: id and function on every
     * action, plus error on failure.
     */
    object Device : Scope("device") {
        object Bluetooth : Category<Device>(Device, "bluetooth") {
            class Start(id: String, function: String) :
                Action<Device, Bluetooth>(
                    Bluetooth,
                    "start",
                    mapOf(
                        Keys.ID to id,
                        Keys.FUNCTION to function
                    )
                )

            class Succeed(id: String, function: String) :
                Action<Device, Bluetooth>(
                    Bluetooth,
                    "succeed",
                    mapOf(
                        Keys.ID to id,
                        Keys.FUNCTION to function
                    )
                )

            /**
             * As in Asdk, a Throwable with a null message is recorded as "Error", so failures
             * always carry an error entry.
             */
            class Fail(id: String, function: String, error: Throwable) :
                Action<Device, Bluetooth>(
                    Bluetooth,
                    "fail",
                    mapOf(
                        Keys.ID to id,
                        Keys.FUNCTION to function,
                        Keys.ERROR to (error.message ?: "Error")
                    )
                )
        }
    }
}
