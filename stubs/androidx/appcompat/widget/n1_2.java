// Stand-in for AndroidX core's notification and foreground-service helpers for API 29 and 30+.
package androidx.appcompat.widget;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

public final class n1_2 {
    private n1_2() {
    }

    public static void k(Notification.Builder builder, boolean allowed) {
        builder.setAllowSystemGeneratedContextualActions(allowed);
    }

    public static void j(Notification.Builder builder) {
        builder.setBubbleMetadata(null);
    }

    // Starts the service in the foreground with notification id 1 as a microphone service.
    public static void t(Service service, Notification notification) {
        service.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
    }
}
