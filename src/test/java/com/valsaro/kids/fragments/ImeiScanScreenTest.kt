package com.valsaro.kids.fragments

import android.Manifest
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.databinding.SplashVideoBinding
import com.valsaro.kids.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The pairing's IMEI scan screen, in the add-watch graph, with the app's injection. */
@RunWith(RobolectricTestRunner::class)
class ImeiScanScreenTest {

    @Test
    fun scanButtonAsksForTheCameraAndTheLinkOpensManualEntry() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val graph = host.navController.navInflater.inflate(R.navigation.nav_graph_add_watch)
        graph.setStartDestination(R.id.ManualIMEIScanFragment)
        host.navController.setGraph(graph, null)
        shadowOf(Looper.getMainLooper()).idle()
        val scan = DataBindingUtil.getBinding<SplashVideoBinding>(host.childFragmentManager.primaryNavigationFragment!!.requireView())!!

        scan.buttonsLayout.performPrimaryClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.ManualIMEIScanFragment, host.navController.currentDestination?.id)
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(activity).lastRequestedPermission?.requestedPermissions?.toList())

        scan.buttonsLayout.mClickableTextView!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.ManualIMEIEntryFragment, host.navController.currentDestination?.id)
    }
}
