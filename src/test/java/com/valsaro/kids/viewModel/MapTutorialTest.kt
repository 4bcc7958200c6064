package com.valsaro.kids.viewModel

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent
import androidx.fragment.app.FragmentActivity
import app.databinding.TourFragmentBinding
import com.valsaro.kids.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The add-boundary map tutorial as its layout shows it: the map page, then the search page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MapTutorialTest {

    @Test
    fun mapPageOffersTheSearchPageWhichHighlightsTheSearchBar() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val root = LayoutInflater.from(activity).inflate(R.layout.fragment_virtual_boundary_tutorial, FrameLayout(activity), false)
        val binding = TourFragmentBinding(object : DataBindingComponent {}, root)
        val tutorial = MapTutorialViewModel(activity.application)
        binding.setViewModel(tutorial)
        binding.executePendingBindings()

        assertEquals(2, tutorial.tipItems.size)
        assertEquals(View.VISIBLE, binding.secondButton.visibility)
        assertEquals(View.GONE, binding.thirdButton.visibility)
        assertTrue(binding.inputLayout.isEnabled)

        tutorial.applyStepState(1)
        binding.executePendingBindings()

        assertEquals(View.GONE, binding.secondButton.visibility)
        assertEquals(View.VISIBLE, binding.thirdButton.visibility)
        assertEquals(View.VISIBLE, binding.title.visibility)
        assertFalse(binding.inputLayout.isEnabled)
    }
}
