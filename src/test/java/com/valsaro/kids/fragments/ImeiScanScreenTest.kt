package com.valsaro.kids.fragments

import android.Manifest
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import android.view.View
import app.databinding.IccidBinding
import app.databinding.PinEntryBinding
import app.databinding.SplashVideoBinding
import com.valsaro.kids.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The pairing's IMEI scan screen, in the add-watch graph, with the app's injection. */
@RunWith(RobolectricTestRunner::class)
class ImeiScanScreenTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** The add-watch graph opened at [start]. */
    private fun graph(start: Int): NavHostFragment {
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val graph = host.navController.navInflater.inflate(R.navigation.nav_graph_add_watch)
        graph.setStartDestination(start)
        host.navController.setGraph(graph, null)
        shadowOf(Looper.getMainLooper()).idle()
        return host
    }

    @Test
    fun scanButtonAsksForTheCameraAndTheLinkOpensManualEntry() {
        val host = graph(R.id.ManualIMEIScanFragment)
        val scan = DataBindingUtil.getBinding<SplashVideoBinding>(host.childFragmentManager.primaryNavigationFragment!!.requireView())!!

        scan.buttonsLayout.performPrimaryClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.ManualIMEIScanFragment, host.navController.currentDestination?.id)
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(activity).lastRequestedPermission?.requestedPermissions?.toList())

        val link = scan.buttonsLayout.mClickableTextView!!
        assertTrue(link.isShown)
        assertEquals(activity.getString(R.string.enter_code_manually), link.text)
        link.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.ManualIMEIEntryFragment, host.navController.currentDestination?.id)
    }

    /** Typed by hand: the boxes open empty, an IMEI with a wrong check digit is marked, and the ICCID's six boxes take its six digits. */
    @Test
    fun imeiWithAWrongCheckDigitIsMarkedAndTheSixIccidDigitsGoOnToPairing() {
        val host = graph(R.id.ManualIMEIEntryFragment)
        val imei = DataBindingUtil.getBinding<PinEntryBinding>(host.childFragmentManager.primaryNavigationFragment!!.requireView())!!
        assertEquals("", imei.pinView.imeiText)
        imei.pinView.imeiText = "356938035643808"
        assertEquals(View.GONE, imei.navBar.contentLayout.visibility)
        imei.bottomButtons.performPrimaryClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.ManualIMEIEntryFragment, host.navController.currentDestination?.id)
        assertEquals(View.VISIBLE, imei.navBar.contentLayout.visibility)

        imei.pinView.imeiText = "356938035643809"
        imei.bottomButtons.performPrimaryClick()
        shadowOf(Looper.getMainLooper()).idle()
        val iccid = DataBindingUtil.getBinding<IccidBinding>(host.childFragmentManager.primaryNavigationFragment!!.requireView())!!
        assertEquals(6, iccid.iccidView.childCount)
        assertEquals("", iccid.iccidView.iccidText)
        iccid.iccidView.iccidText = "345678"
        iccid.bottomButtons.performPrimaryClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.PairingWatchFragment, host.navController.currentDestination?.id)
        assertEquals("356938035643809", host.navController.currentBackStackEntry!!.arguments!!.getString("KEY_IS_DEVICE_IMEI"))
    }

    /** On an xhdpi screen the IMEI and ICCID boxes are 38dp (76px) wide, not scaled by the density twice. */
    @Test
    @Config(qualifiers = "xhdpi")
    fun theBoxesKeepTheirWidthOnADenseScreen() {
        val imei = DataBindingUtil.getBinding<PinEntryBinding>(graph(R.id.ManualIMEIEntryFragment).childFragmentManager.primaryNavigationFragment!!.requireView())!!
        assertEquals(76, imei.pinView.getChildAt(0).layoutParams.width)
        val iccid = DataBindingUtil.getBinding<IccidBinding>(graph(R.id.ICCIDEntryFragment).childFragmentManager.primaryNavigationFragment!!.requireView())!!
        assertEquals(76, iccid.iccidView.getChildAt(0).layoutParams.width)
    }

    /** Digits fewer than the boxes, as each screen refills them from its view model, are all kept. */
    @Test
    fun fewerDigitsThanBoxesAreAllKept() {
        val imei = DataBindingUtil.getBinding<PinEntryBinding>(graph(R.id.ManualIMEIEntryFragment).childFragmentManager.primaryNavigationFragment!!.requireView())!!
        imei.pinView.imeiText = "3569"
        assertEquals("3569", imei.pinView.imeiText)
        val iccid = DataBindingUtil.getBinding<IccidBinding>(graph(R.id.ICCIDEntryFragment).childFragmentManager.primaryNavigationFragment!!.requireView())!!
        iccid.iccidView.iccidText = "345"
        assertEquals("345", iccid.iccidView.iccidText)
    }
}
