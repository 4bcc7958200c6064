/*
 * Shows a floating camera button over the current activity while attached, and turns a tap into a
 * screenshot that is saved and reported as a URI. attach stores the callback, subscribes to
 * lifecycle events and starts screenshot-mode tracking and auth analytics; detach undoes all of
 * these, and hide also removes the button first. While subscribed, each resume adds the button to
 * the current activity's decor view and each pause removes it. A tap removes the button, captures,
 * then saves; after a capture or save error the button is re-added if still attached.
 */
package screenshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.instabug.library.AuthAnalytics;
import com.instabug.library.R;
import com.instabug.library.internal.servicelocator.CoreServiceLocator;
import com.instabug.library.settings.SdkSettings;
import com.instabug.library.tracking.ActivityTracker;
import com.instabug.library.util.BitmapUtils;
import com.instabug.library.view.DisplayUtils;

import java.lang.ref.WeakReference;

import app.screenshot.CaptureArgs;
import app.screenshot.CaptureRequest;
import core.ErrorReporter;
import app.device.InstabugLogger;
import device.LocalizedStrings;
import app.device.ScreenMetrics;
import app.device.TintUtils;
import events.ScreenshotModeTracker;
import lifecycle.LifecycleEventsHandler;
import lifecycle.Subscription;
import resources.DrawableLoader;

public class ExtraScreenshotController implements LifecycleEventsHandler {

    /**
     * Created by the first subscribe call and reused, so a later attach resubscribes the same
     * object.
     */
    Subscription subscription;
    private ScreenshotCallback listener;

    public interface ScreenshotCallback {
        void onScreenshotSaved(Uri imageUri);

        void onScreenshotError(Throwable error);
    }

    private static final String TAG = "IBG-Core";

    /**
     * Held weakly, so the button and the activity it was built with can still be collected. detach
     * sets it to null, and the error handlers use a non-null value as the sign the controller is
     * still attached.
     */
    private WeakReference<ImageButton> screenshotButtonRef;
    /**
     * True between a successful addView and the matching removal, so repeated resumes add at most
     * one button.
     */
    private boolean buttonAdded;

    public ExtraScreenshotController() {
        buttonAdded = false;
    }

    public void hide() {
        removeButton();
        detach();
    }

