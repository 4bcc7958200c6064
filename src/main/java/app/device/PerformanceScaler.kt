package app.device

/**
 * Interface for scaling values based on device performance
 */
internal interface PerformanceScaler {
    /**
     * Both variants take an unscaled value and return its scaled form.
     */
    fun scaleLong(original: Long): Long
    fun scaleInt(original: Int): Int
}
