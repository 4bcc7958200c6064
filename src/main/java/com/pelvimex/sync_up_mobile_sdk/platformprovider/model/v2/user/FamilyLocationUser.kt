/*
 * Nested immutable data classes describe a user as an application profile plus a personal profile,
 * with no behaviour beyond what Kotlin generates for data classes. Every property is nullable and
 * has no default, so construction must supply each one, even as null, and readers must handle null
 * at every level.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user

/**
 * Wraps the single user, and a null user still gives a valid instance.
 */
data class FamilyLocationUser (

    val user : User?

) {

    data class User (

        val applicationProfile : ApplicationProfile?,
        val userProfile : UserProfile?

    ) {

        /**
         * Date-time values stay as raw strings, and nothing here parses or checks them.
         */
        data class ApplicationProfile (

            val ban : String?,
            val coppa : Coppa?,
            val createdDateTime : String?,
            val icn : Icn?,
            val isPrimaryAccountHolder : Boolean?,
            val locale : Locale?,
            val modifiedDateTime : String?,
            val preferences : Preferences?,
            val product : String?,
            val socs : List<Soc>?,
            val terms : Terms?,
            val useSimulatedData : Boolean?,
            val userId : String?
        ) {
            /**
             * Coppa, Icn and Terms have the same two properties, but because they are distinct
             * data classes, an instance of one never equals an instance of another with identical
             * values.
             */
            data class Coppa (

                val type : String?,
                val version : Int?
            )

            data class Locale (

                val country : String?,
                val language : String?,
                val timeZone : String?,
                val unitPreference : String?
            )

            data class Icn (

                val type : String?,
                val version : Int?
            )

            /**
             * The notification type list holds elements of type Any, so readers must check or cast
             * each element.
             */
            data class Preferences (

                val accountUpdateNotificationType : String?,
                val emailNotificationsEnabled : Boolean?,
                val familyLocationNotificationTypeSet : List<Any>?,
                val pushNotificationsEnabled : Boolean?,
                val safeZonePushNotificationsEnabled : Boolean?,
                val smsNotificationsEnabled : Boolean?
            )

            data class Soc (

                val ban : String?,
                val socEffectiveDate : String?,
                val socExpirationDate : String?,
                val socName : String?
            )

            data class Terms (

                val type : String?,
                val version : Int?
            )

        }

        /**
         * Generated equality compares all ten properties and compares the msisdns list by content.
         */
        data class UserProfile (

            val avatarUrl : String?,
            val createdDateTime : String?,
            val demoUser : Boolean?,
            val email : String?,
            val firstName : String?,
            val isAvatarOfensive : Boolean?,
            val lastName : String?,
            val modifiedDateTime : String?,
            val msisdns : List<String>?,
            val userId : String?
        )

    }


}
