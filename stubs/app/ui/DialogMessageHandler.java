// Stand-in for AppCompat's AlertController.ButtonHandler: runs a dialog button's click listener.
package app.ui;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** A message carries the button (-1, -2 or -3) in what and its OnClickListener in obj. */
public class DialogMessageHandler extends Handler {
    private final DialogInterface dialog;

    public DialogMessageHandler(DialogInterface dialog) {
        super(Looper.getMainLooper());
        this.dialog = dialog;
    }

    /**
     * All messages run as clicks; AppCompat's also handles dismissal.
     */
    @Override
    public void handleMessage(Message msg) {
        ((DialogInterface.OnClickListener) msg.obj).onClick(dialog, msg.what);
    }
}
