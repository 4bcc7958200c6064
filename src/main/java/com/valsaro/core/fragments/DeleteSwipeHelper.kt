/*
 * Supplies the contact list's swipe action by adding one delete button per row, with an uppercased
 * label, a trash icon and an orange color. Tapping it passes the row position to the fragment's
 * view model through ContactSwipeListener.
 */
package com.valsaro.core.fragments

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.core.helper.SwipeHelper
import com.valsaro.kids.R
import java.util.Locale

/**
 * The view must be a RecyclerView, or the cast throws ClassCastException.
 */
internal class DeleteSwipeHelper(
    private val context: Context,
    private val fragment: KidsContactListFragment,
    view: View,
    contactImageSize: Int
) : SwipeHelper(context, view as RecyclerView, contactImageSize) {
    override fun addButtons(viewHolder: RecyclerView.ViewHolder, buffer: MutableList<SwipeHelper.SwipeButton>) {

        buffer.add(
            SwipeHelper.SwipeButton(
                context,
                fragment.getString(R.string.delete).uppercase(Locale.ROOT),
                Math.round(fragment.resources.getDimension(R.dimen._14sp) / fragment.resources.displayMetrics.density),
                R.drawable.ic_trash_can,
                ContextCompat.getColor(context, R.color.orange), ContactSwipeListener(fragment)
            )
        )
    }

    internal class ContactSwipeListener(
        private val fragment: KidsContactListFragment
    ) : SwipeHelper.SwipeButtonListener {
        override fun onClick(pos: Int) {
            // Taps are ignored until contacts have loaded.
            if (fragment.getViewModel().contactsLiveData.value != null)
                fragment.getViewModel().onContactSelected(pos)

        }
    }
}
