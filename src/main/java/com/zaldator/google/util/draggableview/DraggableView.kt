/*
 * Touch events move the view by setting its x and y directly. Down records the offset between
 * finger and view, move applies that offset, and up or cancel clamps the view into its parent. The
 * builder gathers the options, and build() creates the instance, whose init attaches the touch
 * listener. Building twice for one view replaces the earlier listener.
 */
package com.zaldator.google.util.draggableview

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Makes a view draggable with a finger inside its parent. When released, the view is kept within
 * the parent's bounds, moved there with an animation when animated is set.
 */
class DraggableView<T : View> private constructor(
    val view: T,
    private val stickyMode: Mode,
    private val animated: Boolean
) {

    enum class Mode {
        /** The view stays where it is dropped. */
        NON_STICKY
    }

    private var offsetX = 0f
    private var offsetY = 0f

    init {
        setupTouch()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouch() {
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // This offset keeps the view from jumping to the finger: with the view at x
                    // 100 and the finger at raw 300, the offset is -200, so a move to 350 puts the
                    // view at 150.
                    offsetX = v.x - event.rawX
                    offsetY = v.y - event.rawY
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    v.x = event.rawX + offsetX
                    v.y = event.rawY + offsetY
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    keepInsideParent(v)
                    true
                }
                else -> false
            }
        }
    }

    private fun keepInsideParent(v: View) {
        val parent = v.parent as? View ?: return
        // A view wider or taller than its parent gets a maximum of 0, so it is pinned to the
        // parent's top or left edge.
        val maxX = (parent.width - v.width).toFloat().coerceAtLeast(0f)
        val maxY = (parent.height - v.height).toFloat().coerceAtLeast(0f)
        val targetX = v.x.coerceIn(0f, maxX)
        val targetY = v.y.coerceIn(0f, maxY)
        if (animated) {
            v.animate().x(targetX).y(targetY).setDuration(ANIMATION_DURATION_MS).start()
        } else {
            v.x = targetX
            v.y = targetY
        }
    }

    class Builder<T : View>(private val view: T) {
        private var stickyMode = Mode.NON_STICKY
        private var animated = true

        fun setStickyMode(mode: Mode): Builder<T> = apply { stickyMode = mode }

        fun setAnimated(animated: Boolean): Builder<T> = apply { this.animated = animated }

        fun build(): DraggableView<T> = DraggableView(view, stickyMode, animated)
    }

    companion object {
        private const val ANIMATION_DURATION_MS = 200L
    }
}
