// Stand-in for AppCompat's AlertController.AlertParams: the list click listener of a dialog.
package app.ui;

import android.content.DialogInterface;

public class DialogParams {
    public DialogInterface.OnClickListener clickListener;
    /** When set, a list click leaves the dialog open. */
    public boolean keepOpen;
}
