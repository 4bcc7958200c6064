/*
 * Defines a typed hierarchy of analytics events, where a Scope names a top-level area, a Category
 * pairs a scope with a subarea, and an Action pairs a category with a verb and a map of string
 * properties. Each event's string form joins these names with hyphens, so App.Item.Click renders
 * as "app-item-click". Concrete actions build their maps from the shared Keys, and listOfNotNull
 * drops any null optional argument before toMap. Fixed events are singleton objects, while events
 * whose properties vary per call are classes; the HTTP events derive their properties from an Info
 * record plus optional error data.
 */
package com.pelvimex.sync_up_mobile_sdk.analytics

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.error.ErrorResponse

/**
 * Open so the nested scope objects can subclass it; the name returned by toString is the first
 * segment of every category and action string.
 */
open class Scope(private val name: String) {
    override fun toString(): String = name

    /**
     * The string form prefixes the scope's string, so a category named "navigate" under App prints
     * "app-navigate".
     */
    open class Category<S : Scope>(private val scope: S, private val name: String) {
        override fun toString(): String = "$scope-$name"
    }

    /**
     * The bound Category<in S> accepts a category typed for S or for a supertype of S; properties
     * default to an empty map, so object actions such as Application.Enter carry none.
     */
    open class Action<S : Scope, C : Category<in S>>(
        private val category: C, private val name: String, val properties: Map<String, String> = mapOf()
    ) {
        override fun toString(): String = "$category-$name"

        /**
         * Copies the vararg pairs into a HashMap in order, so if a key repeats, the last pair's
         * value is kept.
         */
        constructor(
            category: C, name: String, vararg properties: Pair<String, String>
        ) : this(category, name, hashMapOf(*properties))
    }

    /**
     * Shared property names, so every action below writes the same key for the same concept.
     */
    object Keys {
        const val ANALYTICS_VERSION = "analyticsVersion"
        const val TAG = "tag"
        const val ENTITY_ID = "entityId"
        const val THING_ID = "thingId"
        const val NAME = "name"
        const val ID = "id"
        const val TYPE = "type"
        const val PAGE_NAME = "pageName"
        const val HARDWARE_ID = "hardwareId"
        const val TMO_ID = "tmoId"
        const val METHOD = "method"
        const val PATH = "path"
        const val ERROR_CODES = "errorCodes"
        const val ERROR = "error"
        const val RESPONSE_ID = "responseId"
        const val RESPONSE_CODE = "responseCode"
        const val MESSAGE = "message"
        const val EXCEPTION = "exception"
        const val RESULT = "result"
        const val FUNCTION = "function"
    }

    object Values {
        const val ANALYTICS_VERSION_VALUE = "1"
    }

    //region App
    object App : Scope("app") {
        object Application : Category<App>(App, "application") {
            /**
             * Mutable state on a singleton, so every reader shares one value; it starts as null
             * and nothing here assigns it.
             */
            var tmoId: String? = null
            /**
             * Has no properties, and its string is "app-application-enter".
             */
            object Enter : Action<App, Application>(Application, "enter")
            object Exit : Action<App, Application>(Application, "exit")
        }

        object Navigate : Category<App>(App, "navigate") {
            /**
             * pageName is always present, while hardwareId and id are added only when they are
             * non-null, so Enter("home") yields just {pageName=home}.
             */
            class Enter(name: String, hardwareId: String? = null, id: String? = null) :
                Action<App, Navigate>(
                    Navigate,
                    "enter",
                    listOfNotNull(
                        Keys.PAGE_NAME to name,
                        hardwareId?.let { Keys.HARDWARE_ID to it },
                        id?.let { Keys.ID to it },
                    ).toMap()
                )
        }

        object Item : Category<App>(App, "item") {
            /**
             * id, type and pageName are always set, and tag and hardwareId appear only when they
             * are given.
             */
            class Click(
                id: String,
                type: String,
                pageName: String,
                tag: String? = null,
                hardwareId: String? = null
            ) : Action<App, Item>(
                Item,
                "click",
                listOfNotNull(
                    Keys.ID to id,
                    Keys.TYPE to type,
                    Keys.PAGE_NAME to pageName,
                    hardwareId?.let { Keys.HARDWARE_ID to it },
                    tag?.let { Keys.TAG to it }
                ).toMap()
            )
        }

        object Toggle : Category<App>(App, "toggle") {
            /**
             * Builds the same properties as Off; the two differ only in the action name, "on"
             * versus "off".
             */
            class On(
                id: String,
                pageName: String,
                hardwareId: String? = null,
                entityId: String? = null,
                thingId: String? = null,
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

            class Off(
                id: String,
                pageName: String,
                hardwareId: String? = null,
                entityId: String? = null,
                thingId: String? = null,
            ) : Action<App, Toggle>(
                Toggle,
                "off",
                listOfNotNull(
                    Keys.ID to id,
                    Keys.PAGE_NAME to pageName,
                    hardwareId?.let { Keys.HARDWARE_ID to it },
                    entityId?.let { Keys.ENTITY_ID to it },
                    thingId?.let { Keys.THING_ID to it }
                ).toMap()
            )
        }

        object Permission : Category<App>(App, "permission") {

            enum class Result {
                Accept, Deny
            }

            /**
             * The enum constant is lowercased, so Result.Deny is recorded as "deny".
             */
            class Prompt(id: String, result: Result, pageName: String) :
                Action<App, Permission>(
                    Permission, "prompt", listOfNotNull(
                        Keys.ID to id,
                        Keys.RESULT to result.name.lowercase(),
                        Keys.PAGE_NAME to pageName,
                    ).toMap()
                )
        }

