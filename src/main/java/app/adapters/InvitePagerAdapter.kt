/*
 * Supplies a fixed three-page ViewPager2 whose pages are ValuePropsFragment instances, each
 * created with its page position, 0 to 2.
 */
package app.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valsaro.core.fragments.ValuePropsFragment

class InvitePagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(
    fa
) {
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment =
        ValuePropsFragment.newInstance(position)

    companion object
}