    @Override
    public void onActivityResumed() {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity != null) {
            addButton(activity);
        } else
            InstabugLogger.logWarning(TAG, "Couldn't handle resume event current activity equal null");
    }

    @Override
    public void onActivityPaused() {
        removeButton();
    }

    public void attach(ScreenshotCallback callback) {
        this.listener = callback;
        subscribe();
        ScreenshotModeTracker.getInstance().start();
        AuthAnalytics.getInstance().setEnabled(true);
    }

    public void detach() {
        if (screenshotButtonRef != null) {
            ImageButton screenshotButton = screenshotButtonRef.get();
            if (screenshotButton != null) {
                // Clearing the click listener drops the lambda that holds the activity.
                screenshotButton.setOnClickListener(null);
            }
        }
        screenshotButtonRef = null;

        listener = null;

        if (subscription != null) {
            subscription.unsubscribe();
        }
        AuthAnalytics.getInstance().setEnabled(false);
        ScreenshotModeTracker.getInstance().stop();
    }

    private void subscribe() {
        if (subscription == null) {
            subscription = CoreServiceLocator.createLifecycleSubscription(this);
        }

        subscription.subscribe();
    }

    private void onButtonClicked(Activity activity, View view) {
        removeButton();
        // The button stays off-screen until a capture or save error re-adds it, or the next resume
        // does.
        captureScreenshot(activity, listener);
    }

    private void removeButton() {
        if (screenshotButtonRef != null) {
            ImageButton screenshotButton = screenshotButtonRef.get();

            // Removal needs the flag set, a live button and a ViewGroup parent. If any is missing,
            // the flag stays unchanged.
            if (buttonAdded && screenshotButton != null && screenshotButton.getParent() != null
                    && screenshotButton.getParent() instanceof ViewGroup) {
                ((ViewGroup) screenshotButton.getParent()).removeView(screenshotButton);
                buttonAdded = false;
            }
        }
    }

    private void refreshButton() {
        removeButton();
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity != null) {
            addButton(activity);
        }
    }

    private void addButton(Activity activity) {
        // Nothing is added when a button is already present or extra screenshots are disabled in
        // the SDK settings.
        if (buttonAdded || SdkSettings.getInstance().isExtraScreenshotDisabled()) {
            return;
        }

        ImageButton screenshotButton = createScreenshotButton(activity);

        ViewCompat.A0(screenshotButton, DisplayUtils.dpToPx(activity.getApplicationContext(), 5.0F));

        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout.LayoutParams params = createButtonLayoutParams(activity);

        rootView.addView(screenshotButton, params);
        buttonAdded = true;

        // The lambda captures the activity the button was added to, and that activity is the one
        // later captured.
        screenshotButton.setOnClickListener(view -> onButtonClicked(activity, view));

        screenshotButtonRef = new WeakReference<>(screenshotButton);
    }

    private void captureScreenshot(Activity activity, ScreenshotCallback callback) {
        CustomScreenshotCapturer.instance.capture(CaptureRequest.create(
                new CaptureArgs(
                        1,
                        activity,
                        createCaptureCallback(callback)
                ))
        );
    }

    /**
     * The callback is the listener value at tap time, so a detach after the tap does not stop it
     * from being called.
     */
    private ScreenshotCaptor.CaptureListener createCaptureCallback(ScreenshotCallback callback) {
        return new ScreenshotCaptor.CaptureListener() {
            @Override
            public void onCaptured(Bitmap bitmap) {
                saveScreenshot(bitmap, callback);
            }

            @Override
            public void onError(Throwable error) {
                // The callback may be null after detach. The button is re-added while still
                // attached so the user can retry.
                if (callback != null) {
                    callback.onScreenshotError(error);
                }
                if (screenshotButtonRef != null) {
                    refreshButton();
                }

                InstabugLogger.logError(TAG, "Error while capturing screenshot" + error.getMessage());
            }
        };
    }

    private void saveScreenshot(Bitmap screenshotBitmap, ScreenshotCallback callback) {
        // If no activity is current when the capture arrives, nothing is saved and the callback
        // gets neither result nor error.
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity != null) {
            BitmapUtils.saveBitmap(screenshotBitmap, activity, new BitmapUtils.OnSaveBitmapCallback() {
                @Override
                public void onError(Throwable throwable) {
                    if (callback != null) {
                        callback.onScreenshotError(throwable);
                    }
                    if (screenshotButtonRef != null) {
                        refreshButton();
                    }
                    InstabugLogger.logError(TAG, "Error while saving screenshot" + throwable.getMessage());
                }

                @Override
                public void onSuccess(Uri uri) {
                    InstabugLogger.logError(TAG, "Error while capturing screenshot" + uri.toString());
                    if (callback != null) callback.onScreenshotSaved(uri);
                }
            });
        }
    }

    private ImageButton createScreenshotButton(Activity activity) {
        ImageButton button = new ImageButton(activity);
        button.setId(R.id.instabug_extra_screenshot_button);
        button.setScaleType(ImageView.ScaleType.CENTER);
        // The content description is localized using the locale resolved from the button's
        // context.
        button.setContentDescription(LocalizedStrings.getString(
                ErrorReporter.getLocale(button.getContext()),
                R.string.ibg_extra_screenshot_button_content_description,
                button.getContext())
        );

        Drawable cameraBackgroundDrawable = ContextCompat.getDrawable(activity, R.drawable.ibg_core_bg_white_oval);
        Drawable cameraIconDrawable =
                DrawableLoader.getDrawable(activity, R.drawable.ibg_core_ic_screenshot);


        // A drawable that fails to load is skipped, leaving the button's default background or
        // image in place.
        if (cameraBackgroundDrawable != null) {
            button.setBackgroundDrawable(TintUtils.tintDrawableWithAccent(cameraBackgroundDrawable));
        }

        if (cameraIconDrawable != null) {
            button.setImageDrawable(cameraIconDrawable);
        }

        return button;
    }

    private FrameLayout.LayoutParams createButtonLayoutParams(Activity activity) {
        // The bottom margin starts at 20 pixels. On Lollipop or later with a navigation bar, the
        // bar's height is added, for example 20 + 126 = 146, which keeps the button above the bar.
        int margin = 20;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER
        );
        params.setMargins(0, 0, 0, margin);
        if (ScreenMetrics.hasNavigationBar(activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            params.bottomMargin = params.bottomMargin + ScreenMetrics.getNavigationBarHeight(activity);
        }

        return params;
    }
}
