package com.mirovik.calculatorplus.Helpers

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Press animation for keypad keys: the view shrinks a little while touched and springs back on
 * release. It returns false, so the view's click listener still fires.
 */
class TouchAnimation(private val view: View) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> view.animate().scaleX(0.92f).scaleY(0.92f).setDuration(80).start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                view.animate().scaleX(1f).scaleY(1f).setDuration(80).start()
        }
        return false
    }
}
