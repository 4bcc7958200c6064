/*
 * Owns the recording button overlay for the current activity. It builds a full-screen FrameLayout
 * on the decor view holding the draggable button, two smaller buttons and a hint bubble, and it
 * holds the coordinates, bounds and sizes that DraggableFab and FabPositionAnimator read and
 * write. attach and onConfigurationChanged measure the screen and call setupViews. detach removes
 * the overlay from the window, while reset also stops the timer and clears the view references.
 * Clicking the main button toggles the smaller buttons and, on the first click, marks recording as
 * started and calls the callback.
 */
package app.recording.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.instabug.library.R;
import com.instabug.library.internal.servicelocator.CoreServiceLocator;
import com.instabug.library.internal.view.floatingactionbutton.f_2;
import com.instabug.library.internal.view.floatingactionbutton.h_2;
import com.instabug.library.internal.view.floatingactionbutton.k_2;
import com.instabug.library.util.TimeUtils;

import java.lang.ref.WeakReference;

import app.device.AccessibilityUtils;
import app.device.CustomTextUtils;
import app.device.GroupEditBindingBase;
import app.device.ScreenMetrics;
import app.device.SnackbarHelper;
import core.events2.CoreEvents;
import hint.HintBubbleView;
import lifecycle.LifecycleEventsHandler;
import lifecycle.RxBus;
import lifecycle.Subscription;

/**
 * Manages the video recording FAB (Floating Action Button) overlay in the View System:
 * positioning, drag, expand, timer, lifecycle tracking.
 */
public class RecordingFabManager implements View.OnClickListener, LifecycleEventsHandler {

    /**
     * Callback for recording lifecycle events.
     */
    public interface RecordingCallback {
        /**
         * Reports the recording progress.
         *
         * @param seconds elapsed seconds
         */
        void onProgress(int seconds);

        /**
         * Called when recording is started
         */
        void start();
    }

    /**
     * May be null; onClick checks it before calling start.
     */
    final RecordingCallback callback;

    // ==================== Display Configuration ====================

    int fabX = 0;
    /**
     * fabX and fabY are the button's left and top margins in pixels, written by
     * DraggableFab.moveTo and by setupViews.
     */
    int fabY = 0;
    /**
     * The usable size in pixels comes from ScreenMetrics in attach, or is converted from dp in
     * onConfigurationChanged.
     */
    int screenWidth = 0;
    int screenHeight = 0;
    /**
     * Full display width from getRealMetrics. It stays 0 below API 17, so moveTo's landscape
     * nav-bar margin never applies there.
     */
    int realScreenWidth = 0;
    /**
     * One of the Configuration.ORIENTATION_* values, read in setupViews.
     */
    int orientation = 0;

    // ==================== Layout Bounds ====================

    int minX;
    /**
     * Snap targets for the button's top-left corner, computed in setupViews (minX is always 0);
     * maxX and bottomBound leave actionSpacing between the button and the edge.
     */
    int maxX;
    /**
     * The top of the visible display frame, which is the height taken up above the window content.
     */
    int topBound;
    int bottomBound;

    /**
     * Pixel sizes from dimension resources, truncated to int in setupViews.
     */
    int fabSize;
    private int miniFabSize;
    private int actionSpacing;

    float density;

    // ==================== State ====================

    boolean recording = false;
    /**
     * True while the two smaller buttons are children of overlayLayout.
     */
    boolean overlayAttached = false;
    /**
     * Decides whether setupViews calls recordButton.x or recordButton.y; reset sets it back to
     * true.
     */
    boolean collapsed = true;
    /**
     * Guards showHint and hideHint against adding or removing the bubble twice.
     */
    private boolean hintShown;
    boolean bottomInsetEnabled = false; // whether the visible window frame is used for the bottom position

    /**
     * Set by startTimer and read by getElapsedSeconds.
     */
    long recordingStartTime;

    // ==================== Views ====================

    DraggableFab fab;
    /**
     * Does not keep the activity reachable, so reads check get() for null; set in bindActivity and
     * cleared in releaseActivity.
     */
    WeakReference activityRef;
    f_2 recordButton;
    k_2 secondaryFab;
    HintBubbleView hintBubble;
    /**
     * Full-screen container added to the decor view; every overlay view is placed in it by
     * margins.
     */
    private FrameLayout overlayLayout;

    /**
     * Shared with DraggableFab. When it is null, setupViews places the button at the configured
     * corner, which is why onConfigurationChanged clears it.
     */
    FrameLayout.LayoutParams fabLayoutParams;

