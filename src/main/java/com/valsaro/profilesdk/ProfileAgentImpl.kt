/*
 * Starts the change-password screen and exposes its results either as a Flow or by pushing them
 * into an RxJava Emitter. The Emitter variant works by collecting the Flow variant.
 */
package com.valsaro.profilesdk

import android.content.Context
import com.valsaro.profilesdk.changePassword.ui.ChangePasswordActivity
import com.valsaro.profilesdk.model.ProfileResponse
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import io.reactivex.Emitter

object ProfileAgentImpl {


    fun updatePassword(
        context: Context,
        oAuthParams: Map<String, String?>,
        token: String,
        isAuthCode: Boolean,
    ): Flow<ProfileResponse> = callbackFlow {
        // The activity receives this producer scope and sends ProfileResponse values through it.
        // The activity starts only when the flow is collected.
        ChangePasswordActivity.startUpdatePasswordActivity(
            context,
            oAuthParams as Map<String, String>,
            token,
            isAuthCode,
            this
        )

        // Keeps the channel open until it is closed or the collector is cancelled.
        awaitClose()
    }

    @Throws(Exception::class)
    suspend fun updatePassword(
        context: Context,
        oAuthParams: Map<String, String?>,
        token: String,
        isAuthCode: Boolean,
        emitter: Emitter<ProfileResponse>,
    ) {

        coroutineScope {
            updatePassword(
                context,
                oAuthParams,
                token,
                isAuthCode,
            ).collectLatest {
                emitter.onNext(it)
            }
        }

    }


}
