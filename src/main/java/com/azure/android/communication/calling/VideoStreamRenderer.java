/*
 * Creates and owns the renderer that draws one local or remote video stream, and reports view
 * lifecycle telemetry for it. A static map keyed by stream handle holds the live
 * IVideoStreamRenderer, allowing one renderer per stream. Construction adds the map entry and
 * dispose removes it, while createView and getSize look it up, so both stop working once the
 * renderer is disposed. Events from the underlying renderer reach RendererListenerInternal, which
 * forwards them to every listener added with addRendererListener.
 */
package com.azure.android.communication.calling;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Used to render either local or remote video streams. */
public final class VideoStreamRenderer {
    // Map of videoStreamRenderer instances keyed by stream handle, used only for renderer creation and
    // removal
    private static Map<Long, IVideoStreamRenderer> videoStreamRendererMap = new HashMap<>();
    /**
     * Telemetry object for this renderer's stream. Every createView and dispose call reports an
     * attempt through it, followed by a success or a failure.
     */
    ViewLifecycleTelemetryEvent viewLifecycleEvent;
    private RendererListenerInternal listener;
    private ArrayList<RendererListener> rendererListenerList = new ArrayList<>();
    /**
     * Native stream handle, used as the key into the static renderer map.
     */
    private long handle;
    private Context context;

    public VideoStreamRenderer(LocalVideoStream localVideoStream, Context context) {
        this(localVideoStream.handle, context, localVideoStream);
    }

    public VideoStreamRenderer(RemoteVideoStream remoteVideoStream, Context context) {
        this(remoteVideoStream.handle, context, remoteVideoStream);
    }

    private VideoStreamRenderer(long handle, Context context, CallVideoStream videoStream) {
        // A second renderer is refused for any stream whose current renderer has not been
        // disposed.
        if (videoStreamRendererMap.containsKey(handle)) {
            throw new CallingCommunicationException(CallingCommunicationErrors.MULTIPLE_RENDERERS_NOT_SUPPORTED);
        }

        this.handle = handle;
        this.context = context;
        // CreateInstance also stores the new renderer in the static map, which is where every
        // later call finds it.
        IVideoStreamRenderer videoStreamRenderer = CreateInstance(handle, context, videoStream);
        this.listener = new RendererListenerInternal();
        // The internal listener is set before any view exists, so events from any preview started
        // later pass through it to the current listener list.
        videoStreamRenderer.SetRendererListener(this.listener);
        // A new random UUID identifies this view in the telemetry.
        switch (videoStream.getType()) {
            case LOCAL_OUTGOING:
                viewLifecycleEvent = ViewLifecycleTelemetryEvent.createForLocalStream(UUID.randomUUID(),
                        (LocalVideoStream) videoStream);
                break;
            case REMOTE_INCOMING:
                viewLifecycleEvent = ViewLifecycleTelemetryEvent.createForRemoteStream(UUID.randomUUID(),
                        (RemoteVideoStream) videoStream);
                break;
        }
    }

    public void addRendererListener(RendererListener listener) {
        rendererListenerList.add(listener);
    }

    /**
     * Creates a view for the video stream renderer and starts streaming into the view.
     *
     * @return VideoStreamRendererView
     */
    public VideoStreamRendererView createView() {
        // Defaults to CROP scaling.
        return createView(new CreateViewOptions(ScalingMode.CROP));
    }

    /**
     * Dispose the video stream renderer. Disposes all underlying view, stops video streaming and releases
     * all resources for tis renderer.
     */
    public void dispose() {
        // After a successful dispose the map entry is gone, so a repeated call only sends the
        // attempt event. A new renderer may then be built for the same stream.
        viewLifecycleEvent.sendDisposeViewAttempt();
        IVideoStreamRenderer videoStreamRenderer = videoStreamRendererMap.get(handle);
        try {
            if (videoStreamRenderer != null) {
                videoStreamRenderer.StopPreview();
                VideoStreamRenderer.RemoveInstance(handle);
                viewLifecycleEvent.sendDisposeViewSuccess();
            }
        } catch (Exception ex) {
            // Failures while stopping the preview are reported to telemetry and are not rethrown.
            viewLifecycleEvent.sendDisposeViewFailed(ex.getLocalizedMessage());
        }
    }

