package com.azure.android.communication.calling;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.widget.FrameLayout;

/**
 * The view that the video stream is rendered into. This view is also used to update the scaling mode on the video frame.
 * You can retrieve this view from a VideoStreamRenderer using VideoStreamRenderer.createView().
 * The view can only be initialized by the calling SDK.
 */
public final class VideoStreamRendererView extends FrameLayout
        implements TextureView.SurfaceTextureListener, IInternalPreviewRenderer.Callback,
        VideoOrientationManager.OrientationChangedCallback {
    private final Context context;
    private final VideoStreamView videoStreamView;

    private boolean disposed = false;

    /**
     * Package-private, so only the SDK creates these views, via VideoStreamRenderer.createView.
     */
    VideoStreamRendererView(Context context, VideoStreamView videoStreamView) {
        super(context);
        this.context = context;
        this.videoStreamView = videoStreamView;
        setClipChildren(true);
        setClipToOutline(true);
        // addView is posted to the main looper, so construction may happen on any thread. Until
        // that task runs, this view has no child.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> {
            addView(videoStreamView);
        });
    }

    /** Indicates whether the video stream is being rendered; currently always returns true. */
    public boolean isRendering() {
        return true;
    }

    /** Callback the renderer has received a sizeChanged callback. */
    @Override
    public void onFrameSizeChanged(SurfaceTexture videoStreamId, int videoFrameWidth, int videoFrameHeight) {
    }

    /** Callback the renderer has received a device orientation change. */
    @Override
    public void onOrientationChanged(int orientation) {
    }

    /** Callback the renderer has previewSurface become unavailable. */
    @Override
    public void onPreviewSurfaceUnset(SurfaceTexture videoStreamId) {
    }

    /** Callback the renderer has textureView become available. */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
    }

    /**
     * Callback the renderer has textureView is about to become destroyed.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false leaves releasing the SurfaceTexture to its owner rather than to the
        // TextureView.
        return false;
    }

    /** Callback the renderer has textureView surface size changed. */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    /**
     * Callback the underlying renderer has updated the surface texture.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /** Dispose this view, remove renderer association. */
    public void dispose() {
        // The flag makes dispose idempotent, so repeated calls post only one removal.
        if (!disposed) {
            disposed = true;
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(() -> {
                this.removeView(videoStreamView);
            });
        }
    }

    /** Update the ScalingMode of the video streamRenderer. */
    public void updateScalingMode(ScalingMode scalingMode) {
        // Called on the caller's thread. VideoStreamView posts the resulting transform to the main
        // thread itself.
        videoStreamView.UpdateScalingMode(scalingMode);
    }
}
