// Stand-in for AppCompat's AlertController button click listener: sends the clicked button's
// message, then dismisses the dialog.
package app.ui;

import android.os.Message;
import android.view.View;

public class ButtonClickListener implements View.OnClickListener {
    private final Object target;

    /** Kind 0 (the only one used) takes an AlertDialogController as target. */
    public ButtonClickListener(int kind, Object target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        AlertDialogController controller = (AlertDialogController) target;
        Message message = null;
        if (v == controller.positiveButton) {
            message = controller.positiveButtonMessage;
        } else if (v == controller.negativeButton) {
            message = controller.negativeButtonMessage;
        } else if (v == controller.neutralButton) {
            message = controller.neutralButtonMessage;
        }
        // A copy is sent so the button's message can be sent again on the next click.
        if (message != null) {
            Message.obtain(message).sendToTarget();
        }
        // Posted behind the click message, so the listener runs while the dialog still shows.
        controller.handler.post(controller.dialog::dismiss);
    }
}