    // ==================== Helpers ====================

    final Handler handler = new Handler();
    final Runnable timerTick = new TimerTickRunnable(this);

    private GroupEditBindingBase lifecycleTracker;
    /**
     * Filled by subscribeToRecordingState and cleared in unsubscribe.
     */
    private final io.reactivexport.disposables.a_2 disposables = new io.reactivexport.disposables.a_2();
    /**
     * Rebuilt in each setupViews, after the previous one is cleared, so only the latest activity's
     * enabled-state subscription stays live.
     */
    private io.reactivexport.disposables.a_2 enabledStateDisposables;
    /**
     * Created once on the first subscribe and reused afterwards.
     */
    Subscription sessionSubscription = null;

    public RecordingFabManager(RecordingCallback callback) {
        this.callback = callback;
    }

    // ==================== Overlay Visibility ====================

    final void hideOverlay() {
        // Removes only the two smaller buttons; the main button and the hint stay.
        if (overlayLayout != null && recordButton != null) {
            overlayLayout.removeView(recordButton);
        }
        if (overlayLayout != null && secondaryFab != null) {
            overlayLayout.removeView(secondaryFab);
        }
        overlayAttached = false;
    }

    final void showOverlay() {
        // If the fab is not near the screen's edges, don't re-add the overlay (image/timer) again.
        int bottom = topBound;
        Activity activity = activityRef == null ? null : (Activity) activityRef.get();
        int[] fabLoc = {0, 0};
        if (fab != null) {
            fab.getLocationOnScreen(fabLoc);
        }
        // If the fab is not at the top, use the visible window frame for the bottom check
        if (bottomInsetEnabled && activity != null && fabLoc[1] != topBound) {
            bottom = computeBottomInset(activity);
        }
        // Returns early when the button is more than 20 px from both horizontal edges, or more
        // than 20 px from both vertical targets. For example, leftMargin 500 with minX 0 and maxX
        // 888 is 500 and 388 px away, so nothing is added.
        if (fabLayoutParams != null
                && (Math.abs(fabLayoutParams.leftMargin - minX) > 20 && Math.abs(fabLayoutParams.leftMargin - maxX) > 20
                        || Math.abs(fabLayoutParams.topMargin - bottom) > 20
                                && Math.abs(fabLayoutParams.topMargin - bottomBound) > 20)) {
            return;
        }

        // Position the mini buttons next to the fab
        layoutViews();

        // Each button is taken off any current parent first, because addView throws
        // IllegalStateException for a view that already has a parent.
        if (recordButton != null && recordButton.getParent() != null) {
            ((ViewGroup) recordButton.getParent()).removeView(recordButton);
        }
        if (overlayLayout != null && recordButton != null) {
            overlayLayout.addView(recordButton);
            overlayLayout.setNextFocusForwardId(R.id.instabug_video_mute_button);
        }
        if (secondaryFab != null && secondaryFab.getParent() != null) {
            ((ViewGroup) secondaryFab.getParent()).removeView(secondaryFab);
        }
        if (overlayLayout != null && secondaryFab != null) {
            overlayLayout.addView(secondaryFab);
        }
        overlayAttached = true;
    }

    // ==================== Keyboard Detection ====================

