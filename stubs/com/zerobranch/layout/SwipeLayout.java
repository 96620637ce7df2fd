// Stand-in for com.zerobranch.layout.SwipeLayout (a swipe-to-reveal layout library that no registry
// here serves): a small working swipe layout with the members the app calls. It reads no custom
// attributes: its children in order are the actions, revealed by the swipe, FIRST and the dragged
// surface LAST. Dragging the surface left by more than a third of the actions' width opens it
// (the surface stays moved aside and onOpen(LEFT, false) is called); a shorter drag springs back.
package com.zerobranch.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    /** The direction of a swipe that drags the surface to the left. */
    public static final int LEFT = 1;

    public interface SwipeActionsListener {
        void onOpen(int direction, boolean isContinuous);

        void onClose();
    }

    private final int touchSlop;
    private SwipeActionsListener listener;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean dragging;
    private boolean open;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnActionsListener(SwipeActionsListener listener) {
        this.listener = listener;
    }

    /** Moves the surface back at once; reports onClose when it was open. */
    public void close() {
        View surface = surface();
        if (surface != null) {
            surface.animate().cancel();
            surface.setTranslationX(0);
        }
        setOpen(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragging || startDrag(ev);
            default:
                dragging = false;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = surface();
        if (surface == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDrag(ev)) {
                    float x = startTranslation + ev.getX() - downX;
                    surface.setTranslationX(Math.max(-actionsWidth(), Math.min(0, x)));
                }
                return true;
            default:
                if (dragging) settle(surface);
                dragging = false;
                return true;
        }
    }

    private void down(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        dragging = false;
        View surface = surface();
        startTranslation = surface == null ? 0 : surface.getTranslationX();
    }

    private boolean startDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    private void settle(View surface) {
        int width = actionsWidth();
        boolean opens = width > 0 && -surface.getTranslationX() > width / 3f;
        surface.animate().translationX(opens ? -width : 0).setDuration(150).start();
        setOpen(opens);
    }

    private void setOpen(boolean opens) {
        if (opens == open) return;
        open = opens;
        if (listener == null) return;
        if (opens) listener.onOpen(LEFT, false);
        else listener.onClose();
    }

    private View surface() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int actionsWidth() {
        int width = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            width = Math.max(width, getChildAt(i).getWidth());
        }
        return width;
    }
}
