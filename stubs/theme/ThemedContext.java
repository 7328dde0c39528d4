// Stand-in for AppCompat's ContextThemeWrapper: a plain ContextWrapper.
package theme;

import android.content.Context;
import android.content.ContextWrapper;

public class ThemedContext extends ContextWrapper {
    public ThemedContext(Context base) {
        super(base);
    }
}
