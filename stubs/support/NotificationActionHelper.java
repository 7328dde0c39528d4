// Stand-in for AndroidX NotificationCompat's action helper: the action extras map.
package support;

import android.app.Notification;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.List;

public class NotificationActionHelper {
    /** Maps each action's index to its extras; null when no action has extras. */
    public static SparseArray<Bundle> buildActionExtrasMap(List<Notification.Action> actions) {
        SparseArray<Bundle> map = null;
        for (int i = 0; i < actions.size(); i++) {
            Bundle extras = actions.get(i).getExtras();
            if (extras != null) {
                if (map == null) {
                    map = new SparseArray<>();
                }
                map.put(i, extras);
            }
        }
        return map;
    }
}
