/*
 * A LinearLayoutManager that catches an IndexOutOfBoundsException thrown while laying out children
 * and logs it, so that layout pass ends early instead of crashing the app.
 */
package com.valsaro.core.util.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import logging.Logger

class WrappedLinearLayout : LinearLayoutManager {
    constructor(context: Context) : super(context)

    // Logs an out-of-range index during layout instead of letting it crash
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Logger.error(e)
        }
    }
}
