package androidx.appcompat.widget;

import android.app.Dialog;
import android.view.View;

/**
 * Kind 3 is the save dialog's cancel button: it closes the dialog.
 */
public final class c_2 implements View.OnClickListener {
    public final Object owner;
    public final int kind;
    public final Object dialog;

    public c_2(Object owner, int kind, Object dialog) {
        this.owner = owner;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ((Dialog) dialog).dismiss();
    }
}
