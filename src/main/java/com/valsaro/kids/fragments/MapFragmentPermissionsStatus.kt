/*
 * MapFragment hands this callback to handleGenericResult as its permission-status handler. It
 * starts the video call when the rationale may still be shown and camera or microphone is held.
 * Otherwise it resets the map, reports the permission status and shows the camera and audio
 * dialog.
 */
package com.valsaro.kids.fragments

import android.Manifest
import com.valsaro.core.util.PermissionsUtil

internal class MapFragmentPermissionsStatus(
    private val shouldShowPermissionRequestRationale: Boolean?,
    private val fragment: MapFragment,
    private val permissions: Array<String>
) :
    () -> Unit {
    override fun invoke() {
        // A null rationale, from a missing activity, counts as allowed; only an explicit false
        // blocks the call.
        val canStartCall = shouldShowPermissionRequestRationale != false &&
                (PermissionsUtil.hasPermission(
                    fragment.requireContext(), Manifest.permission.CAMERA
                ) || PermissionsUtil.hasPermission(
                    fragment.requireContext(), Manifest.permission.RECORD_AUDIO
                ))

        if (canStartCall) {
            MapFragment.setSosCallPending(fragment, true)
            MapFragment.getViewModel(fragment).initiateVideoCall()
            return
        }

        // Without a context nothing happens, so the map state and the pending flag stay as they
        // are.
        fragment.context?.let {
            MapFragment.resetMapState(fragment)
            PermissionsUtil.reportPermissionStatus(
                permissions, MapFragment.getViewModel(fragment).buildCallParams(false),
                fragment, fragment.pageName.toString()
            )
            PermissionsUtil.showCameraAndAudioDialog(it)
        }
    }
}
