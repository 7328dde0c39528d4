// Stand-in for the review library's dialog host; only the uncalled review callback would start it.
package com.google.android.play.core.common;

import android.app.Activity;

/**
 * Empty here, so it shows no review screen, unlike the review library's activity.
 */
public class PlayCoreDialogWrapperActivity extends Activity {
}
