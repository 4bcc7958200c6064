/*
 * Base view that hosts a TextureView for a video stream and transforms it so the frame fills the
 * view according to the scaling mode. Subclasses set textureView and the frame size w and h.
 * AddTextureView and RemoveTextureView queue the attaching and detaching of texture views, then
 * perform both later on the main thread in FIFO order. ScaleTextureView builds a centered scale
 * matrix from the view size, the frame size and the mode, and runs on every size change and every
 * scaling-mode update.
 */
package com.azure.android.communication.calling;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.util.ArrayDeque;
import java.util.Queue;

abstract class VideoStreamView extends FrameLayout {
    private static String TAG = "VideoStreamView";
    /**
     * Pixel tolerance under which the scaled frame counts as matching the view; it affects only
     * logging.
     */
    private static float VIEW_SIZE_THRESHOLD = 5;

    final static int NO_VIDEO_ID = -1;
    protected int videoId;
    protected int w;
    protected int h;
    /**
     * Returned by GetVideoFrameSize. This class never assigns it, so it stays null unless a
     * subclass sets it.
     */
    protected StreamSize streamSize = null;
    protected ScalingMode scalingMode;
    protected RendererListener callback;
    protected Context context;
    protected SurfaceTexture surfaceTexture;
    protected TextureView textureView;
    /**
     * Texture views waiting to be attached or detached; the head is the oldest one that is still
     * attached or pending.
     */
    protected Queue<TextureView> textureViewQueue;

    VideoStreamView(Context context, int videoId, ScalingMode scalingMode) {
        super(context);
        this.context = context;
        this.videoId = videoId;
        this.scalingMode = scalingMode;
        this.textureViewQueue = new ArrayDeque<TextureView>();

        setClipChildren(true);
        setClipToOutline(true);
    }

    protected void AddTextureView() {
        // The view is queued first and attached later from the main thread. The posted task adds
        // the queue head, which is the oldest queued view.
        textureViewQueue.add(textureView);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> {
            if (!textureViewQueue.isEmpty()) {
                Log.debug1(TAG, "Adding TextureView: %d to VideoStreamView: %d", System.identityHashCode(textureView), System.identityHashCode(this));
                textureView = textureViewQueue.peek();
                this.addView(textureView);
            }
        });
    }

    protected TextureView GetTextureView() {
        return textureView;
    }

    protected StreamSize GetVideoFrameSize() {
        return streamSize;
    }

    protected void RemoveTextureView() {
        if (textureView != null) {
            // The listener is cleared and the field nulled at once, so no further callbacks or
            // scaling target this view while its removal waits on the main thread.
            textureView.setSurfaceTextureListener(null);
            textureView = null;
        }

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> {
            if (!textureViewQueue.isEmpty()) {
                // Removal takes the queue head, which pairs each remove with the earliest add.
                TextureView tempTextureView = textureViewQueue.remove();
                Log.debug1(TAG, "Removing TextureView: %d from VideoStreamView: %d", System.identityHashCode(tempTextureView), System.identityHashCode(this));
                this.removeView(tempTextureView);
            }
        });
    }

    protected void ScaleTextureView() {
        Log.debug1(TAG, "Scaling TextureView: %d", System.identityHashCode(textureView));
        if (textureView == null) {
            Log.debug1(TAG, "Scaling aborted due to invalid TextureView");
            return;
        }

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // A frame size of 0 means it is not yet known; returning here skips scaling and avoids
        // dividing by zero below.
        if (w == 0 || h == 0) {
            Log.debug1(TAG, "Scaling aborted due to invalid video frame size");
            return;
        }

        // Make sure the videoStream aspectRatio is maintained for the scaled size

        Log.debug1(TAG, "Calculation parameters, view w: %d" +
                        " x h: %d, video frame w: %d x h: %d",
                viewWidth,
                viewHeight,
                w,
                h
        );

        float factor = 0;

        // FIT uses the smaller ratio so the whole frame shows with bars, and CROP uses the larger
        // so the frame covers the view and overflows it. Example: a 1000x500 view and a 640x480
        // frame give ratios of 1.5625 and 1.0417, so FIT picks 1.0417 and CROP picks 1.5625.
        switch (scalingMode) {
            case FIT:
                Log.debug1(TAG, "Fitting video frame");
                factor = Math.min(viewWidth / (float) w, viewHeight / (float) h);
                break;
            case CROP:
                Log.debug1(TAG, "Cropping video frame");
                factor = Math.max(viewWidth / (float) w, viewHeight / (float) h);
                break;
        }

        float scaledOriginalVideoStreamWidth = w * factor;
        float scaledOriginalVideoStreamHeight = h * factor;

        // A TextureView stretches its content to its own bounds, so the transform scales relative
        // to the view. In the example FIT yields a 666.7x500 frame, giving x 0.667 and y 1.0,
        // while CROP yields 1000x750, giving x 1.0 and y 1.5.
        float scaleLeftRight = scaledOriginalVideoStreamWidth / viewWidth;
        float scaleUpDown = scaledOriginalVideoStreamHeight / viewHeight;

        Log.debug1(
                TAG,
                "Scale factor: %f, scaled w: %f x h: %f, scaled x: %f, y: %f",
                factor,
                scaledOriginalVideoStreamWidth,
                scaledOriginalVideoStreamHeight,
                scaleLeftRight,
                scaleUpDown
        );

        float diffWidth = (Math.abs(scaledOriginalVideoStreamWidth - viewWidth));
        float diffHeight = (Math.abs(scaledOriginalVideoStreamHeight - viewHeight));

        if (diffWidth < VIEW_SIZE_THRESHOLD && diffHeight < VIEW_SIZE_THRESHOLD) {
            Log.debug1(
                    TAG, "Scaled w x h are almost the same meaning the video view container matches the video frame aspect ratio"
            );
        }

        // Aligns the scaling so the new view appears in the center
        Matrix matrix = new Matrix();
        // Pivoting on the view's center keeps the scaled frame centered, so it is trimmed or
        // padded equally on both sides.
        matrix.setScale(
                scaleLeftRight,
                scaleUpDown,
                viewWidth / 2f,
                viewHeight / 2f
        );

        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The view is captured now because RemoveTextureView may null the field before the posted
        // task runs. setTransform is then applied on the main thread.
        final TextureView viewToScale = textureView;
        mainHandler.post(() -> {
            Log.debug1(
                    TAG, "Applying transformation viewId: %d", System.identityHashCode(viewToScale)
            );
            viewToScale.setTransform(matrix);
        });
    }

    @Override
    protected void onSizeChanged(int left, int top, int right, int bottom) {
        super.onSizeChanged(left, top, right, bottom);

        // The four arguments are, in order, the new width, new height, old width and old height,
        // as Android passes them to onSizeChanged.
        Log.debug1(
                TAG,
                "VideoStreamView size updated new w: %d x h: %d, old w: %d x h: %d",
                left,
                top,
                right,
                bottom
        );

        // Every size change rescales, because the ratios depend on getWidth and getHeight.
        ScaleTextureView();
    }

    void UpdateScalingMode(ScalingMode scalingMode) {
        Log.debug1(
                TAG, "Updating scaling mode new mode: %d, old mode: %d", scalingMode.ordinal(), this.scalingMode.ordinal()
        );
        // The new mode takes effect at once by rescaling the current texture view.
        this.scalingMode = scalingMode;
        ScaleTextureView();
    }
}
