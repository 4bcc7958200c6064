/*
 * Pairs a remote video stream, fixed at construction, with a renderer and a renderer view that are
 * nullable and can be reassigned later.
 */
package com.pelvimex.sync_up_mobile.video_calling_engine.azure

import com.azure.android.communication.calling.RemoteVideoStream
import com.azure.android.communication.calling.VideoStreamRenderer
import com.azure.android.communication.calling.VideoStreamRendererView

class StreamData(
    val stream: RemoteVideoStream,
    var renderer: VideoStreamRenderer?,
    var rendererView: VideoStreamRendererView?
)
