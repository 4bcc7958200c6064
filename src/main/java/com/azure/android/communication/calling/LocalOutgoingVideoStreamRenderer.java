/*
 * Drives the local camera preview for one LocalVideoStream, known to native code by a random
 * renderer id. StartPreview builds a LocalOutgoingVideoStreamView and asks the stream to start a
 * preview under that id. Binding events with the same id then drive the view: CREATED initializes
 * it, and RELEASED or FAILED tears it down. Each device switch queues a future that the next
 * matching device-info update completes in order. isStarted allows only one active preview, and
 * close disposes and detaches the device-info listener.
 */
package com.azure.android.communication.calling;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.UUID;

import java9.util.concurrent.CompletableFuture;

class LocalOutgoingVideoStreamRenderer implements IVideoStreamRenderer, VideoBindingEventStateChangedListener,
    VideoFrameSizeChangedListener, VideoDeviceInfoUpdatedListener, Closeable {
    private static final String TAG = "LocalOutgoingVideoStreamRenderer";

    private LocalVideoStream localVideoStream;
    private final String rendererId;
    private final Context context;
    private LocalOutgoingVideoStreamView videoStreamView;
    private boolean isStarted = false;
    private boolean listenersRemoved = false;
    /**
     * Futures from SwitchVideoDeviceInfo, completed first in, first out, one per device-info
     * update for this renderer; the ArrayDeque has no locking.
     */
    private final Queue<CompletableFuture<Void>> switchSourcePendingCallbackQueue;

    LocalOutgoingVideoStreamRenderer(Context context, LocalVideoStream localVideoStream) {
        this.context = context;
        this.localVideoStream = localVideoStream;
        this.localVideoStream.addOnBindingEventStateChangedListenerInternal(this);
        this.localVideoStream.addOnFrameSizeChangedListenerInternal(this);
        this.localVideoStream.addOnDeviceInfoUpdatedListenerInternal(this);
        rendererId = UUID.randomUUID().toString();
        switchSourcePendingCallbackQueue = new ArrayDeque<>();
    }

    /**
     * The device-info listener is left attached here; only close removes it. listenersRemoved
     * keeps the two removals from running twice.
     */
    private void Dispose() {
        // Only tear down when no new preview has been started in the meantime.
        if (!this.isStarted) {
            Log.debug1(TAG, "Dispose");
            if (!this.listenersRemoved) {
                this.localVideoStream.removeOnBindingEventStateChangedListenerInternal(this);
                this.localVideoStream.removeOnFrameSizeChangedListenerInternal(this);
                this.listenersRemoved = true;
            }
            if (this.videoStreamView != null) {
                this.videoStreamView.Dispose();
                this.videoStreamView = null;
            }
        }
    }

    /**
     * Stays true until a frame size change arrives while rendererListener is set, so
     * onFirstFrameRendered fires at most once per renderer.
     */
    private boolean isFirstFrame = true;
    private RendererListener rendererListener;

    /**
     * Delegates to the view, so it needs a view created by StartPreview and not yet disposed.
     */
    public StreamSize GetVideoFrameSize() {
        return videoStreamView.GetVideoFrameSize();
    }

    public void SetRendererListener(RendererListener rendererListener) {
        this.rendererListener = rendererListener;
    }

    /**
     * The view is built before startPreviewNative, so a CREATED event for this renderer id finds a
     * view to Init. Listeners removed by an earlier Dispose are re-added, and a view left from an
     * earlier preview is disposed.
     */
    public VideoStreamView StartPreview(CreateViewOptions createViewOptions) {
        if (isStarted) {
            throw new CallingCommunicationException(CallingCommunicationErrors.MULTIPLE_VIEWS_NOT_SUPPORTED);
        }

        isStarted = true;
        if (listenersRemoved) {
            localVideoStream.addOnBindingEventStateChangedListenerInternal(this);
            localVideoStream.addOnFrameSizeChangedListenerInternal(this);
            listenersRemoved = false;
        }
        if (videoStreamView != null) {
            videoStreamView.Dispose();
        }
        videoStreamView = new LocalOutgoingVideoStreamView(context, localVideoStream, createViewOptions.getScalingMode());
        Log.debug1(TAG, "StartPreview rendererId: %s localVideoStream: %d", rendererId,
            System.identityHashCode(localVideoStream));
        localVideoStream.startPreviewNative(rendererId);

        return videoStreamView;
    }

    /**
     * Only clears isStarted and stops the native preview; the view remains until a RELEASED or
     * FAILED event or close disposes it.
     */
    public void StopPreview() {
        if (isStarted) {
            isStarted = false;
            Log.debug1(TAG, "StopPreview rendererId: %s localVideoStream: %d", rendererId, System.identityHashCode(localVideoStream));
            localVideoStream.stopPreviewNative(rendererId);
        }
    }

    /**
     * When no preview is started nothing happens and the future is not completed here. The future
     * is queued before the native switch so the matching update event can complete it.
     */
    void SwitchVideoDeviceInfo(VideoDeviceInfo videoDeviceInfo, CompletableFuture<Void> completableFuture) {
        if (isStarted) {
            switchSourcePendingCallbackQueue.add(completableFuture);
            Log.debug1(TAG, "SwitchVideoDeviceInfo rendererId: %s localVideoStream: %d", rendererId, System.identityHashCode(localVideoStream));
            videoStreamView.UnregisterSurfaceTexture();
            localVideoStream.switchVideoDeviceInfoNative(rendererId, videoDeviceInfo);
        }
    }

    public void close() throws IOException {
        Dispose();
        this.localVideoStream.removeOnDeviceInfoUpdatedListenerInternal(this);
    }

    @Override
    public void onVideoBindingEventStateChanged(VideoBindingEventStateChangedEvent event) {
        // Events for other renderer ids on the same stream are ignored.
        if (!rendererId.equals(event.getRendererId())) {
            Log.debug1(TAG, "OnVideoBindingEventStateChanged returning because the event belongs to a different renderer");
            return;
        }
        Log.debug1(TAG, "OnVideoBindingEventStateChanged state: %s, rendererId: %s, videoBindingEventId: %s", event.getState().toString(),
            event.getRendererId(), event.getVideoBindingEventId());
        switch (event.getState()) {
            case CREATED:
                if (isStarted) {
                    videoStreamView.Init(localVideoStream.getPreviewId());
                }
                break;
            case RELEASED:
                Dispose();
                break;
            case FAILED:
                Dispose();
                // FAILED notifies the listener only after the view is disposed.
                if (rendererListener != null) {
                    rendererListener.onRendererFailedToStart();
                }
        }
    }

    @Override
    public void onVideoDeviceInfoUpdated(VideoDeviceInfoUpdatedEvent videoDeviceInfoUpdatedEvent) {
        if (!rendererId.equals(videoDeviceInfoUpdatedEvent.getRendererId())) {
            Log.debug1(TAG, "OnVideoDeviceInfoUpdated returning because the event belongs to a different renderer");
            return;
        }
        Log.debug1(TAG, "OnVideoDeviceInfoUpdated");
        if (!switchSourcePendingCallbackQueue.isEmpty()) {
            switchSourcePendingCallbackQueue.remove().complete(null);
        }
    }

    @Override
    public void onVideoFrameSizeChanged(VideoFrameSizeChangedEvent event) {
        // Unlike the other handlers, this one does not filter by renderer id.
        Log.debug1(TAG, "OnFrameSizeChanged previewVideoId: %d, w: %d x h: %d",
            this.localVideoStream.getPreviewId(), event.getWidth(), event.getHeight());

        videoStreamView.UpdateVideoFrameSize(event.getWidth(), event.getHeight());
        if (rendererListener != null && this.isFirstFrame) {
            this.isFirstFrame = false;
            rendererListener.onFirstFrameRendered();
        }
    }
}
