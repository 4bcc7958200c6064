/*
 * Lets a single scrollable child inside a ViewPager2 keep gestures along the pager's axis while it
 * can still scroll that way. On every intercepted touch, handleTouchEvent finds the nearest
 * ancestor ViewPager2 and toggles requestDisallowInterceptTouchEvent on the direct parent. On
 * ACTION_DOWN it claims the gesture; on ACTION_MOVE past the touch slop it releases the gesture to
 * the pager for cross-axis drags or when the child can't scroll further. initialX and initialY
 * carry the down position between events.
 */
package com.valsaro.kids.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

/**
 * Layout to wrap scrollable components for gesture conflict handling in
 * viewpager2.
 * If a component consuming scroll gesture is in another scrollable component such as viewpager2,
 * this layout is a parent of scrollable component.
 */
class NestedScrollableHost : FrameLayout {

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  private var initialX = 0f
  private var initialY = 0f
  private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

  private fun canChildScroll(orientation: Int, delta: Float): Boolean {
    // A positive delta (finger moving right or down) maps to direction -1, asking whether the
    // child can scroll back toward its start; 0 and 1 match ViewPager2's horizontal and vertical
    // orientation values.
    val direction = -delta.sign.toInt()
    return when (orientation) {
      0 -> getChild()?.canScrollHorizontally(direction) ?: false
      1 -> getChild()?.canScrollVertically(direction) ?: false
      else -> throw IllegalArgumentException()
    }
  }

  private fun handleTouchEvent(ev: MotionEvent) {
    val parentViewPager = getParentViewPager() ?: return
    val orientation = parentViewPager.orientation

    // A child that can't scroll either way leaves the pager to intercept normally.
    if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
      return
    }

    if (ev.action == MotionEvent.ACTION_DOWN) {
      initialX = ev.x
      initialY = ev.y
      parent.requestDisallowInterceptTouchEvent(true)

    } else if (ev.action == MotionEvent.ACTION_MOVE) {
      val dx = ev.x - initialX
      val dy = ev.y - initialY
      val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

      // assuming ViewPager2 touch-slop is 2x touch-slop of child
      val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
      val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f

      if (scaledDx > touchSlop || scaledDy > touchSlop) {
        // A drag that runs mostly across the pager's axis hands the gesture back to the pager.
        if (isVpHorizontal == (scaledDy > scaledDx)) {
          parent.requestDisallowInterceptTouchEvent(false)
        } else {
          if (canChildScroll(orientation, if (isVpHorizontal) dx else dy)) {
            parent.requestDisallowInterceptTouchEvent(true)
          } else {
            parent.requestDisallowInterceptTouchEvent(false)
          }
        }
      }
    }
  }

  private fun getChild(): View? {
    return if (childCount > 0) getChildAt(0) else null
  }

  private fun getParentViewPager(): ViewPager2? {
    var v: View? = parent as? View
    while (v != null && v !is ViewPager2) {
      v = v.parent as? View
    }
    return v as? ViewPager2
  }

  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    handleTouchEvent(ev)
    return super.onInterceptTouchEvent(ev)
  }
}
