// Stand-in for the billing library's logging and response-bundle helpers.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

/**
 * Logs warnings and reads the response code and debug message of a service response bundle.
 */
public final class s_2 {
    private s_2() {
    }

    public static void e(String tag, String message) {
        Log.w(tag, message);
    }

    public static void f(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    /** The response code; 6 (error) when the bundle has none. */
    public static int a(String tag, Bundle response) {
        // A missing code gives 6 here, while the billing library assumes OK, 0.
        return response.getInt("RESPONSE_CODE", 6);
    }

    public static String c(String tag, Bundle response) {
        return response.getString("DEBUG_MESSAGE", "");
    }
}
