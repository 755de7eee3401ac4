/*
 * Debounces clicks: any click that comes within defaultInterval milliseconds of the last accepted
 * click is dropped.
 */
package com.zaldator.google.util

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private var defaultInterval: Int = 100,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {
    private var lastTimeClicked: Long = 0
    override fun onClick(v: View) {
        // With interval 100 and last accepted click at 5000, a click at 5080 is ignored and one at
        // 5100 passes. Ignored clicks don't move the timestamp.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
    companion object{
        fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit){
            val safeClickListener = SafeClickListener{
                onSafeClick(it)
            }
            setOnClickListener(safeClickListener)
        }
    }
}
