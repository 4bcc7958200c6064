/*
 * Wraps a native call survey result behind a long handle and reads its participant, call and
 * survey ids through native getters. Each getter passes an Out holder to the native call, hands
 * the handle and returned status to checkStatus, then returns the filled value. Instances are
 * registered in ProjectedObjectCache by handle, and finalize releases the native reference they
 * hold.
 */
package com.azure.android.communication.calling;

/**
 * Result of a submitted call survey.
 */
public final class CallSurveyResult {
    long handle;

    /**
     * The anonymized id of the participant who submitted the survey.
     */
    public String getAnonymizedParticipantId() {
        final Out<String> out = new Out<>();
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_survey_result_get_anonymized_participant_id(this.handle, out)
        );
        return out.value;
    }

    /**
     * The id of the call the survey belongs to.
     */
    public String getCallId() {
        final Out<String> out = new Out<>();
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_survey_result_get_call_id(this.handle, out)
        );
        return out.value;
    }

    long getHandle() {
        return this.handle;
    }

    /**
     * The id of the submitted survey.
     */
    public String getSurveyId() {
        final Out<String> out = new Out<>();
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_survey_result_get_survey_id(this.handle, out)
        );
        return out.value;
    }

    /**
     * When addRef is false the constructor takes its own native reference; when true it keeps the
     * one the handle already carries. Either way the wrapper is cached by handle.
     */
    CallSurveyResult(long handle, boolean addRef) {
        this.handle = handle;
        if (!addRef) {
            NativeLibrary.sam_call_survey_result_addref(this.handle);
        }

        ProjectedObjectCache.add(this, this.handle);
    }

    /**
     * With addRef true, a cache hit returns the existing wrapper and onCacheHit releases the extra
     * reference carried by handle, since that wrapper already holds its own.
     */
    static CallSurveyResult getInstance(long handle, boolean addRef) {
        if (addRef) {
            return ProjectedObjectCache.getOrCreate(handle, ModelClass.CallSurveyResult, CallSurveyResult.class, true, new ProjectedObjectCacheListener() {
                @Override
                public void onCacheHit() {
                    NativeLibrary.sam_call_survey_result_release(handle);
                }
            });
        } else {
            return ProjectedObjectCache.getOrCreate(handle, ModelClass.CallSurveyResult, CallSurveyResult.class, false);
        }
    }

    @Override
    protected void finalize() {
        Status sts;
        long handle;
        handle = this.handle;
        sts = NativeLibrary.sam_call_survey_result_release(handle);
        NativeLibraryHelpers.checkStatus(handle, sts);
        // Zeroed after the release so the wrapper no longer holds the released native handle.
        this.handle = 0;
    }
}
