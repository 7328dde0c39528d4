package app.ui;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

import resources.ResourceLoader;

import theme.ThemedContext;

public final class DialogRootLayout extends ContentFrameLayout {
    public final WindowDelegate dialog;

    public DialogRootLayout(WindowDelegate appCompatDelegateImpl, ThemedContext context) {
        super(context, null);
        this.dialog = appCompatDelegateImpl;
    }

    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // The delegate gets the first chance at every key event.
        return this.dialog.dispatchKeyEvent(keyEvent) || super.dispatchKeyEvent(keyEvent);
    }

    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Action 0 is a touch down. The 5-pixel slack keeps touches right at the edge from closing
        // the panel.
        if (motionEvent.getAction() == 0) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // a touch down outside the bounds closes the panel
            if (!(x >= -5 && y >= -5 && x <= getWidth() + 5 && y <= getHeight() + 5)) {
                WindowDelegate appCompatDelegateImpl = this.dialog;
                appCompatDelegateImpl.closePanel(appCompatDelegateImpl.getPanel(0), true);
                // The event is consumed, so children never see the closing touch.
                return true;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    public final void setBackgroundResource(int i) {
        setBackgroundDrawable(ResourceLoader.getDrawable(getContext(), i));
    }
}
