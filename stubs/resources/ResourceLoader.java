// Stand-in for AppCompat's resource loader: loads drawables through the context.
package resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourceLoader {
    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
