// Stand-in for AppCompat's AlertController.RecycleListView: the platform ListView. It is a
// top-level class with a '$' in its name because the code imports it by that literal name.
package androidx.appcompat.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AlertController$RecycleListView extends ListView {
    public AlertController$RecycleListView(Context context) {
        super(context);
    }

    public AlertController$RecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
