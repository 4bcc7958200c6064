/*
 * Hosts a nested NavHostFragment and loads a navigation graph into it, using the resource id
 * passed in its arguments. newInstance attaches the bundle, and onViewCreated calls
 * insertOverlayGraph. That step reads the graph id and an optional start destination, and sets the
 * graph only while the nested controller has no current destination. The whole argument bundle is
 * passed on as the start destination's arguments.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import com.valsaro.core.base.BaseFragment
import com.valsaro.kids.R

class OverlayContainerFragment : BaseFragment() {

    /**
     * Without arguments or the nested host, nothing is inflated.
     */
    private fun insertOverlayGraph() {
        arguments?.let { args ->
            val overlayGraph = args.getInt("NAV_GRAPH_TO_INSERT")
            val navHostFragment = childFragmentManager.findFragmentById(R.id.nav_host_fragment_overlay_container) as NavHostFragment?
            // an overlay back from the back stack keeps its nested host's place (setGraph would restart it)
            navHostFragment?.takeIf { it.navController.currentDestination == null }?.let { navHost ->
                val graph = navHost.navController.navInflater.inflate(overlayGraph)
                // Set start destination if it has been specified in the arguments
                val startDest = args.getInt("NAV_GRAPH_TO_INSERT_START_DEST").takeIf { it != 0 }
                startDest?.let {
                    graph.setStartDestination(it)
                }
                navHost.navController.setGraph(graph, args)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_overlay_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        insertOverlayGraph()
    }

    override fun getInstabugName(): String {
        return "com.valsaro.kids.fragments.OverlayContainerFragment"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * A null bundle gives a fragment whose insertOverlayGraph does nothing.
         */
        fun newInstance(args: Bundle?): OverlayContainerFragment {
            val fragment = OverlayContainerFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
