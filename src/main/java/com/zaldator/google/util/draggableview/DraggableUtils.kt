package com.zaldator.google.util.draggableview

import android.view.View

object DraggableUtils {

    /**
     * Starts a draggable setup for the view; build() on the result attaches the drag handling.
     */
    fun <T : View> setupDraggable(view: T): DraggableView.Builder<T> = DraggableView.Builder(view)
}
