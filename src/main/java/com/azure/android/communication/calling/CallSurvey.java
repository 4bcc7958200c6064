/*
 * Wraps a native call-survey object that holds per-area scores and per-area issue sets (overall,
 * audio, video, screen share). Scores live only in native code and are read or written by handle.
 * Issue sets are stored in Java fields and pushed to native code as a long produced by
 * InternalObjectHelpers.enumSetToLong, so their getters return the last set value, not a native
 * read. Varargs setters build an EnumSet and delegate to the EnumSet setters. Instances come from
 * getInstance through ProjectedObjectCache, and the native reference is released in finalize.
 */
package com.azure.android.communication.calling;

import java.util.Arrays;
import java.util.EnumSet;

/**
 *
 * Call Survey 数据
 */
public final class CallSurvey {

    /* package */ long handle;

    /* package */ static CallSurvey getInstance(final long handle, boolean owned) {
        // Owned handles are adopted. On a cache hit, the listener releases the surplus reference.
        if (owned) {
            return ProjectedObjectCache.getOrCreate(
                    handle,
                    ModelClass.CallSurvey,
                    CallSurvey.class,
                    true,
                    new ProjectedObjectCacheListener() {
                        @Override
                        public void onCacheHit() {
                            // 缓存中已存在该对象，释放多余的本机引用
                            NativeLibrary.sam_call_survey_release(handle);
                        }
                    });
        }
        return ProjectedObjectCache.getOrCreate(
                handle,
                ModelClass.CallSurvey,
                CallSurvey.class,
                false);
    }

    /* package */ CallSurvey(long value, boolean addref) {
        // addref false means the constructor takes its own reference. True keeps the existing one.
        handle = value;
        if (!addref) {
            NativeLibrary.sam_call_survey_addref(handle);
        }
        ProjectedObjectCache.add(this, handle);
    }

    /**
     * CallSurvey 随附的反馈 AudioIssues 列表。
     */
    private EnumSet<AudioIssue> audioIssues;

