/*
 * Holds a survey score and its rating scale in a native object, created empty by the public
 * constructor or wrapped from an existing handle. Setters write straight to the native object and
 * return this, so calls chain, for example new CallSurveyScore().setScale(s).setScore(4). A scale
 * crosses the native boundary as its handle, with 0 standing for null in both directions.
 */
package com.azure.android.communication.calling;

/**
 * Score given in a call survey.
 */
public final class CallSurveyScore {
    long handle;

    long getHandle() {
        return this.handle;
    }

    /**
     * The rating utilized in the survey.
     */
    public CallSurveyRatingScale getScale() {
        final Out<Long> out = new Out<>();
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_survey_score_get_scale(this.handle, out)
        );
        // A zero handle means no scale is set and maps to null; any other handle is looked up or
        // wrapped through the cache with addRef true.
        return ((out.value != 0) ? CallSurveyRatingScale.getInstance(out.value, true) : null);
    }

    /**
     * The score given in the survey.
     */
    public int getScore() {
        final Out<Integer> out = new Out<>();
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_survey_score_get_score(this.handle, out)
        );
        return out.value;
    }

    /**
     * Create a new instance.
     */
    public CallSurveyScore() {
        final Out<Long> out = new Out<>();
        Status sts = NativeLibrary.sam_call_survey_score_create(out);
        // The handle is stored before checkStatus so the status check receives the newly created
        // handle, and the object is cached only after that check.
        this.handle = out.value;
        NativeLibraryHelpers.checkStatus(this.handle, sts);
        ProjectedObjectCache.add(this, this.handle);
    }

    /**
     * The rating utilized in the survey.
     */
    public CallSurveyScore setScale(CallSurveyRatingScale value) {
        long tmpValue;
        // Null is sent as handle 0, the same value getScale maps back to null.
        tmpValue = ((value != null) ? value.getHandle() : 0);
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_survey_score_set_scale(this.handle, tmpValue)
        );
        return this;
    }

    /**
     * The score given in the survey.
     */
    public CallSurveyScore setScore(int value) {
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_survey_score_set_score(this.handle, value)
        );
        return this;
    }

    /**
     * Same reference rule as the other wrappers: addRef false makes the constructor take a new
     * native reference, addRef true adopts the caller's.
     */
    CallSurveyScore(long handle, boolean addRef) {
        this.handle = handle;
        if (!addRef) {
            NativeLibrary.sam_call_survey_score_addref(this.handle);
        }

        ProjectedObjectCache.add(this, this.handle);
    }

    static CallSurveyScore getInstance(long handle, boolean addRef) {
        if (addRef) {
            return ProjectedObjectCache.getOrCreate(handle, ModelClass.CallSurveyScore, CallSurveyScore.class, true, new ProjectedObjectCacheListener() {
                @Override
                public void onCacheHit() {
                    NativeLibrary.sam_call_survey_score_release(handle);
                }
            });
        } else {
            return ProjectedObjectCache.getOrCreate(handle, ModelClass.CallSurveyScore, CallSurveyScore.class, false);
        }
    }

    @Override
    protected void finalize() {
        Status sts;
        long handle;
        handle = this.handle;
        sts = NativeLibrary.sam_call_survey_score_release(handle);
        NativeLibraryHelpers.checkStatus(handle, sts);
        this.handle = 0;
    }
}
