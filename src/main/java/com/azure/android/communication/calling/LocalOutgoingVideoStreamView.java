/*
 * Shows the local camera preview in a TextureView and keeps its shape matched to device
 * orientation. Init adds the TextureView; once Android reports its SurfaceTexture available, the
 * texture is registered with the LocalVideoStream and the view is resized. Frame size updates and
 * orientation callbacks both recompute the inherited w and h from the raw frame size through
 * FixRotation, then rescale. Dispose stops orientation tracking, unregisters and releases the
 * texture, and removes the TextureView.
 */
package com.azure.android.communication.calling;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

class LocalOutgoingVideoStreamView extends VideoStreamView
    implements TextureView.SurfaceTextureListener, VideoOrientationManager.OrientationChangedCallback {

    private static final String TAG = "LocalOutgoingVideoStreamView";
    private LocalVideoStream localVideoStream;
    private VideoOrientationManager orientationManager;
    /**
     * Read once from the stream's source at construction and used in FixRotation's device profile
     * check.
     */
    private CameraFacing cameraFacing;
    /**
     * Stays -1 until a raw frame size is known; FixRotation then captures the current w and h as
     * the raw size.
     */
    private int frameWidth = -1;
    private int frameHeight = -1;

    LocalOutgoingVideoStreamView(Context context, LocalVideoStream localVideoStream, ScalingMode scalingMode) {
        super(context, -1, scalingMode);
        this.localVideoStream = localVideoStream;
        cameraFacing = this.localVideoStream.getSource().getCameraFacing();
        orientationManager = VideoOrientationManager.getInstance(context);
        orientationManager.addCallback(this);
        orientationManager.start();
    }

    private void CleanSurfaceTexture() {
        if (surfaceTexture != null) {
            Log.debug1(TAG, "Releasing SurfaceTexture");
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    /**
     * Swaps w and h in place, for example a 640x480 frame at display orientation 90 becomes
     * 480x640. Each call starts again from the raw frame size.
     */
    private void FixRotation() {
        // For example, a raw 640x480 frame at display orientation 0 stays 640x480 unless
        // DeviceProfile.changePreviewDimensions returns true for the camera facing.
        if (frameWidth < 0) {
            frameWidth = w;
            frameHeight = h;
        }
        w = frameWidth;
        h = frameHeight;
        int deviceOrientation = orientationManager.getDisplayOrientation();

        if (deviceOrientation == 90 || deviceOrientation == 270 ||
            DeviceProfile.changePreviewDimensions(cameraFacing, deviceOrientation)) {
            int temp = w;
            w = h;
            h = temp;

            Log.debug1(TAG, "Fixing rotation new w: %d x h: %d", w, h);
        }
    }

    private void UpdateTextureView() {
        FixRotation();
        ScaleTextureView();
    }

    /**
     * orientationManager is nulled, so a repeated Dispose skips the callback removal and stop.
     */
    public void Dispose() {
        Log.debug1(TAG, "Dispose");
        if (orientationManager != null) {
            orientationManager.removeCallback(this);
            orientationManager.stop();
            orientationManager = null;
        }
        UnregisterSurfaceTexture();
        CleanSurfaceTexture();
        RemoveTextureView();
    }

    void Init(int previewVideoId) {
        // With no texture yet, a new TextureView is laid out to this view's bounds and added, and
        // registration waits for onSurfaceTextureAvailable. An existing texture, such as one kept
        // after UnregisterSurfaceTexture, is registered again directly.
        if (this.surfaceTexture == null) {
            this.videoId = previewVideoId;
            Log.debug1(TAG, "Init previewVideoId: %d", this.videoId);
            textureView = new TextureView(context);
            textureView.setSurfaceTextureListener(this);
            textureView.setVisibility(VISIBLE);
            textureView.layout(0, 0, this.getRight(), this.getBottom());
            AddTextureView();
        } else {
            RegisterSurfaceTexture();
        }
    }

    void RegisterSurfaceTexture() {
        if (this.surfaceTexture != null) {
            this.localVideoStream.registerView(surfaceTexture);
            Log.debug1(TAG, "Registering SurfaceTexture: %d to previewVideoId: %d",
                System.identityHashCode(surfaceTexture), this.videoId);
        }
        // Runs even when no texture is registered, so sizes are recomputed either way.
        UpdateTextureView();
    }

    void UnregisterSurfaceTexture() {
        if (this.surfaceTexture != null) {
            this.localVideoStream.unregisterView();
        }
    }

    void UpdateVideoFrameSize(int width, int height) {
        Log.debug1(TAG, "UpdateVideoFrameSize new w: %d x h: %d, old w: %d x h: %d", width, height, this.w, this.h);

        // Both the displayed size and the raw size are replaced, so the next FixRotation swaps
        // from the new raw values.
        this.streamSize = new StreamSize(width, height);
        this.w = width;
        this.h = height;
        this.frameWidth = width;
        this.frameHeight = height;
        UpdateTextureView();
    }

    @Override
    public void onOrientationChanged(int newOrientation) {
        Log.debug1(TAG, "onOrientationChanged previewVideoId: %d orientation: %d", this.videoId, orientationManager.getDisplayOrientation());
        FixRotation();
        ScaleTextureView();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Log.debug1(TAG, "onSurfaceTextureAvailable previewVideoId: %d", this.videoId);
        this.surfaceTexture = surfaceTexture;
        RegisterSurfaceTexture();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Log.debug1(TAG, "onSurfaceTextureDestroyed previewVideoId: %d", this.videoId);
        UnregisterSurfaceTexture();
        CleanSurfaceTexture();
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        Log.debug1(TAG, "onSurfaceTextureSizeChanged previewVideoId: %d", this.videoId);
        UpdateTextureView();
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        // Only register to the stream if the surfaceTextures are different.
        if (this.surfaceTexture != surfaceTexture) {
            Log.debug1(TAG, "onSurfaceTextureUpdated previewVideoId: %d", this.videoId);
            this.surfaceTexture = surfaceTexture;
            RegisterSurfaceTexture();
        }
    }
}
