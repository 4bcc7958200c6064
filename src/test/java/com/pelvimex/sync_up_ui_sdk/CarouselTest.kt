package com.pelvimex.sync_up_ui_sdk

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.pelvimex.sync_up_ui_sdk.activity.SyncUPCarouselActivity
import com.pelvimex.sync_up_ui_sdk.dagger.ViewModelFactory
import com.pelvimex.sync_up_ui_sdk.fragments.BaseFragment
import com.pelvimex.sync_up_ui_sdk.fragments.SyncUPCarouselFragment
import com.pelvimex.sync_up_ui_sdk.model.Action
import com.pelvimex.sync_up_ui_sdk.model.CarouselItem
import com.pelvimex.sync_up_ui_sdk.model.Product
import com.pelvimex.sync_up_ui_sdk.model.Type
import com.pelvimex.sync_up_ui_sdk.model.event.AnalyticsEvent
import com.pelvimex.sync_up_ui_sdk.viewModel.ProductCarouselViewModel
import com.pelvimex.sync_up_ui_sdk.viewModel.SyncUPCarouselViewModel
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Provider
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The UI SDK's view-model map, as its module binds it, handed to the carousel fragments. */
class CarouselTestApp : Application(), HasAndroidInjector {
    override fun androidInjector() = AndroidInjector<Any> {
        (it as? BaseFragment)?.mViewModelFactory = ViewModelFactory(
            mapOf<Class<out ViewModel>, Provider<ViewModel>>(SyncUPCarouselViewModel::class.java to Provider { SyncUPCarouselViewModel(this) },
                ProductCarouselViewModel::class.java to Provider { ProductCarouselViewModel(this) })
        )
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = CarouselTestApp::class)
class CarouselTest {
    private val events = mutableListOf<AnalyticsEvent>()

    @Subscribe
    fun onAnalytics(event: AnalyticsEvent) { events += event }

    @Test
    fun carouselShowsTheProductsInTheGivenOrderAndOpensTheChosenOne() {
        EventBus.getDefault().register(this)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val args = Bundle().apply {
            putStringArrayList("KEY_CAROUSEL_LIST_ORDER", arrayListOf("DRIVE", "unknown", "TRACKER"))
            putString("KEY_CAROUSEL_PAGE_NAME", "settings")
        }
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SyncUPCarouselFragment.newInstance(args)).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<RecyclerView>(com.valsaro.kids.R.id.recyclerView_carouselList)
        assertEquals(2, list.adapter!!.itemCount)
        list.measure(0, 0); list.layout(0, 0, 1080, 600)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(com.valsaro.kids.R.id.imageView_carousel).performClick()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(SyncUPCarouselActivity::class.java.name, opened.component!!.className)
        assertEquals(Product.DRIVE, (opened.extras!!.get("KEY_SELECTED_CAROUSEL_ITEM") as CarouselItem).product)
        assertEquals(arrayListOf("DRIVE", "unknown", "TRACKER"), opened.getStringArrayListExtra("KEY_CAROUSEL_LIST_ORDER"))
        assertEquals(listOf(Action.ENTER to null, Action.CLICK to Type.CAROUSEL), events.map { it.analyticsItem.action to it.analyticsItem.type })

        // the product screen it opens pages through the same products, the chosen one shown
        val products = Robolectric.buildActivity(SyncUPCarouselActivity::class.java, opened).setup().get()
        val pager = products.findViewById<androidx.viewpager2.widget.ViewPager2>(com.valsaro.kids.R.id.viewPager)
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals(0, pager.currentItem)

        // its back arrow, tapped where it shows, closes the product screen
        val back = products.findViewById<android.view.View>(com.valsaro.kids.R.id.button_back)
        val at = IntArray(2).also { back.getLocationInWindow(it) }
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            products.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at[0] + back.width / 2f, at[1] + back.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(products.isFinishing)
        EventBus.getDefault().unregister(this)
    }
}
