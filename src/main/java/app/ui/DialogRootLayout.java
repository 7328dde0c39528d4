/*
 * Root content frame that lets the WindowDelegate handle key events first and closes the options
 * panel on a touch down outside its bounds.
 */
package app.ui;

import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import androidx.appcompat.widget.ContentFrameLayout;

public final class DialogRootLayout extends ContentFrameLayout {
    public final WindowDelegate delegate;

    public DialogRootLayout(WindowDelegate delegate, ContextThemeWrapper context) {
        super(context, null);
        this.delegate = delegate;
    }

    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // super runs only when the delegate did not consume the key.
        return this.delegate.dispatchKeyEvent(keyEvent) || super.dispatchKeyEvent(keyEvent);
    }

    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // The 5-pixel slack keeps touches right at the edge from closing the panel.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // With a width of 300, x from -5 to 305 counts as inside; x = 306 or -6 closes the
            // panel and returns true, so the touch is consumed.
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // a touch down outside the bounds closes the panel
            if (!(x >= -5 && y >= -5 && x <= getWidth() + 5 && y <= getHeight() + 5)) {
                delegate.closePanel(delegate.getPanel(Window.FEATURE_OPTIONS_PANEL), true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    public final void setBackgroundResource(int resId) {
        // The drawable is resolved through the view's own context and set as the background.
        setBackgroundDrawable(getContext().getDrawable(resId));
    }
}
