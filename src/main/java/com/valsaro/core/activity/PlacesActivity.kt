/*
 * Shows the places screen by loading nav_graph_places into its navigation host, passing the launch
 * intent's extras to the graph's start destination as arguments; the data-bound root layout is
 * what getConstraintLayout hands to the base activity.
 */
package com.valsaro.core.activity

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.navigation.Navigation
import com.valsaro.core.base.BaseActivity
import com.valsaro.kids.R
import app.databinding.PlacesActivityBinding

class PlacesActivity : BaseActivity() {

    private lateinit var binding: PlacesActivityBinding

    private fun getNavController() =
        Navigation.findNavController(this, R.id.places_nav_host_fragment)

    override fun getConstraintLayout(): ConstraintLayout {
        return binding.placesConstraintLayoutRootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_places)

        getNavController().setGraph(R.navigation.nav_graph_places, intent.extras)
    }
}
