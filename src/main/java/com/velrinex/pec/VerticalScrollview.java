package com.velrinex.pec;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that intercepts only mostly vertical drags, so horizontal drags reach child views.
 */
public class VerticalScrollview  extends ScrollView {

    private GestureDetector mGestureDetector;
    View.OnTouchListener mGestureListener;

    /**
     * Every constructor runs init, so the gesture detector is never null whichever way the view is
     * inflated.
     */
    public VerticalScrollview(Context context) {
        super(context);
        init(context);
    }

    public VerticalScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerticalScrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Intercepts touch events.
     *
     * Only returns true if both ScrollView's own onIntercept... method returns true AND our gesture detector
     * picks up on vertical movement.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent)
    {
        // && short-circuits, so the detector only sees events that ScrollView itself would
        // intercept.
        return super.onInterceptTouchEvent(motionEvent) && mGestureDetector.onTouchEvent(motionEvent);
    }

    private void init(Context context)
    {
        // GestureDetector instance that detects vertical motion.
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        // A length of 0 turns off the faded edges at the top and bottom.
        setFadingEdgeLength(0);
    }

    /**
     * Our custom GestureDetector that detects vertical (Y) scrolling.
     */
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float distanceX, float distanceY)
        {
            // Scrolling counts as vertical when it moves more along the Y axis than the X axis.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
}
