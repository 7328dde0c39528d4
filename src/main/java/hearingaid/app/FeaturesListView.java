/*
 * A plain ListView subclass; its two-argument constructor is the one a layout inflater calls.
 */
package hearingaid.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The upgrade dialog's list of features.
 */
public class FeaturesListView extends ListView {
    public FeaturesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
