/*
 * Holds the announcement view weakly, marks an announcement as shown right before handing it to
 * the view, and turns raw touches into gestures. Each touch event goes first to
 * ViewIds.handleTouch, then to a GestureDetector whose listener reports back through this object's
 * callbacks. A single tap and a downward swipe both call the view's onClick; long press and the
 * other swipes do nothing.
 */
package announcements;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import ui.base.WeakViewPresenter;

import com.instabug.survey.announcements.models.Announcement;

import gestures.GestureCallback;
import gestures.GestureListener;
import gestures.SwipeCallback;
import gestures.ViewIds;

public class AnnouncementPresenter extends WeakViewPresenter<AnnouncementView> implements SwipeCallback, GestureCallback {


    /**
     * Created on the first onTouch call from that view's context and reused for every later event.
     */
    private GestureDetector gestureDetector;

    public AnnouncementPresenter(AnnouncementView view) {
        super(view);
    }

    public void show(Announcement announcements) {
        AnnouncementView view = viewRef.get();
        if (view != null) {
            // Marking happens only while the view is still alive, so an announcement shown after
            // the view is gone stays unmarked.
            announcements.markAsShown();

            view.showAnnouncement(announcements);
        }
    }

    private void dismiss() {
        AnnouncementView view = viewRef.get();
        if (view != null)
            view.onClick();
    }

    @Override
    public void onLongPress() {
        //no-op
    }

    @Override
    public void onSwipeLeft() {
        //no-op
    }

    @Override
    public void onSwipeUp() {
        //no-op
    }

    @Override
    public void onSwipeRight() {
        //no-op
    }

    @Override
    public void onSwipeDown() {
        // A downward swipe has the same effect as a single tap.
        dismiss();
    }

    @Override
    public void onSingleTap() {
        AnnouncementView view = viewRef.get();
        if (view != null)
            view.onClick();
    }

    /**
     * The detector needs a Context, so it is created on the first touch rather than in the
     * constructor.
     */
    public void onTouch(View view, MotionEvent event) {
        ViewIds.handleTouch(view, event, this);
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(view.getContext(), new GestureListener(this));
        }
        gestureDetector.onTouchEvent(event);
    }

}