        object Notification : Category<App>(App, "notification") {
            /**
             * Both arguments are non-null, so the map always holds exactly id and type.
             */
            class Succeed(id: String, type: String) :
                Action<App, Notification>(
                    Notification, "succeed", listOfNotNull(Keys.ID to id, Keys.TYPE to type).toMap()
                )
        }
    }
    //endregion App

    //region Asdk
    object Asdk : Scope("asdk") {
        object Authentication : Category<Asdk>(Asdk, "authentication") {
            /**
             * Records id and function; Succeed and Fail below use the same two keys, so the start,
             * success and failure of one call can be matched.
             */
            class Start(id: String, function: String) :
                Action<Asdk, Authentication>(
                    Authentication, "start", listOfNotNull(Keys.ID to id, Keys.FUNCTION to function).toMap()
                )

            class Succeed(id: String, function: String) :
                Action<Asdk, Authentication>(
                    Authentication, "succeed", listOfNotNull(Keys.ID to id, Keys.FUNCTION to function).toMap()
                )

            /**
             * If the Throwable has no message, the literal "Error" is stored, so the error key is
             * never missing.
             */
            class Fail(id: String, function: String, error: Throwable) :
                Action<Asdk, Authentication>(
                    Authentication, "fail", listOfNotNull(
                        Keys.ID to id,
                        Keys.FUNCTION to function,
                        Keys.ERROR to (error.message ?: "Error")
                    ).toMap()
                )
        }
    }
    //endregion Asdk

    //region Platform
    object Platform : Scope("platform") {
        object Http : Category<Platform>(Platform, "http") {

            data class Info(val id: String, val method: String, val path: String) {
                /**
                 * Returns a mutable HashMap of only id, method and path, with no error or optional
                 * fields.
                 */
                internal fun toProperties(): HashMap<String, String> =
                    hashMapOf(
                        Keys.ID to id, Keys.METHOD to method, Keys.PATH to path
                    )

                // Later entries override earlier ones with the same key, so a response error wins over the exception message
                internal fun toNotNullMap(
                    e: Throwable? = null,
                    response: ErrorResponse? = null,
                    function: String?,
                    hardwareId: String?,
                ): Map<String, String> =
                    listOfNotNull(
                        Keys.ID to id,
                        Keys.METHOD to method,
                        Keys.PATH to path,
                        e?.message?.let { Keys.ERROR to it },
                        response?.let { Keys.ERROR to it.error },
                        response?.let { Keys.RESPONSE_ID to id },
                        response?.let { Keys.RESPONSE_CODE to it.status.toString() },
                        response?.let { Keys.MESSAGE to it.message },
                        response?.let { Keys.ERROR_CODES to it.errorCodes.joinToString { errorCode -> errorCode.code.toString() } },
                        response?.exception?.let { Keys.EXCEPTION to it },
                        function?.let { Keys.FUNCTION to it },
                        hardwareId?.let { Keys.HARDWARE_ID to it },
                    ).toMap()
            }

            /**
             * No exception or response is passed, so the map is id, method and path, plus function
             * and hardwareId when given; for example, Info("42", "GET", "/things") yields {id=42,
             * method=GET, path=/things} under the string "platform-http-start".
             */
            class Start(info: Info, function: String? = null, hardwareId: String? = null) :
                Action<Platform, Http>(
                    Http, "start", properties = info.toNotNullMap(function = function, hardwareId = hardwareId)
                )

            /**
             * Builds its properties exactly as Start does; only the action name "succeed" differs.
             */
            class Succeed(info: Info, function: String? = null, hardwareId: String? = null) :
                Action<Platform, Http>(
                    Http, "succeed", properties = info.toNotNullMap(function = function, hardwareId = hardwareId)
                )

            /**
             * e has no default, so callers must pass it even when it is null; if both e and
             * response are given, the response's error value is the one that stays under the error
             * key.
             */
            class Fail(
                info: Info,
                e: Throwable?,
                response: ErrorResponse? = null,
                function: String? = null,
                hardwareId: String? = null
            ) :
                Action<Platform, Http>(
                    Http, "fail", properties = info.toNotNullMap(e, response, function, hardwareId)
                )
        }
    }
    //endregion Platform

    //region Device
    object Device : Scope("device") {
        object Bluetooth : Category<Device>(Device, "bluetooth") {
            /**
             * Same shape as the Authentication events under the device scope, so this event prints
             * "device-bluetooth-start".
             */
            class Start(id: String, function: String) :
                Action<Device, Bluetooth>(
                    Bluetooth, "start", listOfNotNull(Keys.ID to id, Keys.FUNCTION to function).toMap()
                )

            class Succeed(id: String, function: String) :
                Action<Device, Bluetooth>(
                    Bluetooth, "succeed", listOfNotNull(Keys.ID to id, Keys.FUNCTION to function).toMap()
                )

            /**
             * As with Authentication.Fail, a null exception message falls back to "Error".
             */
            class Fail(id: String, function: String, error: Throwable) :
                Action<Device, Bluetooth>(
                    Bluetooth, "fail", listOfNotNull(
                        Keys.ID to id,
                        Keys.FUNCTION to function,
                        Keys.ERROR to (error.message ?: "Error")
                    ).toMap()
                )
        }
    }
    //endregion Device
}
