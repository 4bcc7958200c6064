package com.valsaro.kids.fragments

import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.valsaro.core.model.CombinedDashboardListItem
import com.valsaro.kids.R
import org.robolectric.Robolectric

/**
 * The kid map for [item] in a host holding the app's graph on [activity], as the home map opens it for a tapped watch;
 * [beside] adds what the main screen holds next to it before the map starts.
 */
internal fun kidsMapHost(item: CombinedDashboardListItem,
    activity: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get(),
    beside: (FragmentActivity) -> Unit = {}): NavHostFragment {
    val host = NavHostFragment()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
    beside(activity)
    val graph = host.navController.navInflater.inflate(R.navigation.nav_graph)
    graph.addDestination(host.navController.navigatorProvider.getNavigator(FragmentNavigator::class.java).createDestination().apply {
        id = R.id.map_kids
        setClassName(MapFragment::class.java.name)
    })
    graph.setStartDestination(R.id.map_kids)
    host.navController.setGraph(graph, MapFragment.newInstance(item).arguments)
    return host
}
