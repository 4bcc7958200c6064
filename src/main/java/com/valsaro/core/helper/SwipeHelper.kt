/*
 * Adds swipe-left action buttons to the rows of a RecyclerView. The constructor attaches this
 * callback through an ItemTouchHelper and puts a touch listener on the list. While a row is
 * dragged left, onChildDraw gets that position's buttons from the subclass's addButtons, caches
 * them, shrinks the drag so the row moves only by the buttons' total width, and paints them in the
 * space it leaves. onSwiped records the open row and adopts its buttons; taps inside that row
 * reach the buttons through the gesture detector, and touches elsewhere queue the row to close.
 * Queued positions are redrawn with notifyItemChanged.
 */
package com.valsaro.core.helper

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.kids.R
import app.image.BitmapUtils
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList

abstract class SwipeHelper(context: Context, private val recyclerView: RecyclerView, private var buttonWidth: Int) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /**
     * Buttons of the open row; only these are checked for taps.
     */
    private var buttons: MutableList<SwipeButton>? = null
    lateinit var gestureDetector: GestureDetector
    /**
     * Adapter position of the open row; any negative value means no row is open and makes the
     * touch listener do nothing.
     */
    private var swipedPosition = -1
    private var swipeThreshold = 0.5f
    /**
     * Buttons per adapter position, built lazily while drawing and emptied on every completed
     * swipe.
     */
    private val buttonsCache: MutableMap<Int, MutableList<SwipeButton>>
    /**
     * Adapter positions waiting to be redrawn (closed); drained by notifyQueuedItemsChanged.
     */
    lateinit var removerQueue: LinkedList<Int>
    private val gestureListener: GestureDetector.SimpleOnGestureListener =
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                // Stops at the first button whose rectangle from its last draw contains the tap,
                // so only one button fires per tap.
                for (button in buttons!!) {
                    if (button.handleTap(
                            e.x,
                            e.y
                        )
                    )
                        break
                }
                return true
            }
        }

    // Touches inside the swiped row go to the gesture detector; a touch elsewhere closes the row.
    private val touchListener = View.OnTouchListener { view, motionEvent ->
        if (swipedPosition < 0)
            return@OnTouchListener false
        val point = Point(
            motionEvent.rawX.toInt(),
            motionEvent.rawY.toInt()
        )
        val swipedViewHolder: RecyclerView.ViewHolder? = recyclerView.findViewHolderForAdapterPosition(swipedPosition)
        val itemView = swipedViewHolder?.itemView ?: return@OnTouchListener false
        val rect = Rect()
        // The visible rect is in screen coordinates, matching rawX/rawY; only the vertical span is
        // compared, so a touch anywhere across the row's height counts as inside.
        itemView.getGlobalVisibleRect(rect)
        if (motionEvent.action === MotionEvent.ACTION_DOWN || motionEvent.action === MotionEvent.ACTION_UP || motionEvent.action === MotionEvent.ACTION_MOVE) {
            if (rect.top < point.y && rect.bottom > point.y)
                gestureDetector.onTouchEvent(motionEvent)
            else {
                removerQueue.add(swipedPosition)
                swipedPosition = -1
                notifyQueuedItemsChanged()
            }

        }
        // Returning false leaves the event to the RecyclerView and ItemTouchHelper, so scrolling
        // and new swipes keep working.
        false
    }

    init {
        buttons = ArrayList()
        buttonsCache = HashMap()
        gestureDetector = GestureDetector(context, gestureListener)
        // This replaces any touch listener already set on the RecyclerView.
        recyclerView.setOnTouchListener(touchListener)
        removerQueue = IntLinkedList()
        attachItemTouchHelper()
    }

    private fun attachItemTouchHelper() {
        ItemTouchHelper(this).attachToRecyclerView(recyclerView)
    }

    private fun drawButtons(c: Canvas, itemView: View, buttons: MutableList<SwipeButton>, pos: Int, dx: Float) {
        var right = itemView.right.toFloat()
        // Each button gets an equal share of the drag distance, so buttons widen as the row moves;
        // they are laid out right to left from the row's right edge. With dx -400 and two buttons,
        // each is 200 wide.
        val buttonWidthWithoutPadding: Float = -1 * dx / buttons.size

        buttons.forEach {
            var left = right - buttonWidthWithoutPadding
            it.draw(
                c,
                RectF(
                    left,
                    itemView.top.toFloat(),
                    right,
                    itemView.bottom.toFloat()
                ),
                pos
            )
            right = left
        }
    }

    @Synchronized
    private fun notifyQueuedItemsChanged() {
        while (removerQueue.isNotEmpty()) {
            val pos: Int? = removerQueue.poll()
            // A -1 entry, queued when onSwiped runs with no row open, is skipped.
            if (pos!! > -1) recyclerView.adapter?.notifyItemChanged(pos)
        }
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val pos = viewHolder.adapterPosition
        // A different row was open, so it is queued to be redrawn closed.
        if (swipedPosition != pos)
            removerQueue.add(swipedPosition)
        swipedPosition = pos
        if (buttonsCache.containsKey(swipedPosition)) buttons = buttonsCache[swipedPosition]
        else buttons?.clear()
        // Clearing forces buttons to be rebuilt by addButtons on the next draw; the open row's
        // list stays referenced by buttons.
        buttonsCache.clear()
        // For example, two buttons with buttonWidth 200 give a threshold of 200.
        buttons?.let { swipeThreshold = 0.5f * it.size * buttonWidth }
        notifyQueuedItemsChanged()
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Holders that are SwipeableViewHolder with swiping disabled get no movement flags; all
        // others keep the left-swipe flag set in the constructor.
        if (viewHolder is SwipeableViewHolder) {
            if (!viewHolder.isSwipeEnabled) {
                return 0
            }
        }
        return super.getMovementFlags(recyclerView, viewHolder)
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        return swipeThreshold
    }

    override fun getSwipeEscapeVelocity(defaultValue: Float): Float {
        // A tenth of the default escape velocity, so a quick fling completes a swipe easily.
        return 0.1f * defaultValue;
    }

    override fun getSwipeVelocityThreshold(defaultValue: Float): Float {
        // Five times the default velocity cap.
        return 5.0f * defaultValue;
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val pos = viewHolder.adapterPosition
        var dX_ = dX
        val itemView = viewHolder.itemView
        // The holder has no adapter position, so swipedPosition becomes negative and the touch
        // listener stops acting.
        if (pos < 0) {
            swipedPosition = pos
            return
        }

        if (actionState === ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (dX < 0) {
                var buttons: MutableList<SwipeButton> = ArrayList()

                if (!buttonsCache.containsKey(pos)) {
                    addButtons(viewHolder, buttons)
                    buttonsCache[pos] = buttons
                } else {
                    buttons = buttonsCache[pos]!!
                }

                // Scales the drag to the buttons' width: two buttons of 200 on a 1000-wide row
                // dragged by -1000 give -400.
                dX_ = dX * buttons.size * buttonWidth / itemView.width
                drawButtons(c, itemView, buttons, pos, dX_)
            }
        }
        // Passing the scaled offset makes the row slide only as far as the buttons reach.
        super.onChildDraw(c, recyclerView, viewHolder, dX_, dY, actionState, isCurrentlyActive)
    }

    abstract fun addButtons(viewHolder: RecyclerView.ViewHolder, buttons: MutableList<SwipeButton>)

    interface SwipeButtonListener {
        fun onClick(pos: Int)
    }


    class SwipeButton(
        private val context: Context,
        private val text: String,
        private val textSize: Int,
        private val iconRes: Int,
        private val backgroundColor: Int,
        private val clickListener: SwipeButtonListener
    ) {
        private var rect: RectF? = null
        private var position: Int = 0
        private val resources: Resources

        fun handleTap(x: Float, y: Float): Boolean {
            if (rect != null &&
                rect!!.contains(x, y)
            ) {
                // Reports the position from the most recent draw, not the current adapter
                // position.
                clickListener.onClick(position)
                return true
            }
            return false
        }

        init {
            resources = context.resources
        }

        fun draw(c: Canvas, rect: RectF, pos: Int) {
            val p = Paint()
            p.color = backgroundColor
            val textSizePixels = textSize * resources.displayMetrics.scaledDensity
            c.drawRect(rect, p)
            p.color = Color.WHITE
            p.textSize = textSizePixels
            p.typeface = ResourcesCompat.getFont(context, R.font.telegrotesknext_bold)
            p.letterSpacing= 0.07f
            val r = Rect()
            val cHeight = rect.height()
            val cWidth = rect.width()

            p.textAlign = Paint.Align.LEFT
            p.getTextBounds(text, 0, text.length, r)
            // Centres the text horizontally: width 200, bounds width 80 and left 2 give 100 - 40 -
            // 2 = 58.
            val x: Float = (cWidth / 2f) - (r.width() / 2f) - r.left

            if (iconRes == 0) {
                // Centres text vertically then moves it down a fifth of the height: height 100,
                // text height 30, bottom 5 give 50 + 15 + 20 - 5 = 80.
                val y = (cHeight / 2f) + (r.height() / 2f) + (cHeight / 5f) - r.bottom
                c.drawText(text, rect.left + x, rect.top + y, p)
            } else {
                val d: Drawable? = ContextCompat.getDrawable(context, iconRes)
                val bitmap = if (null != d) BitmapUtils.drawableToBitmap(d) else null
                var y = 0f
                var h = 0
                if (null != bitmap) {
                    h = bitmap.height
                    val left = (rect.left + rect.right) / 2f - (bitmap.width / 2)
                    // The icon's top is set so its bottom sits on the rectangle's vertical middle.
                    y = (rect.top + rect.bottom) / 2f - bitmap.height
                    c.drawBitmap(bitmap, left, y, p)
                }
                // Eight density-independent pixels rounded to whole pixels, e.g. 21 at density
                // 2.625.
                val padding = Math.rint((resources.displayMetrics.density * 8).toDouble()).toFloat()

                // Text goes below the icon, separated by the padding.
                val bottom = y + h + r.height() + padding
                c.drawText(text, rect.left + x, bottom, p)
            }
            // Kept for handleTap, so a button can only be tapped after it has been drawn.
            this.rect = rect
            this.position = pos
        }
    }

    open class SwipeableViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * Set to false to make getMovementFlags block swiping for this row.
         */
        var isSwipeEnabled = true
    }

    /**
     * Queue of adapter positions whose rows need to be redrawn.
     */
    class IntLinkedList : java.util.LinkedList<Int>() {
        override fun add(element: Int): Boolean {
            // contains always returns false in this class, so add always appends, duplicates
            // included.
            return if (contains(element)) false
            else super.add(element)
        }

        override fun contains(element: Int): Boolean {
            return false
        }

        override val size: Int
            get() = super.size

        override fun indexOf(element: Int): Int {
            return element
        }

        override fun lastIndexOf(element: Int): Int {
            return element
        }

        override fun remove(element: Int): Boolean {
            return false
        }

        override fun removeAt(index: Int): Int {
            return super.removeAt(index)
        }
    }
}
