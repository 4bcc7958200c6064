/*
 * Scales values by the factor from PerformanceSettings, with both Int and Long going through one
 * Long-based path.
 */
package app.device

import deviceperformance.PerformanceSettings

/**
 * Implementation of PerformanceScaler that uses PerformanceSettings
 */
internal class DevicePerformanceScaler(
    private val devicePerformanceClassHelper: PerformanceSettings
) : PerformanceScaler {

    private fun scaleByPerformance(original : Long): Long {
        val scaleFactor = devicePerformanceClassHelper.getScaleFactor()
        // If the factor is fractional, toLong truncates the product, e.g. 333 with 1.5 gives 499.
        return (original * scaleFactor).toLong()
    }

    override fun scaleLong(original: Long): Long {
        return scaleByPerformance(original)
    }

    override fun scaleInt(original: Int): Int {
        // Narrowing with toInt keeps only the low 32 bits when the scaled value exceeds Int range.
        return scaleByPerformance(original.toLong()).toInt()
    }
}