    /**
     * Sends the encoded audio issue set to native code. Failures surface through checkStatus.
     */
    private void applyAudioIssues(final long value) {
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_survey_apply_audio_issues(
                        this.handle,
                        value
                )
        );
    }

    /**
     * 将应用 CallSurvey 的整体反馈 CallIssues 的列表。
     */
    private EnumSet<CallIssue> callIssues;

    /**
     * 设置整体反馈问题
     * @param value 此调查的反馈
     */
    private void applyOverallIssues(final long value) {
        // The long parameter is the encoded EnumSet produced by enumSetToLong.
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_survey_apply_overall_issues(
                        this.handle,
                        value
                )
        );
    }

    /**
     * 将应用 CallSurvey 的屏幕共享反馈 ScreenShareIssue 的列表。
     */
    private EnumSet<ScreenShareIssue> screenShareIssues;

    /**
     * Pushes the encoded screen-share issue set to native code.
     */
    private void applyScreenShareIssues(final long value) {
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_survey_apply_screen_share_issues(
                        this.handle,
                        value
                )
        );
    }

    /**
     * CallSurvey 随附的反馈 VideoIssues 列表。
     */
    private EnumSet<VideoIssue> videoIssues;

    /**
     * Pushes the encoded video issue set to native code.
     */
    private void applyVideoIssues(final long value) {
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_survey_apply_video_issues(
                        this.handle,
                        value
                )
        );
    }

    /**
     * 释放此 CallSurvey 实例所对应的本机对象。
     */
    @Override
    protected void finalize() {
        // Releases the held reference, then zeroes handle.
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_survey_release(this.handle));
        this.handle = 0;
    }

    /**
     * 获取此 CallSurvey 的 AudioIssues 列表。
     *
     * @return 音频问题
     */
    public EnumSet<AudioIssue> getAudioIssues() {
        // Returns the Java field, which is null until setAudioIssues runs. The stored set is the
        // caller's own instance, so mutating it later changes this result without updating native
        // code.
        return audioIssues;
    }

    /**
     * 获取此 CallSurvey 的 AudioScore。
     *
     * @return 音频得分
     */
    public CallSurveyScore getAudioScore() {
        Out<Long> r = new Out<Long>();
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_survey_get_audio_score(
                        this.handle,
                        r
                )
        );
        // A zero handle maps to null. Otherwise the score is adopted as owned.
        return (r.value != 0 ? CallSurveyScore.getInstance(r.value, true) : null);
    }

    /**
     * 获取此 CallSurvey的 CallIssues 列表。
     *
     * @return 问题
     */
    public EnumSet<CallIssue> getCallIssues() {
        // Backed by the callIssues field, which setOverallIssues assigns. The value is null until
        // that setter is called.
        return callIssues;
    }

    /* package */ long getHandle() {
        return this.handle;
    }

    /**
     * 获取此 CallSurvey 的 OverallScore。
     *
     * @return 总分
     */
    public CallSurveyScore getOverallScore() {
        // Reads the overall score handle from native code.
        Out<Long> r = new Out<Long>();
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_survey_get_overall_score(
                        this.handle,
                        r
                )
        );
        // Zero becomes null. Any other handle is wrapped as owned.
        return (r.value != 0 ? CallSurveyScore.getInstance(r.value, true) : null);
    }

    /**
     * 获取此 CallSurvey 的 ScreenShareIssues 列表。
     *
     * @return 屏幕共享问题
     */
    public EnumSet<ScreenShareIssue> getScreenShareIssues() {
        // Returns the field set by setScreenShareIssues, or null if it was never set.
        return screenShareIssues;
    }

    /**
     * 获取此 CallSurvey 的 ScreenShareScore。
     *
     * @return 屏幕共享分数
     */
    public CallSurveyScore getScreenShareScore() {
        // Reads the screen-share score handle from native code.
        Out<Long> r = new Out<Long>();
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_survey_get_screen_share_score(
                        this.handle,
                        r
                )
        );
        // Zero becomes null. Any other handle is wrapped as owned.
        return (r.value != 0 ? CallSurveyScore.getInstance(r.value, true) : null);
    }

    /**
     * 获取此 CallSurvey 的 VideoIssues 列表。
     *
     * @return 视频问题
     */
    public EnumSet<VideoIssue> getVideoIssues() {
        // Returns the field set by setVideoIssues, or null if it was never set.
        return videoIssues;
    }

    /**
     * 获取此 CallSurvey 的 VideoScore。
     *
     * @return 视频分数
     */
    public CallSurveyScore getVideoScore() {
        // Reads the video score handle from native code.
        Out<Long> r = new Out<Long>();
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_survey_get_video_score(
                        this.handle,
                        r
                )
        );
        // Zero becomes null. Any other handle is wrapped as owned.
        return (r.value != 0 ? CallSurveyScore.getInstance(r.value, true) : null);
    }

    /**
     * 设置此 CallSurvey 实例的 AudioIssues。
     *
     * @param value 此调查的音频问题
     *
     * @return 用于链式调用的 CallSurvey 实例
     */
    public CallSurvey setAudioIssues(final EnumSet<AudioIssue> value) {
            // The field is assigned before the native call, so if checkStatus throws,
            // getAudioIssues still returns the new set.
            audioIssues = value;
            applyAudioIssues(InternalObjectHelpers.enumSetToLong(getAudioIssues()));
        return this;
    }

    /**
     * 设置此 CallSurvey 实例的 AudioScore。
     *
     * @param score 此调查的音频得分
     *
     * @return 用于链式调用的 CallSurvey 实例
     */
    public CallSurvey setAudioScore(final CallSurveyScore score) {
        // Null becomes handle 0 in the native call.
        long score_handle = (score != null ? score.getHandle() : 0);
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_survey_set_audio_score(
                        this.handle,
                        score_handle
                )
        );
        return this;
    }

    /**
     * 设置此 CallSurvey 实例的 CallIssues。
     *
     * @param value 此调查的 CallIssue 实例
     *
     * @return 用于链式调用的 CallSurvey 实例
     */
    public CallSurvey setOverallIssues(final EnumSet<CallIssue> value) {
            // Stored in callIssues, the field read by getCallIssues. The Java value is updated
            // even if the native apply then fails.
            callIssues = value;
            applyOverallIssues(InternalObjectHelpers.enumSetToLong(getCallIssues()));
        return this;
    }

    /**
     * 设置此 CallSurvey 实例的 OverallScore。
     *
     * @param score 此调查的分数值
     *
     * @return 用于链式调用的 CallSurvey 实例
     */
    public CallSurvey setOverallScore(final CallSurveyScore score) {
        // Null becomes handle 0 in the native call.
        long score_handle = (score != null ? score.getHandle() : 0);
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_survey_set_overall_score(
                        this.handle,
                        score_handle
                )
        );
        return this;
    }

    /**
     * 为此 CallSurvey 实例设置 ScreenShareIssues。
     *
     * @param value 此调查的屏幕共享问题。
     *
     * @return 用于链式调用的 CallSurvey 实例
     */
    public CallSurvey setScreenShareIssues(final EnumSet<ScreenShareIssue> value) {
            // Assigned first, then encoded and applied. The field keeps the new value even if the
            // native call fails.
            screenShareIssues = value;
            applyScreenShareIssues(InternalObjectHelpers.enumSetToLong(getScreenShareIssues()));
        return this;
    }

    /**
     * 为此 CallSurvey 实例设置 ScreenShareScore。
     *
     * @param score 此调查的 ScreenShare 分数。
     *
     * @return 用于链式调用的 CallSurvey 实例
     */
    public CallSurvey setScreenShareScore(final CallSurveyScore score) {
        // Null becomes handle 0 in the native call.
        long score_handle = (score != null ? score.getHandle() : 0);
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_survey_set_screen_share_score(
                        this.handle,
                        score_handle
                )
        );
        return this;
    }

    /**
     * 为此 CallSurvey 实例设置 VideoIssues。
     *
     * @param value 此调查的视频问题。
     *
     * @return 用于链式调用的 CallSurvey 实例
     */
    public CallSurvey setVideoIssues(final EnumSet<VideoIssue> value) {
            // Assigned first, then encoded and applied to native code.
            videoIssues = value;
            applyVideoIssues(InternalObjectHelpers.enumSetToLong(getVideoIssues()));
        return this;
    }

    /**
     * 为此 CallSurvey 实例设置 VideoScore。
     *
     * @param score 此调查的 VideoScore。
     *
     * @return 用于链式调用的 CallSurvey 实例
     */
    public CallSurvey setVideoScore(final CallSurveyScore score) {
        // Null becomes handle 0 in the native call.
        long score_handle = (score != null ? score.getHandle() : 0);
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_survey_set_video_score(
                        this.handle,
                        score_handle
                )
        );
        return this;
    }

    /**
     * 为此 CallSurvey 实例设置 AudioIssues。
     *
     * @param audioIssues 此调查的音频问题。
     *
     * @return 用于链式调用的 CallSurvey 实例
     */
    public CallSurvey setAudioIssues(final AudioIssue... audioIssues) {
        // EnumSet.copyOf throws IllegalArgumentException on an empty collection, so zero arguments
        // take the noneOf branch. Duplicates collapse: passing the same issue twice gives a
        // one-element set. A null element makes copyOf throw.
        return setAudioIssues(audioIssues.length == 0 ? EnumSet.noneOf(AudioIssue.class)
                : EnumSet.copyOf(Arrays.asList(audioIssues)));
    }

    /**
     * Overall-issue counterpart of the varargs audio setter, with the same empty-array branch,
     * ending in setOverallIssues(EnumSet).
     */
    public CallSurvey setOverallIssues(final CallIssue... callIssues) {
        return setOverallIssues(callIssues.length == 0 ? EnumSet.noneOf(CallIssue.class)
                : EnumSet.copyOf(Arrays.asList(callIssues)));
    }

    /**
     * Varargs form for screen-share issues. An empty array gives an empty set, not an exception.
     */
    public CallSurvey setScreenShareIssues(final ScreenShareIssue... screenShareIssues) {
        return setScreenShareIssues(screenShareIssues.length == 0 ? EnumSet.noneOf(ScreenShareIssue.class)
                : EnumSet.copyOf(Arrays.asList(screenShareIssues)));
    }

    /**
     * Varargs form for video issues, with the same empty-array handling as the other three.
     */
    public CallSurvey setVideoIssues(final VideoIssue... videoIssues) {
        return setVideoIssues(videoIssues.length == 0 ? EnumSet.noneOf(VideoIssue.class)
                : EnumSet.copyOf(Arrays.asList(videoIssues)));
    }
}
