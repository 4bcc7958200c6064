/*
 * Maps each of the app's two video scaling choices onto the matching ScalingMode value in the
 * Azure calling SDK.
 */
package com.pelvimex.sync_up_mobile.video_calling_engine

import com.azure.android.communication.calling.ScalingMode

enum class VideoScalingMode {
  CROP,
  FIT;

  fun toScalingMode(): ScalingMode =
    when (this) {
      CROP -> ScalingMode.CROP
      FIT -> ScalingMode.FIT
    }
}
