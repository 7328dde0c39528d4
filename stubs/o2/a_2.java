// Stand-in for the review library's ReviewInfo data.
package o2;

import android.app.PendingIntent;

import com.google.android.play.core.review.ReviewInfo;

/**
 * a: the review screen's intent; b: no review screen is to be shown.
 */
public class a_2 extends ReviewInfo {
    public PendingIntent a;
    public boolean b;
}
