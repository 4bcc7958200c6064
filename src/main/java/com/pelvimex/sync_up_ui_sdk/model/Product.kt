package com.pelvimex.sync_up_ui_sdk.model

/**
 * The products the carousel shows, one item each.
 */
enum class Product {
    DRIVE,
    TRACKER,
    KIDS_WATCH
}
