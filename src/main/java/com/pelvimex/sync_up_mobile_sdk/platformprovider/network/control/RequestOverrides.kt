package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control

/**
 * A set of overrides per request.
 */
data class RequestOverrides(
    val retryOptions: RetryOptions? = null,
    val responseStrategy: ResponseStrategy? = null,
    val timeoutOptions: TimeoutOptions? = null) {

    /**
     * Only Builder.build() reaches this constructor. Arguments are matched by name here because
     * Builder lists timeout before strategy while this class lists strategy before timeout.
     */
    private constructor(builder: Builder) : this(
        builder.retryOptions,
        builder.responseStrategy,
        builder.timeoutOptions)

    /**
     * Builder class which is useful for setting multiple variables
     */
    class Builder(
        internal var retryOptions: RetryOptions? = null,
        internal var timeoutOptions: TimeoutOptions? = null,
        internal var responseStrategy: ResponseStrategy? = null
    ) {
        /**
         * Set the response strategy override.
         *
         * @param responseStrategy An instance of [ResponseStrategy].
         */
        fun responseStrategy(responseStrategy: ResponseStrategy) = apply {
            // Each setter returns the same builder so calls can be chained. Setting a value again
            // replaces the earlier one.
            this.responseStrategy = responseStrategy
        }

        /**
         * Set the retry options overrides.
         *
         * @param retryOptions An instance of [RetryOptions].
         */
        fun retryOptions(retryOptions: RetryOptions) = apply {
            // There is no setter that clears a value back to null. Only the Builder constructor
            // can pass null.
            this.retryOptions = retryOptions
        }

        /**
         * Set the timeout options overrides.
         *
         * @param timeoutOptions An instance of [TimeoutOptions].
         */
        fun timeoutOptions(timeoutOptions: TimeoutOptions) = apply {
            this.timeoutOptions = timeoutOptions
        }

        /**
         * Build the [RequestOverrides] object used for overrides.
         */
        fun build() = RequestOverrides(this)
    }
}
