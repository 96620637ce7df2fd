package com.mirovik.calculatorplus.Helpers;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that passes a click on to performClick only when the previous one on the same
 * listener was at least MIN_CLICK_INTERVAL ms ago, so a double tap does not run an action twice.
 * Java, so that Kotlin callers may override performClick with a View or a View? parameter.
 */
public abstract class SingleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 600;
    private long lastClickTime = 0;

    public abstract void performClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        performClick(v);
    }
}
