package com.pelvimex.sync_up_mobile.video_calling_engine.azure

import com.azure.android.communication.calling.RemoteVideoStream
import com.azure.android.communication.calling.VideoStreamRenderer
import com.azure.android.communication.calling.VideoStreamRendererView

/**
 * The renderer fields are mutable so they can be attached or cleared later while the stream stays
 * fixed.
 */
data class StreamData(
  val stream: RemoteVideoStream?,
  var renderer: VideoStreamRenderer?,
  var rendererView: VideoStreamRendererView?
)
