// Stand-in for AppCompat's window delegate (AppCompatDelegateImpl): the context and window a
// dialog runs in. It opens no panels and takes no key events.
package app.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.Window;

public class WindowDelegate {
    public final Context context;
    /** The window features go to; set by CompatDialog. */
    Window window;

    public WindowDelegate(Context context) {
        this.context = context;
    }

    /**
     * Consumes no key; AppCompat's delegate handles the menu and back keys.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    /** No panel is ever opened here, so there is none to return. */
    public Object getPanel(int featureId) {
        return null;
    }

    public void closePanel(Object panel, boolean doCallback) {
    }

    public boolean requestWindowFeature(int featureId) {
        return window != null && window.requestFeature(featureId);
    }
}