    /** Returns the stream size for this renderer. */
    public StreamSize getSize() {
        IVideoStreamRenderer videoStreamRenderer = videoStreamRendererMap.get(handle);
        if (videoStreamRenderer != null) {
            return videoStreamRenderer.GetVideoFrameSize();
        }
        return null;
    }

    public void removeRendererListener(RendererListener listener) {
        rendererListenerList.remove(listener);
    }

    /**
     * Creates a view for the video stream renderer and starts streaming into the view.
     *
     * @param createViewOptions Options to set scaling modes when rendering
     * @return VideoStreamRendererView
     */
    public VideoStreamRendererView createView(CreateViewOptions createViewOptions) {
        viewLifecycleEvent.sendCreateViewAttempt();
        IVideoStreamRenderer videoStreamRenderer = videoStreamRendererMap.get(handle);
        // A missing entry means dispose has already run for this stream.
        if (videoStreamRenderer == null) {
            viewLifecycleEvent.sendCreateViewFailed("VideoStreamRenderer is already disposed");
            throw new RuntimeException("VideoStreamRenderer is already disposed");
        }

        try {
            VideoStreamView videoStreamView = videoStreamRenderer.StartPreview(createViewOptions);
            VideoStreamRendererView videoStreamRendererView = new VideoStreamRendererView(context, videoStreamView);
            // The success event carries the new view's width and height as read immediately after
            // construction.
            viewLifecycleEvent.sendCreateViewSuccess(videoStreamRendererView.getWidth(), videoStreamRendererView.getHeight());
            return videoStreamRendererView;
        } catch (Exception e) {
            viewLifecycleEvent.sendCreateViewFailed(e.getLocalizedMessage());
            // Failures are reported and then rethrown to the caller.
            throw e;
        }
    }

    /**
     * Picks the concrete renderer by stream type and records it in the static map under the
     * handle, replacing any earlier entry for that handle.
     */
    static IVideoStreamRenderer CreateInstance(long handle, Context context,
            CallVideoStream videoStream) {
        IVideoStreamRenderer videoStreamRenderer = null;
        switch (videoStream.getType()) {
            case LOCAL_OUTGOING:
                videoStreamRenderer = new LocalOutgoingVideoStreamRenderer(context, (LocalVideoStream) videoStream);
                break;
            case REMOTE_INCOMING:
                videoStreamRenderer = new RemoteIncomingVideoStreamRenderer(context, (RemoteVideoStream) videoStream);
                break;
        }
        // Add instance to global map
        videoStreamRendererMap.put(handle, videoStreamRenderer);
        return videoStreamRendererMap.get(handle);
    }

    /**
     * Returns null when no renderer is registered for the handle.
     */
    static IVideoStreamRenderer GetInstance(long handle) {
        // Get instance from global map
        if (videoStreamRendererMap.containsKey(handle)) {
            return videoStreamRendererMap.get(handle);
        }
        return null;
    }

    /**
     * Removing a handle that is absent does nothing.
     */
    static void RemoveInstance(long handle) {
        if (videoStreamRendererMap.containsKey(handle)) {
            videoStreamRendererMap.remove(handle);
        }
    }

    /**
     * Fans renderer events out to the outer renderer's listener list, in the order the listeners
     * were added.
     */
    private class RendererListenerInternal implements RendererListener {

        @Override
        public void onFirstFrameRendered() {
            for (RendererListener listener : rendererListenerList) {
                listener.onFirstFrameRendered();
            }
        }

        @Override
        public void onRendererFailedToStart() {
            for (RendererListener listener : rendererListenerList) {
                listener.onRendererFailedToStart();
            }
        }
    }
}
