/*
 * With camera and microphone granted, reports the accepted permissions with call parameters, flags
 * the call as pending, then starts the video call.
 */
package com.valsaro.kids.fragments

import com.valsaro.core.util.PermissionsUtil

internal class MapFragmentPermissionsAccepted(
    private val permissions: Array<String>, private val fragment: MapFragment
) : () -> Unit {
    override fun invoke() {
        PermissionsUtil.reportAcceptedPermissions(
            permissions, MapFragment.getViewModel(fragment).buildCallParams(false),
            fragment, fragment.pageName.toString()
        )
        // Set first: the fragment's token observer opens the call screen only while this flag is
        // true.
        MapFragment.setSosCallPending(fragment, true)
        MapFragment.getViewModel(fragment).initiateVideoCall()
    }
}
