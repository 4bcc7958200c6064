/*
 * A switch that reports each user toggle to the analytics bus as an On or Off event, carrying this
 * view's resource name and screen label.
 */
package com.valsaro.core.views

import android.content.Context
import android.util.AttributeSet
import analytics.AnalyticsBus
import com.google.android.material.switchmaterial.SwitchMaterial
import com.pelvimex.sync_up_analytics_sdk.Scope
import viewext.getResourceName
import viewext.screenLabel

class CustomSwitchMaterial(context: Context, attrs: AttributeSet?) : SwitchMaterial(context, attrs) {

    override fun performClick(): Boolean {
        // super runs first so isChecked holds the toggled state. The method returns
        // super's result.
        val handled = super.performClick()

        // A null screen label is sent as an empty page name.
        if(isChecked)
            AnalyticsBus.onNext(Scope.App.Toggle.On(getResourceName(this), screenLabel?.toString() ?: ""))
        else
            AnalyticsBus.onNext(Scope.App.Toggle.Off(getResourceName(this), screenLabel?.toString() ?: ""))

        return handled
    }

}
