package com.valsaro.core.util

import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.core.util.notification.NotificationBuilder
import com.valsaro.kids.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The app's dialogs and in-app notification banner, as screens show them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class DialogUtilTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply {
        setTheme(R.style.AppTheme)
    }

    @Test
    fun listSheetRunsTheChosenRowAndCloses() {
        var chosen: String? = null
        DialogUtil.showBottomSheetListDialog(activity, "Pick", arrayOf("Camera", "Gallery"), { chosen = it })
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.listRecyclerView)
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        assertEquals("Pick", dialog.findViewById<TextView>(R.id.listTitle).text)
        assertEquals(2, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Gallery", chosen)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun errorDialogPicksTextByCodeAndUnknownCodesFallBack() {
        DialogUtil.showCustomAlertDialog(activity, null, null, R.string.got_it, null, null, null)
        DialogUtil.dismiss()
        DialogUtil.showErrorDialog(activity, 0, null, km.BuildConfigProvider("dev"))
        var dialog = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.cant_delete_title), dialog.findViewById<TextView>(R.id.alertTitle).text)
        // The button only dismisses when no listener is given.
        dialog.findViewById<TextView>(R.id.alertPrimaryButton).performClick()
        assertFalse(dialog.isShowing)
        DialogUtil.showErrorDialog(activity, 99, null, km.BuildConfigProvider("dev"))
        dialog = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.cant_save_title), dialog.findViewById<TextView>(R.id.alertTitle).text)
        DialogUtil.dismiss()
    }

    @Test
    fun alertRunsItsButtonAndAShowingAlertKeepsItsPlace() {
        var confirmed = false
        DialogUtil.showAlertDialog(activity, "Delete", "Sure?", "Delete", DialogUtil.createClickListener { confirmed = true }, "Cancel")
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        DialogUtil.showAlertDialog(activity, "Other", null, "OK")
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(confirmed)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun backClosesOnlyAnAlertAskedToBeCancelable() {
        DialogUtil.showAlertDialog(activity, "Save changes?", null, "Save", null, "Don't save")
        val dialog = ShadowDialog.getLatestDialog()
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        DialogUtil.dismiss()
        DialogUtil.showAlertDialog(activity, "Turn off?", null, "Turn off", null, "Cancel", cancelable = true)
        ShadowDialog.getLatestDialog().onBackPressed()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun bannerShowsOnTopAndANewOneReplacesIt() {
        val decor = activity.window.decorView as ViewGroup
        NotificationBuilder.create(activity).setType("SOS").setTitle("Alex sent an SOS").show()
        NotificationBuilder.create(activity).setType("GEOFENCE_BREACH").setTitle("Alex left School").show()
        val banners = (0 until decor.childCount).map { decor.getChildAt(it) }
            .filter { it.findViewById<TextView>(R.id.notification_body) != null }
        assertEquals(1, banners.size)
        assertTrue(decor.getChildAt(0) === banners[0])
        assertEquals("Alex left School", banners[0].findViewById<TextView>(R.id.notification_body).text)
    }
}
