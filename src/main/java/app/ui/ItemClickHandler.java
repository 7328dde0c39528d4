/*
 * Item click listener for two kinds of list. Kind 0 forwards a dialog list click to the
 * DialogParams listener and closes the controller's dialog unless keepOpen is set; any other kind
 * treats target as a t0_2 popup.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.t0_2;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ItemClickHandler(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        switch (kind) {
            case 0:
                DialogParams params = (DialogParams) target;
                DialogInterface.OnClickListener listener = params.clickListener;
                AlertDialogController controller = (AlertDialogController) this.payload;
                // The listener gets the dialog and the clicked position, and runs before any
                // dismiss, so the dialog is still showing when it is called.
                listener.onClick(controller.dialog, position);
                if (!params.keepOpen) {
                    controller.dialog.dismiss();
                    return;
                }
                return;
            default:
                t0_2 popup = (t0_2) target;
                popup.G.setSelection(position);
                AdapterView popupList = popup.G;
                // performItemClick is called only when a click listener is set, and the popup is
                // dismissed in both cases.
                if (popupList.getOnItemClickListener() != null) {
                    popupList.performItemClick(v, position, popup.D.getItemId(position));
                }
                popup.dismiss();
                return;
        }
    }
}
