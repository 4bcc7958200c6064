package com.pelvimex.sync_up_ui_sdk.model

/**
 * What the user did in the carousel, reported with each analytics item.
 */
enum class Action {
    CLICK,
    ENTER
}
