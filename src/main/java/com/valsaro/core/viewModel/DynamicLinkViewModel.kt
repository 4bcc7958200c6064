/*
 * Resolves an incoming intent as a Firebase Dynamic Link, then picks the first screen.
 * handleIntent starts the lookup. A link carrying both gid and iid query parameters turns on
 * syncing and stores the group and invite in the repository. navigateWhenReady emits 2 (home) or 1
 * (login) on navigationState once both setAuthReady(true) and link completion have happened, and
 * then clears both flags.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.tasks.Task
import com.valsaro.core.util.SingleLiveEvent
import app.di4.UserRepository
import javax.inject.Inject

class DynamicLinkViewModel @Inject constructor(
        application: Application,
        private val userRepository: UserRepository
) : AndroidViewModel(application) {

    /**
     * Navigation target: 2 means home and 1 means login, as set by navigateToHome and
     * navigateToLogin.
     */
    private val navigationState = MutableLiveData<Int>()
    private val dynamicLinkEvent = SingleLiveEvent<Int>()

    /**
     * These two gates come from different sources, the caller and the link task, so either may
     * arrive first; navigateWhenReady acts only when both are true.
     */
    private var authReady: Boolean = false
    private var linkProcessed: Boolean = false

    fun getDynamicLinkEvent(): SingleLiveEvent<Int> {
        return dynamicLinkEvent
    }

    fun getNavigationState(): MutableLiveData<Int> {
        return navigationState
    }

    private fun isRegistered() = userRepository.hasValidRefreshToken()

    private fun navigateToHome() {
        navigationState.setValue(2)
    }

    private fun navigateToLogin(){
        navigationState.setValue(1)
    }

    private fun processDynamicLink(intent: Intent) {
        com.google.firebase.dynamiclinks.FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                .addOnSuccessListener { pendingDynamicLinkData: com.google.firebase.dynamiclinks.PendingDynamicLinkData? ->
                    onDynamicLinkData(pendingDynamicLinkData)
                }
                .addOnFailureListener { exception: Exception ->
                    onDynamicLinkFailure(exception)
                }
                .addOnCompleteListener { task ->
                    onDynamicLinkComplete(task)
                }
    }

    private fun onDynamicLinkData(pendingDynamicLinkData: com.google.firebase.dynamiclinks.PendingDynamicLinkData?) {
        pendingDynamicLinkData?.let { data ->
            val deepLink = data.link
            // Both gid and iid must be present. A link with only one of them, or null link data,
            // leaves the repository unchanged.
            val gid = deepLink?.getQueryParameter("gid")
            val iid = deepLink?.getQueryParameter("iid")
            if (gid != null && iid != null) {
                userRepository.setSyncing(true)
                userRepository.setCloudSyncEnabled(true)
                userRepository.setGroupAndInvite(gid, iid)
            }
        }
    }

    private fun onDynamicLinkFailure(exception: Exception) {
        linkProcessed = false
        timber.log.Timber.e("There was an Exception while processing the dynamic link." + " Exception: " + exception)
    }

    /**
     * The complete listener runs after the task ends whether it succeeded or failed, so
     * linkProcessed ends up true and navigation can go ahead even after onDynamicLinkFailure.
     */
    private fun onDynamicLinkComplete(task: Task<*>) {
        dynamicLinkEvent.setValue(1)
        linkProcessed = true
        navigateWhenReady()
        timber.log.Timber.d("Dynamic link processing completed.")
    }

    fun navigateWhenReady() {
        if (authReady && linkProcessed) {
            // Clearing both flags makes each ready pair yield a single navigation; a later call
            // does nothing until both are set again.
            authReady = false //reset state
            linkProcessed = false
            // A valid refresh token, a first launch, or syncing (which a gid/iid link turns on)
            // each lead home; login shows only when all three are false.
            when {
                isRegistered() -> navigateToHome()
                userRepository.isFirstLaunch() -> navigateToHome()
                userRepository.isSyncing() -> navigateToHome()
                else -> navigateToLogin()
            }
        }
    }

    fun handleIntent(intent: Intent) {
        processDynamicLink(intent)
    }

    /**
     * This only records the flag and does not call navigateWhenReady, so if the link has already
     * completed, the caller must call navigateWhenReady itself.
     */
    fun setAuthReady(ready: Boolean) {
        authReady = ready
    }

    companion object
}
