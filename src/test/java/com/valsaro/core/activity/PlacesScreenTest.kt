package com.valsaro.core.activity

import android.content.Intent
import android.os.Looper
import androidx.databinding.DataBindingUtil
import app.databinding.ToolbarTabsBinding
import com.valsaro.core.fragments.PlacesListFragment
import com.valsaro.kids.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The places screen as the invite flow starts it: its graph opens on the place list of the group it names. */
@RunWith(RobolectricTestRunner::class)
class PlacesScreenTest {

    @Test
    fun theInviteFlowOpensTheGroupsPlaceList() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PlacesActivity::class.java)
            .putExtra("SELECTED_GROUP_NAME", "Lee family").putExtra("SELECTED_GROUP_ID", "g1").putExtra("IS_FIRST_TIME", false)
        val places = Robolectric.buildActivity(PlacesActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val list = places.supportFragmentManager.findFragmentById(R.id.places_nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as PlacesListFragment
        assertEquals("Lee family", DataBindingUtil.getBinding<ToolbarTabsBinding>(list.requireView())!!.tabsHeader.titleText!!.text.toString())
    }
}
