package com.valsaro.core.activity

/**
 * Callbacks bound to the layout through data binding
 */
interface ActionCallbacks {
    /**
     * SprintUserActivity reloads the user here.
     */
    fun onRefresh()

    fun onRetry()
}