    final boolean isKeyboardOpen(Activity activity) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // False when the input method service is unavailable.
        return imm != null && imm.isAcceptingText();
    }

    // ==================== Timer ====================

    /**
     * get elapsed seconds since recording started
     */
    final int getElapsedSeconds() {
        // Wall-clock difference from startTimer, so a change to the system clock shifts the
        // result.
        return TimeUtils.millisToSeconds(System.currentTimeMillis() - recordingStartTime);
    }

    // ==================== Lifecycle ====================

    private void bindActivity(Activity activity) {
        // Called last in setupViews; the tracker is given a PlaybackListener bound to this
        // manager.
        activityRef = new WeakReference(activity);
        lifecycleTracker = new GroupEditBindingBase(activity, new PlaybackListener(this));
    }

    /**
     * When the button is not at topBound, it moves to bottomBound and keeps its x. screenHeight is
     * refreshed from the activity first. bottomBound is recomputed, without the nav-bar term that
     * setupViews uses, only when x is exactly maxX; for example, 2000 - (168 + 24) = 1808.
     */
    final void updatePosition() {
        int[] fabLocation = {0, 0};
        if (fab != null) {
            fab.getLocationOnScreen(fabLocation);
        }

        if (fabLocation[1] != topBound && fab != null) {
            if (activityRef != null && activityRef.get() != null) {
                screenHeight =
                        ((Activity) activityRef.get()).getResources().getDisplayMetrics().heightPixels;
            }
            if (fabLocation[0] == maxX) {
                bottomBound = screenHeight - (fabSize + actionSpacing);
            }
            fab.moveTo(fabLocation[0], bottomBound);
            if (hintShown) {
                hideHint();
            }
        }
    }

    /**
     * refreshPosition — keeps the fab at the top if it is there, otherwise moves it to the bottom
     */
    final void refreshPosition() {
        // Makes the same top-or-bottom choice as updatePosition, but the bottom target is
        // computeBottomInset, which follows the visible window frame.
        Activity activity = activityRef != null ? (Activity) activityRef.get() : null;
        if (activity == null) return;
        if (fab == null) return;

        int bottomInset = computeBottomInset(activity);

        int[] location = {0, 0};
        fab.getLocationOnScreen(location);

        if (location[1] == topBound && fab != null) {
            fab.moveTo(location[0], topBound);
        } else if (fab != null) {
            fab.moveTo(location[0], bottomInset);
        }
    }

    private void detachFromActivity() {
        // Only drops the activity and tracker and removes the overlay from its parent; the view
        // fields stay set until reset nulls them.
        releaseActivity();
        if (overlayLayout != null) {
            overlayLayout.setOnClickListener(null);
            if (overlayLayout.getParent() != null && overlayLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) overlayLayout.getParent()).removeView(overlayLayout);
            }
        }
    }

    // ==================== Hint Bubble ====================

    final void hideHint() {
        if (hintShown) {
            hintShown = false;
            if (overlayLayout != null && hintBubble != null) {
                overlayLayout.removeView(hintBubble);
            }
        }
    }

    // ==================== Layout ====================

    /**
     * layoutViews — positions mini-fabs based on the main fab's position
     */
    final void layoutViews() {
        // Both smaller buttons are centred on the main button by adding half the size difference
        // to its margins; for example, fabSize 168 and miniFabSize 120 add 24.
        FrameLayout.LayoutParams miniMuteButtonParams =
                new FrameLayout.LayoutParams(miniFabSize, miniFabSize);
        if (fabLayoutParams != null) {
            miniMuteButtonParams.leftMargin = fabLayoutParams.leftMargin
                    + (fabSize - miniFabSize) / 2;
            miniMuteButtonParams.rightMargin = fabLayoutParams.rightMargin
                    + (fabSize - miniFabSize) / 2;
        }

        FrameLayout.LayoutParams miniDeleteButtonParams = null;
        if (secondaryFab != null && fabLayoutParams != null) {
            miniDeleteButtonParams =
                    new FrameLayout.LayoutParams(secondaryFab.getWidth(), secondaryFab.getHeight());
            miniDeleteButtonParams.leftMargin = fabLayoutParams.leftMargin
                    + (fabSize - miniFabSize) / 2;
            miniDeleteButtonParams.rightMargin = fabLayoutParams.rightMargin
                    + (fabSize - miniFabSize) / 2;
        }

        // Height of one small-button slot: its size plus spacing on both sides.
        int miniFloatingButtonDiff = actionSpacing * 2 + miniFabSize;

        // if there is enough room above the fab, show minis above it, otherwise below it.
        if (fabLayoutParams != null) {
            // Needs room for two slots above the button; for example, a slot of 168 means
            // topMargin must exceed 336. In either layout secondaryFab sits next to the main
            // button and recordButton sits one slot farther out.
            if (fabLayoutParams.topMargin > miniFloatingButtonDiff * 2) {
                int deleteButtonTopMargin = fabLayoutParams.topMargin - miniFabSize - actionSpacing;
                miniMuteButtonParams.topMargin = deleteButtonTopMargin - miniFabSize - actionSpacing;
                if (miniDeleteButtonParams != null) {
                    miniDeleteButtonParams.topMargin = deleteButtonTopMargin;
                }
            } else {
                int deleteButtonTopMargin = fabLayoutParams.topMargin + fabSize + actionSpacing;
                miniMuteButtonParams.topMargin = deleteButtonTopMargin + miniFabSize + actionSpacing;
                if (miniDeleteButtonParams != null) {
                    miniDeleteButtonParams.topMargin = deleteButtonTopMargin;
                }
            }
        }

        if (recordButton != null) {
            recordButton.setLayoutParams(miniMuteButtonParams);
        }
        if (secondaryFab != null && miniDeleteButtonParams != null) {
            secondaryFab.setLayoutParams(miniDeleteButtonParams);
        }
    }

    // ==================== Fab State ====================

    private void updateFabState() {
        // Mirrors the recording flag onto the button; called at the end of setupViews so a rebuilt
        // button shows the current state.
        h_2 state = recording
                ? h_2.RECORDING
                : h_2.STOPPED;
        if (fab != null) {
            fab.setRecordingState(state);
        }
    }

    // ==================== Show Hint ====================

    final void showHint() {
        // Skipped when there are no params yet, when the hint is already showing, or when the
        // button sits at the left edge.
        if (fabLayoutParams == null || hintShown || fabLayoutParams.leftMargin == minX) {
            return;
        }
        hintShown = true;

        final FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        if (hintBubble != null) {
            hintBubble.setLayoutParams(params);
            // LayoutRunnable runs 100 ms later and receives the same params object that the bubble
            // uses.
            hintBubble.postDelayed(new LayoutRunnable(this, params), 100);
        }

        // Add hint bubble to overlay
        if (overlayLayout != null && hintBubble != null) {
            overlayLayout.addView(hintBubble);
        }
    }

    // ==================== Session Subscription ====================

    private void subscribeToSession() {
        // Built on the first call; every call then subscribes it again.
        if (sessionSubscription == null) {
            sessionSubscription = CoreServiceLocator.d(this);
        }
        sessionSubscription.subscribe();
    }

    // ==================== Recording State Subscription ====================

    private void subscribeToRecordingState() {
        // Adds the RxBus subscription feeding EventConsumer to the container that unsubscribe
        // clears.
        disposables.b(RxBus.getInstance().subscribe(new EventConsumer(this)));
    }

    // ==================== Utility ====================

    private static float dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, 360 dp at density 3 gives 1080 px.
        return dp * scale;
    }

    /**
     * Returns the statusBarHeight
     *
     * @param activity The activity there the status bar is showing
     * @return top of the visible display frame
     */
    private static int getStatusBarHeight(Activity activity) {
        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        return rectangle.top;
    }

    /**
     * Computes the pixel offset from the top of the screen where the fab should be
     * positioned so that it sits above the bottom of the visible window frame.
     *
     * @param activity the activity used for the window
     * @return pixel offset from the top of the screen for the fab
     */
    final int computeBottomInset(Activity activity) {
        // Uses only the height of the visible frame, not its top, and returns a top margin that
        // puts actionSpacing between the button's bottom and that height; for example, 1900 - 24 -
        // 168 = 1708.
        View root = activity.getWindow().getDecorView().getRootView();
        Rect visibleFrame = new Rect();
        root.getWindowVisibleDisplayFrame(visibleFrame);
        int rootHeight = visibleFrame.height();

        return rootHeight - actionSpacing - fabSize;
    }

    private void toggleOverlay() {
        if (overlayAttached) {
            hideOverlay();
        } else {
            showOverlay();
        }
    }

    /**
     * The tracker is released but its field stays set.
     */
    private void releaseActivity() {
        activityRef = null;
        if (lifecycleTracker != null) lifecycleTracker.release();
    }

    private String getDurationDescription(long duration) {
        // Returns an empty string when there is no button to supply resources.
        if (fab == null) {
            return "";
        }
        return fab.getContext()
                .getResources()
                .getString(R.string.ibg_screen_recording_duration_for_accessibility, duration);
    }

    /**
     * Ask talkback to announce the current duration.
     */
    final void announceDuration() {
        if (fab == null) {
            return;
        }
        // Whole seconds, passed to the accessibility string as its format argument.
        final int duration = getElapsedSeconds();
        final String durationDescription = getDurationDescription(duration);
        AccessibilityUtils.announceForAccessibility(durationDescription);
    }

    private void setupViews(Activity activity, int screenWidth, int screenHeight) {
        // Empties the previous overlay before a new one replaces the field.
        if (overlayLayout != null) {
            overlayLayout.removeAllViews();
        }

        overlayLayout = new FrameLayout(activity);

        orientation = activity.getResources().getConfiguration().orientation;

        // The top of the visible frame is taken as the status bar height and becomes topBound.
        int realStatusBarHeight = getStatusBarHeight(activity);
        density = activity.getResources().getDisplayMetrics().density;

        final DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        // getRealMetrics exists only from API 17; on older versions realScreenWidth keeps its
        // previous value.
        if (Build.VERSION.SDK_INT >= 17) {
            activity
                    .getWindowManager()
                    .getDefaultDisplay()
                    .getRealMetrics(realDisplayMetrics);
            realScreenWidth = realDisplayMetrics.widthPixels;
        }

        fabSize = (int) activity.getResources().getDimension(R.dimen.instabug_fab_size_normal);
        miniFabSize = (int) activity.getResources().getDimension(R.dimen.instabug_fab_size_mini);
        actionSpacing = (int) activity.getResources().getDimension(R.dimen.instabug_fab_actions_spacing);

        int softNavBarHeight = ScreenMetrics.getNavigationBarHeight(activity);

        minX = 0;
        // For example, screenWidth 1080, fabSize 168 and actionSpacing 24 give maxX 888.
        maxX = screenWidth - (fabSize + actionSpacing);
        topBound = realStatusBarHeight;
        // Also leaves room for the navigation bar; for example, 2000 - (126 + 168 + 24) = 1682.
        bottomBound = screenHeight - (softNavBarHeight + fabSize + actionSpacing);

        hintBubble = new HintBubbleView(activity);
        hintBubble.setText(
                CustomTextUtils.getText(com.instabug.library.Instabug.getApplicationContext(),
                        InstabugCustomTextPlaceHolder.Key.VIDEO_RECORDING_FAB_BUBBLE_HINT,
                        R.string.instabug_str_video_recording_hint));

        recordButton = new f_2(activity);
        // Hidden when SnackbarHelper reports that the button cannot be shown.
        if ((!SnackbarHelper.canShowFab()) && recordButton.getVisibility() == View.VISIBLE) {
            recordButton.setVisibility(View.GONE);
        }
        if (collapsed) {
            recordButton.x();
        } else {
            recordButton.y();
        }
        recordButton.setOnClickListener(new ToggleClickListener(this));

        secondaryFab = new k_2(activity);
        // Releases the subscription from any earlier setupViews before subscribing again.
        if (enabledStateDisposables != null) {
            enabledStateDisposables.d();
        }
        enabledStateDisposables = new io.reactivexport.disposables.a_2();
        enabledStateDisposables.b(
                com.instabug.library.internal.video.c_2.g().h().z(new EnabledConsumer(this)));

        if (secondaryFab != null) {
            secondaryFab.setOnClickListener(new StopClickListener(this, activity));
        }

        fab = new DraggableFab(this, activity);

        // On the first layout, the corner comes from settings, and any position not listed falls
        // to the bottom-right branch. The params are applied before moveTo because moveTo writes
        // margins only when fabLayoutParams is non-null.
        if (fabLayoutParams == null) {
            // First layout: place the fab at the configured corner
            fabLayoutParams = new FrameLayout.LayoutParams(fabSize, fabSize, Gravity.TOP | Gravity.LEFT);
            fab.setLayoutParams(fabLayoutParams);

            switch (CoreEvents.getInstance().getSettings().getPosition()) {
                case BOTTOM_LEFT:
                    fab.moveTo(minX, bottomBound);
                    break;
                case TOP_LEFT:
                    fab.moveTo(minX, topBound);
                    break;
                case TOP_RIGHT:
                    fab.moveTo(maxX, topBound);
                    break;
                default:
                    fab.moveTo(maxX, bottomBound);
                    break;
            }
        } else {
            float xPercentage = (float) (fabX * screenWidth) / screenWidth;
            float yPercentage = (float) (fabY * screenHeight) / screenHeight;

            fabX = Math.round(xPercentage);
            fabY = Math.round(yPercentage);

            // The kept position is applied to the new button's params before snapping, so the
            // button animates from where it was toward the nearest edge of the new bounds.
            fabLayoutParams.leftMargin = fabX;
            fabLayoutParams.rightMargin = screenWidth - fabX;
            fabLayoutParams.topMargin = fabY;
            fabLayoutParams.bottomMargin = screenHeight - fabY;

            fab.setLayoutParams(fabLayoutParams);
            fab.snapToEdge();
        }

        if (fab != null) {
            // Clicks that DraggableFab raises through performClick land in onClick.
            fab.setOnClickListener(this);

            // Add fab to overlay
            if (overlayLayout != null) {
                overlayLayout.addView(fab);
            }

        }

        updateFabState();

        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        // The overlay fills the whole decor view, so every margin is measured from the window's
        // top-left corner.
        decorView.addView(overlayLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Posted to the main looper 100 ms after the overlay is added, with the activity passed
        // alongside this manager.
        new Handler(Looper.getMainLooper()).postDelayed(new VisibilityRunnable(this, activity), 100);

        bindActivity(activity);
    }

    // ==================== Public Lifecycle ====================

    /** Initialize and subscribe listeners */
    public void subscribe() {
        subscribeToSession();
        subscribeToRecordingState();
    }

    /** Unsubscribe and clean up */
    public void unsubscribe() {
        // Update the fab position before tearing down views
        updatePosition();

        // Null when subscribe has never run.
        if (sessionSubscription != null) {
            sessionSubscription.unsubscribe();
        }
        disposables.d();
        if (enabledStateDisposables != null) {
            enabledStateDisposables.d();
        }
        // reset also removes the overlay from the window and stops the timer.
        reset();
    }

    /**
     * Attaches the overlay to the current activity.
     */
    @Override
    public void attach() {
        // Uses the activity returned by com.instabug.library.tracking.c_2.c().a(); does nothing
        // when that is null.
        Activity activity = com.instabug.library.tracking.c_2.c().a();
        if (activity != null) {
            screenHeight = ScreenMetrics.getScreenHeight(activity);
            screenWidth = ScreenMetrics.getScreenWidth(activity);
            setupViews(activity, screenWidth, screenHeight);
        }
    }

    /**
     * Detaches the overlay and hides the hint.
     */
    @Override
    public void detach() {
        // The hint is hidden after the overlay has been taken off the window.
        detachFromActivity();
        hideHint();
    }

    // ==================== Timer ====================

    /**
     * startTimer — begin the periodic timer tick
     */
    public void startTimer() {
        recordingStartTime = System.currentTimeMillis();
        // Removes any queued tick before posting the first one with no delay, so repeated calls
        // restart from the new start time.
        handler.removeCallbacks(timerTick);
        handler.postDelayed(timerTick, 0);
    }

    // ==================== Lifecycle ====================

    public void reset() {
        // fabLayoutParams, fabX and fabY are left untouched, so the next setupViews restores the
        // last position instead of the configured corner.
        recording = false;
        collapsed = true;
        overlayAttached = false;
        handler.removeCallbacks(timerTick);
        detachFromActivity();
        fab = null;
        overlayLayout = null;
        recordButton = null;
        secondaryFab = null;
        hintBubble = null;
    }

    // ==================== Click Handling ====================

    @Override
    public void onClick(View v) {
        // Every click toggles the smaller buttons. Only a click while not recording calls fab.x
        // with "00:00", sets recording to true before callback.start runs, and shows the RECORDING
        // state.
        toggleOverlay();
        if (!recording) {
            if (fab != null) {
                fab.x("00:00", true);
            }
            recording = true;
            if (callback != null) {
                callback.start();
            }
            if (fab != null) {
                fab.setRecordingState(h_2.RECORDING);
            }
        }

        hideHint();
    }

    // ==================== Configuration ====================

    void onConfigurationChanged(Configuration config) {
        Activity activity = com.instabug.library.tracking.c_2.c().a();
        if (activity != null) {
            detach();
            // Cleared after detach, so setupViews places the button at the configured corner for
            // the new bounds rather than keeping the old position.
            fabLayoutParams = null;
            // Size comes from the new configuration's dp values and the application context's
            // density; for example, 411 dp at 2.625 gives 1078 px after truncation.
            screenWidth =
                    (int)
                            dpToPx(
                                    activity.getApplicationContext(),
                                    config.screenWidthDp);
            screenHeight =
                    (int)
                            dpToPx(
                                    activity.getApplicationContext(),
                                    config.screenHeightDp);

            setupViews(activity, screenWidth, screenHeight);
        }
    }

    // ==================== Gesture Helpers ====================

    /**
     * @param dx The delta of the finger's movement on the x axis
     * @param dy The delta of the finger's movement on the y axis
     * @return true if the product of both deltas is greater than 1 or less than -1
     */
    final boolean isFlingDown(float dx, float dy) {
        // For example, dx 3 and dy 2 give 6, which is true; dx -3 and dy 2 give -6, also true; dx
        // 0.5 and dy 1.5 give 0.75, which is false.
        return (dx != 0
                        && dy != 0
                        && dx * dy > 1)
                || (dx * dy < -1);
    }
}
