/*
 * Wraps a native rating-scale object holding three integers: an inclusive lower bound, an
 * inclusive upper bound, and a low-score threshold. Each getter reads its value from native code
 * through an Out holder. Each setter passes its value unchanged and returns this for chaining. The
 * public constructor creates a new native object, while getInstance adopts or shares an existing
 * handle through ProjectedObjectCache. The native reference is released in finalize.
 */
package com.azure.android.communication.calling;

/**
 * 通话调查评级范围值。
 */
public final class CallSurveyRatingScale {

    /* package */ long handle;

    /* package */ static CallSurveyRatingScale getInstance(final long handle, boolean owned) {
        // Owned handles are adopted. On a cache hit, the surplus reference is released by the
        // listener.
        if (owned) {
            return ProjectedObjectCache.getOrCreate(
                    handle,
                    ModelClass.CallSurveyRatingScale,
                    CallSurveyRatingScale.class,
                    true,
                    new ProjectedObjectCacheListener() {
                        @Override
                        public void onCacheHit() {
                            // 缓存中已存在该对象，释放多余的本机引用
                            NativeLibrary.sam_call_survey_rating_scale_release(handle);
                        }
                    });
        }
        return ProjectedObjectCache.getOrCreate(
                handle,
                ModelClass.CallSurveyRatingScale,
                CallSurveyRatingScale.class,
                false);
    }

    /* package */ CallSurveyRatingScale(long value, boolean addref) {
        // addref false means the constructor takes its own reference through
        // sam_call_survey_rating_scale_addref. True keeps the existing one.
        handle = value;
        if (!addref) {
            NativeLibrary.sam_call_survey_rating_scale_addref(handle);
        }
        // Cached under its handle so later getInstance calls return this wrapper.
        ProjectedObjectCache.add(this, handle);
    }

    /**
     * 释放此 CallSurveyRatingScale 实例所对应的本机对象。
     */
    @Override
    protected void finalize() {
        // Releases the held reference, then zeroes handle.
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_survey_rating_scale_release(this.handle));
        this.handle = 0;
    }

    /* package */ long getHandle() {
        return this.handle;
    }

    /**
     * 获取“低”评级分数的值。
     *
     * @return 低分的值
     */
    public int getLowScoreThreshold() {
        // The native call writes the threshold into this holder.
        Out<Integer> r = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_survey_rating_scale_get_low_score_threshold(
                        this.handle,
                        r
                )
        );
        // Unboxes the Integer. If the holder were left unset, this line would throw
        // NullPointerException.
        return r.value;
    }

    /**
     * 获取评级尺度的下限（inclusive）。
     *
     * @return 评级尺度下限
     */
    public int getLowerBound() {
        // Reads the inclusive lower bound through an Out holder.
        Out<Integer> r = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_survey_rating_scale_get_lower_bound(
                        this.handle,
                        r
                )
        );
        // Unboxed from the holder the native call filled.
        return r.value;
    }

    /**
     * 获取此 CallSurveyRatingScale 的值范围的上限（inclusive）。
     *
     * @return 评分范围上限
     */
    public int getUpperBound() {
        // Reads the inclusive upper bound through an Out holder.
        Out<Integer> r = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_survey_rating_scale_get_upper_bound(
                        this.handle,
                        r
                )
        );
        // Unboxed from the holder the native call filled.
        return r.value;
    }

    /**
     * 设置“低分”评分范围的值。
     *
     * @param value 此等级范围内 Low 范围的低分数的值。
     *
     * @return 用于链式调用的 CallSurveyRatingScale 实例
     */
    public CallSurveyRatingScale setLowScoreThreshold(final int value) {
        // The threshold is passed unchanged. The Java side does not compare it with the bounds.
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_survey_rating_scale_set_low_score_threshold(
                        this.handle,
                        value
                )
        );
        // Returning this lets a scale be built in one chain, for example setLowerBound, then
        // setUpperBound, then setLowScoreThreshold.
        return this;
    }

    /**
     * 设置此 CallSurveyRatingScale 值范围的下限（inclusive）。
     *
     * @param value 此值范围的下限值。
     *
     * @return 用于链式调用的 CallSurveyRatingScale 实例
     */
    public CallSurveyRatingScale setLowerBound(final int value) {
        // The value is sent to native code as given.
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_survey_rating_scale_set_lower_bound(
                        this.handle,
                        value
                )
        );
        return this;
    }

    /**
     * 为此 CallSurveyRatingScale 的值范围设置上限（inclusive）。
     *
     * @param value 此值范围的上限值。
     *
     * @return 用于链式调用的 CallSurveyRatingScale 实例
     */
    public CallSurveyRatingScale setUpperBound(final int value) {
        // The value is sent to native code as given.
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_survey_rating_scale_set_upper_bound(
                        this.handle,
                        value
                )
        );
        return this;
    }

    /** 建议的创建 CallSurveyRatingScale 类型的新本机对象的方法。 */
    public CallSurveyRatingScale() {
        // Receives the handle of the newly created native object.
        Out<Long> result = new Out<Long>();
        Status status = NativeLibrary.sam_call_survey_rating_scale_create(result);
        // The handle is assigned inside the argument list, before checkStatus evaluates the
        // status.
        NativeLibraryHelpers.checkStatus(
                (this.handle = result.value),
                status
        );
        // Only reached after a successful status check, so the cache never receives a failed
        // creation.
        ProjectedObjectCache.add(this, handle);
    }
}
