package com.pelvimex.sync_up_ui_sdk.model

/**
 * The kind of control an analytics item came from.
 */
enum class Type {
    BUTTON,
    CAROUSEL
}
