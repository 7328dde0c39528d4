// Stand-in for Material's bottom-sheet dialog: a plain dialog whose behavior sets its height.
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

public class UpgradeDialog extends Dialog {
    public Behavior behavior;

    public UpgradeDialog(Context context) {
        super(context);
    }

    public void ensureBehavior() {
        if (behavior == null) {
            behavior = new Behavior();
        }
    }

    /** Sizes the dialog's window. */
    public final class Behavior {
        /**
         * Sets the whole window's height here, while BottomSheetBehavior's peek height sets the
         * collapsed sheet's height.
         */
        public void setPeekHeight(int height) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
    }
}
