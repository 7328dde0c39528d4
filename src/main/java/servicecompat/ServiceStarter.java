/*
 * A static forwarder to Context.startForegroundService, which exists from API 26 and expects the
 * started service to enter the foreground promptly.
 */
package servicecompat;

import android.content.Context;
import android.content.Intent;

/**
 * Starts a service that must call startForeground once it runs.
 */
public final class ServiceStarter {
    private ServiceStarter() {
    }

    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
