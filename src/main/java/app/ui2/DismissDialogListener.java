/*
 * A click casts the stored dialog object to Dialog and dismisses it, so the object passed in must
 * be a Dialog or the click throws.
 */
package app.ui2;

import android.app.Dialog;
import android.view.View;

/**
 * Kind 3 is the save dialog's cancel button: it closes the dialog.
 */
public final class DismissDialogListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;
    public final Object dialog;

    public DismissDialogListener(Object owner, int kind, Object dialog) {
        this.owner = owner;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ((Dialog) dialog).dismiss();
    }
}
