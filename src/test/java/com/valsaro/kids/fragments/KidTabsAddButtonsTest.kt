package com.valsaro.kids.fragments

import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.databinding.ContactsListBinding
import app.databinding.FabListBinding2
import app.databinding.FragmentRecyclerBinding
import com.valsaro.core.fragments.restoredHome
import com.valsaro.kids.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The add button of a kid's alarms, school-mode and boundaries tabs opens its form over the home screen. */
@RunWith(RobolectricTestRunner::class)
class KidTabsAddButtonsTest {

    /** The tab in the restored home screen, its add button tapped; the start screen of the form that opens. */
    private fun <B : ViewDataBinding> formOpenedBy(tab: Fragment, addButton: (B) -> View): Int? {
        val home = restoredHome()
        home.supportFragmentManager.beginTransaction().add(R.id.nav_host_fragment, tab).commitNow()
        addButton(DataBindingUtil.getBinding<B>(tab.requireView())!!).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val overlay = home.supportFragmentManager.findFragmentById(R.id.add_fragment_container) as OverlayContainerFragment
        return (overlay.childFragmentManager.findFragmentById(R.id.nav_host_fragment_overlay_container) as NavHostFragment)
            .navController.currentDestination?.id
    }

    @Test
    fun eachTabsAddButtonOpensItsForm() {
        assertEquals(R.id.addAlarmFragment, formOpenedBy<FabListBinding2>(TabAlarmsFragment()) { it.fab })
        assertEquals(R.id.addSchoolModeFragment, formOpenedBy<ContactsListBinding>(TabSchoolModeFragment()) { it.fab })
        assertEquals(R.id.addVirtualBoundaryLocationRadiusFragment,
            formOpenedBy<FragmentRecyclerBinding>(TabVirtualBoundariesFragment()) { it.addButton })
    }
}
