// Stand-in for AppCompatDialog: a platform Dialog with a WindowDelegate on its own window.
package app.ui;

import android.app.Dialog;
import android.content.Context;

public class CompatDialog extends Dialog {
    private final WindowDelegate delegate;

    public CompatDialog(Context context) {
        super(context);
        delegate = new WindowDelegate(context);
        delegate.window = getWindow();
    }

    public WindowDelegate getDelegate() {
        return delegate;
    }
}
