package app.ui;

import android.app.Activity;

/**
 * Base activity of both screens.
 */
public class ActivityHost extends Activity {
}
