package gestures

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Touch listener that reads a fling to the right or upwards, or a tap, on the view it is set on.
 */
open class SwipeListener(context: Context) : View.OnTouchListener {

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onClick()
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val start = e1 ?: return false
            val dx = e2.x - start.x
            val dy = e2.y - start.y
            if (abs(dx) > abs(dy) && dx > SWIPE_DISTANCE && abs(velocityX) > SWIPE_VELOCITY) {
                onSwipeRight()
                return true
            }
            if (abs(dy) > abs(dx) && -dy > SWIPE_DISTANCE && abs(velocityY) > SWIPE_VELOCITY) {
                onSwipeUp()
                return true
            }
            return false
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean = detector.onTouchEvent(event)

    open fun onSwipeRight() {}

    open fun onSwipeUp() {}

    open fun onClick() {}
}

private const val SWIPE_DISTANCE = 100
private const val SWIPE_VELOCITY = 100
