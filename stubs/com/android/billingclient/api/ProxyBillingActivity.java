// Stand-in for the billing library's purchase screen host; only the never-connected client's
// purchase launch would start it.
package com.android.billingclient.api;

import android.app.Activity;

/**
 * Empty here, so it shows no purchase screen, unlike the billing library's activity.
 */
public class ProxyBillingActivity extends Activity {
}
