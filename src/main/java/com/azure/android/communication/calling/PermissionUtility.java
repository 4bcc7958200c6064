/*
 * Checks the RECORD_AUDIO and CAMERA runtime permissions and turns missing ones into a
 * CallingCommunicationException. throwIfNotAppropriatePermissions works out which permissions a
 * call needs from its options, queries only those, and passes both results to determineErrorCode
 * to pick the error.
 */
package com.azure.android.communication.calling;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

class PermissionUtility {

    /**
     * Expects at least one flag to be false; with both true it falls to the last branch and
     * returns NO_VIDEO_PERMISSION. For example, (false, true) gives NO_AUDIO_PERMISSION and (true,
     * false) gives NO_VIDEO_PERMISSION.
     */
    static CallingCommunicationErrors determineErrorCode(boolean callHasAudioPermission,
                                                   boolean callHasVideoPermission) {
        // already check earlier has not audio or video permission granted to get to this point
        CallingCommunicationErrors error;
        if (!callHasAudioPermission && !callHasVideoPermission) {
            error = CallingCommunicationErrors.NO_AUDIO_AND_VIDEO_PERMISSION;
        } else if (!callHasAudioPermission) {
            error = CallingCommunicationErrors.NO_AUDIO_PERMISSION;
        } else {
            error = CallingCommunicationErrors.NO_VIDEO_PERMISSION;
        }
        return error;
    }

    static boolean hasAudioAndVideoPermission(Context context) {
        return hasAudioPermission(context) && hasVideoPermission(context);
    }

    static boolean hasAudioPermission(Context context) {
        // The test is strictly greater than M, so API level 23 and older use PermissionChecker and
        // only newer levels use ContextCompat.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        } else {
            return PermissionChecker.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED;
        }
    }

    static boolean hasVideoPermission(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        } else {
            return PermissionChecker.checkSelfPermission(context, android.Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Video needs CAMERA whenever videoOptions is non-null; audio needs RECORD_AUDIO only when
     * audioOptions is non-null and not muted, so a muted call with no video checks nothing and
     * never throws.
     */
    static void throwIfNotAppropriatePermissions(Context context, VideoOptions videoOptions,
                                                 AudioOptions audioOptions) {
        boolean isVideo = videoOptions != null;
        boolean isAudio = audioOptions != null && !audioOptions.isMuted();
        throwIfNotAppropriatePermissions(context, isAudio, isVideo);
    }

    static void throwIfNotAppropriatePermissions(Context context, boolean isAudio, boolean isVideo) {
        // A permission the call does not need counts as granted, so it cannot raise an error or
        // change which code determineErrorCode picks.
        boolean hasAudioPermission = isAudio ? PermissionUtility.hasAudioPermission(context) : true;
        boolean hasVideoPermission = isVideo ? PermissionUtility.hasVideoPermission(context) : true;
        if (!hasAudioPermission || !hasVideoPermission) {
            throw new CallingCommunicationException(PermissionUtility.determineErrorCode(hasAudioPermission, hasVideoPermission));
        }
    }
}
