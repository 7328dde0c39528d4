// Stand-in for AppCompat's ListPopupWindow internals: a popup holding a list view and its adapter.
package androidx.appcompat.widget;

import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/** dismiss() is PopupWindow's. */
public class t0_2 extends PopupWindow {
    /** The list shown in the popup. */
    public AdapterView<?> G;
    /** The adapter of that list. */
    public Adapter D;
}
