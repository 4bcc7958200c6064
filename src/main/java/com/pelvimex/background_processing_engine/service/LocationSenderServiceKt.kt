/*
 * Wraps FusedLocationProviderClient.getCurrentLocation in a suspending call that resumes with the
 * single result, which may be null, or throws the task's failure. Cancelling the calling coroutine
 * cancels the provider request through a CancellationTokenSource. The file is named
 * LocationSenderServiceKt for Java callers.
 */
@file:JvmName("LocationSenderServiceKt")

package com.pelvimex.background_processing_engine.service

import android.annotation.SuppressLint
import android.location.Location

import com.google.android.gms.tasks.CancellationTokenSource
import com.pelvimex.background_processing_engine.utils.logdLibrary

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import com.google.android.gms.location.FusedLocationProviderClient

/**
 * Fetches the current location with the given priority.
 */
@SuppressLint("MissingPermission")
suspend fun FusedLocationProviderClient.awaitCurrentLocation(priority: Int): Location? {
    // suspendCancellableCoroutine lets us handle the success
    // and error cases explicitly
    return suspendCancellableCoroutine { continuation ->
        "gps location fetch started.".logdLibrary(this::class.java)
        // A new token source is created for each call, so cancelling one fetch never affects
        // another.
        CancellationTokenSource().let { cancellationTokenSource ->
            getCurrentLocation(priority, cancellationTokenSource.token)
                .addOnSuccessListener {
                    // A null result means no fix was available, and the caller receives null.
                    continuation.resume(it)
                }
                .addOnFailureListener {
                    // The failure surfaces as an exception at the suspension point in the caller.
                    continuation.resumeWithException(it)
                }

            // Links coroutine cancellation to the provider request. A listener that fires after
            // cancellation has its resume ignored.
            continuation.invokeOnCancellation {
                cancellationTokenSource.cancel()
            }
        }

    }
}
