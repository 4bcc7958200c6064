/*
 * Holds video limits, defaulting to 1280 height, 720 width and 30 frames per second.
 */
package videocall

data class VideoConfiguration(
    val videoMaxConstraintHeight: Int = 1280,
    val videoMaxConstraintWidth: Int = 720,
    val videoMaxFPS: Int = 30
)
