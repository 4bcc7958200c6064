/*
 * Shows the add-watch layout. Its ServiceProvider field is filled by injection.
 */
package com.valsaro.kids.activity

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.valsaro.core.base.BaseActivity
import com.valsaro.kids.R
import javax.inject.Inject

class AddWatchActivity : BaseActivity() {

    @Inject
    lateinit var serviceProvider: ServiceProvider
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_watch)
    }

    /**
     * Returns null, so this screen supplies no constraint layout to BaseActivity.
     */
    override fun getConstraintLayout(): ConstraintLayout? {
        return null
    }
}
