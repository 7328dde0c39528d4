package androidx.appcompat.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Kind 2 is a band bar's touch listener: the parent may not take the touch, and the bar handles
 * it itself.
 */
public final class q2_2 implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public q2_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
