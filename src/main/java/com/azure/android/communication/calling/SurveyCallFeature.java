/*
 * Wraps a native call-survey feature handle. startSurvey and submitSurvey run their native calls
 * on a shared thread pool through CompletableFuture, check the returned status, and wrap the
 * returned native handle as a Java object that owns its reference. getInstance maps each native
 * cookie to a single cached wrapper.
 */
package com.azure.android.communication.calling;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import java9.util.concurrent.CompletableFuture;

import java9.util.function.Supplier;

/**
 * The call survey feature.
 */
public final class SurveyCallFeature extends CallFeature {
    /**
     * @param nativeHandle The native handle
     * @param isOwner Is the JVM owner of this object's lifetime
     * @hidden
     */
    SurveyCallFeature(final long nativeHandle, final boolean isOwner) {
        super(nativeHandle, isOwner);
    }

    /**
     * @hidden
     */
    static SurveyCallFeature getInstance(
            final long cookie,
            final boolean isOwner) {
        // When the caller hands over an owned reference and a wrapper for this cookie is already
        // cached, the listener releases that extra reference so the native count stays balanced.
        if (isOwner) {
            return ProjectedObjectCache.getOrCreate(
                cookie,
                ModelClass.SurveyCallFeature,
                SurveyCallFeature.class,
                true,
                new ProjectedObjectCacheListener() {
                @Override
                public void onCacheHit() {
                    NativeLibrary.sam_call_feature_release(cookie);
                }
            });
        }
        return ProjectedObjectCache.getOrCreate(
                cookie,
                ModelClass.SurveyCallFeature,
                SurveyCallFeature.class,
                false);
    }
    /**
     * One cached pool is shared by every instance; it creates threads on demand, so concurrent
     * survey operations do not wait on each other.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * @return The handle
     * @hidden
     */
    @Override
    long getHandle() {
        return this.handle;
    }

    /**
     * Starts call survey operation.
     *
     * @return The call survey to expose issues.
     */
    public CompletableFuture<CallSurvey> startSurvey() {
        return CompletableFuture.supplyAsync(new Supplier<CallSurvey>() {
            @Override
            public CallSurvey get() {
                Out<Long> callSurvey = new Out<>();
                NativeLibraryHelpers.checkStatus(
                    SurveyCallFeature.this.handle,
                    NativeLibrary.sam_survey_call_feature_start_survey(SurveyCallFeature.this.handle, callSurvey));
                // Passing true makes the new wrapper the owner of the reference the native call
                // returned.
                return CallSurvey.getInstance(callSurvey.value, true);
            }
        }, executor);
    }

    private CompletableFuture<CallSurveyResult> submitSurveyInternal(CallSurvey answers) {
        final CallSurvey submittedAnswers = answers;

        return CompletableFuture.supplyAsync(new Supplier<CallSurveyResult>() {
            @Override
            public CallSurveyResult get() {
                // A null survey is sent to the native side as handle 0.
                long sa = (submittedAnswers != null) ? submittedAnswers.getHandle() : 0;
                Out<Long> result = new Out<>();
                NativeLibraryHelpers.checkStatus(
                    SurveyCallFeature.this.handle,
                    NativeLibrary.sam_survey_call_feature_submit_survey_internal(
                        SurveyCallFeature.this.handle, sa, result));
                return CallSurveyResult.getInstance(result.value, true);
            }
        }, executor);
    }

    /**
     * Submits the survey for a call.
     *
     * @param answers - The call survey to submit the answers.
     * @return The surveys results.
     */
    public CompletableFuture<CallSurveyResult> submitSurvey(CallSurvey answers) {
        // Overall issues are filled from the call issues and each other category is rewritten
        // through its setter before submission; a null answers argument throws
        // NullPointerException here, before the async step that maps null to 0.
        answers.setOverallIssues(answers.getCallIssues())
                .setAudioIssues(answers.getAudioIssues())
                .setVideoIssues(answers.getVideoIssues())
                .setScreenShareIssues(answers.getScreenShareIssues());
        return submitSurveyInternal(answers);
    }
}
