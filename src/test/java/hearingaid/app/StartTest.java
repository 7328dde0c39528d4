/*
 * Robolectric tests that build each screen through its full start-up lifecycle and check the state
 * it opens in. The main screen test checks view types, switch and slider defaults, the microphone
 * permission request, that billing starts not ready and unpaid, and that with no saved settings
 * the settings list is hidden. The recordings test checks that the recordings folder exists and
 * that, with no recordings, the empty view shows and the list has no rows. Both depend on the
 * @Before hook running AsyncTask work inline and on idling the main looper, so that posted results
 * land before the assertions.
 */
package hearingaid.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.skyfishjy.library.RippleBackground;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void runTasksInline() {
        // AsyncTask work now runs on the calling thread instead of a background pool, so any
        // loading the screens start through AsyncTask finishes inside setup() or the looper idle
        // that follows.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void mainScreenOpensWithItsControlsUnpaidAndAnEmptySettingsList() {
        // setup() drives create, start and resume and makes the activity visible, so the views,
        // the permission request and the billing client all exist before the first assert.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.findViewById(R.id.content) instanceof RippleBackground);
        assertTrue(activity.findViewById(R.id.visualizerView) instanceof VisualizerView);
        assertTrue(((SwitchMaterial) activity.findViewById(R.id.switch_boost)).isChecked());
        assertTrue(((SwitchMaterial) activity.findViewById(R.id.switch_noise_reduction)).isChecked());
        assertEquals(3, ((Spinner) activity.findViewById(R.id.spinner_microphone)).getCount());
        SeekBar boost = activity.findViewById(R.id.seekbar_boost);
        // The slider range sits 4000 above volumeScale and starts at half of it. For example, a
        // volumeScale of 10000 would give a max of 14000 and a progress of 5000.
        assertEquals(activity.volumeScale + 4000, boost.getMax());
        assertEquals(activity.volumeScale / 2, boost.getProgress());
        assertEquals(5, ((SeekBar) activity.findViewById(R.id.seekbar_balance)).getProgress());
        assertEquals("Equalizer", ((TextView) activity.findViewById(R.id.textview_equalizer)).getText().toString());
        assertTrue(activity.isEqualizerLabel);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(3, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.FOREGROUND_SERVICE_MICROPHONE));

        assertNotNull(activity.billingClient);
        assertFalse(activity.billingClient.a());
        assertFalse(activity.purchased);

        // Runs the work that start-up posted to the paused main looper. The settings list and
        // savedSettings are checked only after this, so the asserts see the state after loading
        // rather than before it.
        shadowOf(activity.getMainLooper()).idle();
        RecyclerView settings = activity.findViewById(R.id.recyclerView);
        assertEquals(View.GONE, settings.getVisibility());
        assertTrue(activity.savedSettings.isEmpty());
    }

    @Test
    public void recordingsScreenOpensWithItsEmptyView() {
        RecordingsActivity activity = Robolectric.buildActivity(RecordingsActivity.class).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        // Opening the screen must leave the recordings folder on disk. With nothing in that
        // folder, the empty view shows and the list gets no child rows.
        assertTrue(activity.getRecordingsDirectory().isDirectory());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyview_recordings).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildCount());
    }
}
