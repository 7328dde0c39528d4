/*
 * Static pass-throughs to Context and Activity methods. Only receiver registration branches on the
 * running API level; the others call the platform method directly.
 */
package compat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * Version-safe helpers for colours, drawables, permissions and receivers.
 */
public final class ContextHelper {
    private ContextHelper() {
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    public static int checkPermission(Context context, String permission) {
        // It checks this process's own pid and uid, so the answer is PERMISSION_GRANTED or
        // PERMISSION_DENIED for the app itself.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The answer arrives later in the activity's onRequestPermissionsResult, carrying the same
        // request code.
        activity.requestPermissions(permissions, requestCode);
    }

    // The app's own broadcasts reach a not-exported receiver; from API 33 the flag is required.
    public static void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
