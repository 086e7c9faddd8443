package com.alnovex.emvenue.myevents.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * Pages side by side, one screen wide each, that the user swipes through. The subclass draws each
 * page on the canvas (page p spans p * width to (p + 1) * width) and hears the touches in those
 * canvas coordinates: pressed on touch down, clicked on a tap, released when the touch ends, and
 * selectedPage when a swipe lands on another page.
 */
public abstract class DrawHorizontalPager extends View {
    private static final int SNAP_DURATION = 300;

    protected int currentScreen;

    private int screenCount = 1;
    private final Scroller scroller;
    private final int touchSlop;
    private float downX, lastX;
    private boolean dragging;

    public DrawHorizontalPager(Context context) {
        this(context, null);
    }

    public DrawHorizontalPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawHorizontalPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    protected abstract void beforeDraw();

    protected abstract void drawPage(Canvas canvas, int page, int x1, int y1, int x2, int y2);

    protected abstract void pressed(float x, float y);

    protected abstract void clicked(float x, float y);

    protected abstract void released(float x, float y);

    protected abstract void selectedPage(int page);

    public void setScreenCount(int count) {
        screenCount = Math.max(1, count);
    }

    public int getScreenCount() {
        return screenCount;
    }

    /**
     * Shows the page (kept within the pages), sliding to it when animate is true. It doesn't call
     * selectedPage: only a swipe of the user does.
     */
    public void setCurrentScreen(int page, boolean animate) {
        currentScreen = Math.max(0, Math.min(page, screenCount - 1));
        int target = currentScreen * getWidth();
        if (animate) {
            scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, SNAP_DURATION);
        } else {
            scroller.abortAnimation();
            scrollTo(target, 0);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scroller.abortAnimation();
        scrollTo(currentScreen * w, 0);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        beforeDraw();
        int width = getWidth();
        if (width == 0) {
            return;
        }
        // The page under the left edge, and the next one while the view is between two pages.
        int first = getScrollX() / width;
        int last = getScrollX() % width == 0 ? first : first + 1;
        for (int page = Math.max(0, first); page <= Math.min(last, screenCount - 1); page++) {
            drawPage(canvas, page, page * width, 0, (page + 1) * width, getHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float canvasX = x + getScrollX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                dragging = false;
                pressed(canvasX, event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(x - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    int max = (screenCount - 1) * getWidth();
                    int to = (int) Math.max(0, Math.min(max, getScrollX() + lastX - x));
                    scrollTo(to, 0);
                }
                lastX = x;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // A swipe over a quarter of the width turns the page that way.
                    float moved = downX - x;
                    int page = currentScreen;
                    if (moved > getWidth() / 4f) {
                        page++;
                    } else if (moved < -getWidth() / 4f) {
                        page--;
                    }
                    snapTo(page);
                } else {
                    clicked(canvasX, event.getY());
                }
                released(canvasX, event.getY());
                return true;
            case MotionEvent.ACTION_CANCEL:
                snapTo(currentScreen);
                released(canvasX, event.getY());
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void snapTo(int page) {
        int before = currentScreen;
        setCurrentScreen(page, true);
        if (currentScreen != before) {
            selectedPage(currentScreen);
        }
    }
}
