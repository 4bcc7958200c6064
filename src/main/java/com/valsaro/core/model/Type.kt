/*
 * Distinguishes two kinds of entry: a contact or an invite.
 */
package com.valsaro.core.model

enum class Type {
    CONTACT,
    INVITE
}
