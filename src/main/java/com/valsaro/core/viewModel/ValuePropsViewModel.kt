/*
 * Backs a three-page value-proposition carousel. The UI sets pageIndex through setPageIndex, then
 * reads getTitle and calls updateImage. Both map index 1 and 2 to their own content and fall back
 * to first-page or transparent content for other values.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.valsaro.kids.R
import app.di4.UserRepository
import javax.inject.Inject

class ValuePropsViewModel @Inject constructor(
    private val app: Application,
    userRepository: UserRepository
) : AndroidViewModel(app) {
    /**
     * Starts with the page-1 image, so the view has a drawable before updateImage first runs.
     */
    val imageDrawable = ObservableField<Drawable?>(
        ContextCompat.getDrawable(app, R.drawable.valueprops_people_kids_visual)
    )
    /**
     * Null until setPageIndex is called. getTitle treats null as the first page, while updateImage
     * treats it as the else branch.
     */
    private val pageIndex = MutableLiveData<Int>()
    val advanceEvent = MutableLiveData<Int>()

    fun getCurrentPageIndex(): Int? {
        return pageIndex.value
    }

    fun getTitle(): String {
        return when (pageIndex.value) {
            1 -> app.getString(R.string.value_props_second)
            2 -> app.getString(R.string.value_props_third)
            else -> app.getString(R.string.value_props_first)
        }
    }

    private fun requestAdvance() {
        advanceEvent.value = VALUEPROPS_ADVANCE
    }

    fun onNextClicked() {
        requestAdvance()
    }

    fun setPageIndex(index: Int) {
        pageIndex.value = index
    }

    /**
     * Must be called after setPageIndex, since it reads the stored index. Index 0 shows the splash
     * image rather than the first value-prop visual. Null or any index above 2 sets a transparent
     * drawable.
     */
    fun updateImage() {
        when(pageIndex.value) {
            0 -> {
                imageDrawable.set(ContextCompat.getDrawable(app, R.drawable.ic_splash_screen))
            }
            1 -> {
                imageDrawable.set(ContextCompat.getDrawable(app, R.drawable.valueprops_people_kids_visual))
            }
            2 -> {
                imageDrawable.set(ContextCompat.getDrawable(app, R.drawable.valueprops_secure_location_visual))
            }
            else -> {
                imageDrawable.set(ContextCompat.getDrawable(app, R.color.transparent))
            }
        }
    }

    companion object {
        const val VALUEPROPS_ADVANCE = 1
    }
}
