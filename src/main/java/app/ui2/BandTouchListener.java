/*
 * Every touch on the bar asks its parent not to intercept the rest of the gesture, and returning
 * false leaves the event unconsumed so the bar's own touch handling still runs.
 */
package app.ui2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Kind 2 is a band bar's touch listener: the parent may not take the touch, and the bar handles
 * it itself.
 */
public final class BandTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public BandTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Without this a scrolling parent could take a vertical drag away from the bar part way
        // through.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
