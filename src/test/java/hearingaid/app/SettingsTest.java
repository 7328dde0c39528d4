/*
 * Tests saving the current listening settings as named rows, the list that shows them, and
 * applying or deleting a row, all on MainActivity under Robolectric. listening() starts a session
 * by clicking listen and then sending the session broadcast itself, because no service runs here,
 * and that broadcast is what builds the equalizer band bars with ids 0 to 4. save() goes through
 * the save dialog, and rows are read back from the RecyclerView after idle() lays them out. Saved
 * rows outlive the activity, so a fresh MainActivity still lists them.
 */
package hearingaid.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.ui2.SettingItem;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceAudioShadows.Rate48k.class, DeviceAudioShadows.PresetEqualizer.class, DeviceAudioShadows.SizedVisualizer.class})
public class SettingsTest {

    @Before
    public void runTasksInline() {
        // AsyncTask work, such as loading and storing saved settings, runs inline so results are
        // ready after idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Listening with an audio session, as AudioService announces it: the band bars 0..4 exist.
    private static MainActivity listening() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.findViewById(R.id.button_listen).performClick();
        // Stands in for the announcement AudioService would send; session id 7 lets the activity
        // make its equalizer and band bars.
        activity.sendBroadcast(new Intent("ACTION_AUDIO_SESSION").putExtra("audioSessionId", 7));
        idle();
        return activity;
    }

    private static Dialog openSave(MainActivity activity) {
        activity.findViewById(R.id.button_save_current_setting).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void save(MainActivity activity, String name) {
        Dialog dialog = openSave(activity);
        ((EditText) dialog.findViewById(R.id.inputFolderName)).setText(name);
        dialog.findViewById(R.id.createButton).performClick();
        // A successful create is expected to close the dialog at once.
        assertFalse(dialog.isShowing());
        idle();
    }

    private static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static TextView row(MainActivity activity, int position) {
        // Position indexes the laid-out child views, which match the list order only while every
        // row is on screen.
        return ((ViewGroup) list(activity).getChildAt(position)).findViewById(R.id.nameView);
    }

    private static void set(MainActivity activity, int id, int progress) {
        ((SeekBar) activity.findViewById(id)).setProgress(progress);
    }

    private static int progress(MainActivity activity, int id) {
        return ((SeekBar) activity.findViewById(id)).getProgress();
    }

    @Test
    public void saveWhileListeningAddsARowThatTheListShows() {
        MainActivity activity = listening();
        set(activity, R.id.seekbar_balance, 8);
        set(activity, 4, 2400);

        // Leading and trailing spaces are expected to be trimmed from the saved name.
        save(activity, "  Quiet room ");

        assertEquals("Saved successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list(activity).getVisibility());
        assertEquals(1, list(activity).getChildCount());
        assertEquals("Quiet room", row(activity, 0).getText().toString());
        SettingItem item = (SettingItem) activity.savedSettings.get(0);
        assertEquals(8, item.balance);
        assertEquals(2400, item.bandLevels[4]);
        // The saved gain is the boost bar's progress at save time.
        assertEquals(progress(activity, R.id.seekbar_boost), item.loudnessGain);
    }

    @Test
    public void anEmptyNameOrCancelSavesNothing() {
        MainActivity activity = listening();
        // A blank name is expected to save nothing and show no toast, though the dialog still
        // closes.
        save(activity, "   ");
        assertNull(ShadowToast.getTextOfLatestToast());

        Dialog dialog = openSave(activity);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancelButton).performClick();
        assertFalse(dialog.isShowing());

        // Reloading the list from storage confirms that neither path saved anything.
        activity.setupSavedSettingsList();
        idle();
        assertTrue(activity.savedSettings.isEmpty());
        assertEquals(View.GONE, list(activity).getVisibility());
    }

    @Test
    public void saveWhileNotListeningOnlyToasts() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        openSave(activity);
        // Without listening, the button is expected to toast and open no dialog.
        assertEquals("TAP PLAY FIRST", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tappingARowAppliesItsValues() {
        MainActivity activity = listening();
        Spinner microphone = activity.findViewById(R.id.spinner_microphone);
        Spinner preset = activity.findViewById(R.id.spinner_preset);
        microphone.setSelection(1);
        preset.setSelection(2);
        idle();
        set(activity, R.id.seekbar_balance, 8);
        set(activity, R.id.seekbar_noise_reduction, 7);
        set(activity, 0, 2000);
        save(activity, "Loud");

        microphone.setSelection(0);
        preset.setSelection(0);
        idle();
        set(activity, R.id.seekbar_balance, 2);
        set(activity, R.id.seekbar_noise_reduction, 0);
        set(activity, 0, 100);

        // Tapping the row saved as Loud must restore every value changed after saving.
        row(activity, 0).performClick();
        idle();
        assertEquals(1, microphone.getSelectedItemPosition());
        assertEquals(1, activity.microphonePosition);
        assertEquals(2, activity.selectedPreset);
        assertEquals(8, progress(activity, R.id.seekbar_balance));
        // Balance progress 8 gives left volume 0.4, the same scaling that turns 1000 into 400 in
        // the listening tests.
        assertEquals(0.4f, activity.leftVolume, 0.001f);
        // Noise reduction progress 7 becomes strength 0.07, as progress 10 becomes 0.1.
        assertEquals(0.07, activity.noiseReductionStrength, 0.0001);
        assertEquals(2000, progress(activity, 0));
        // Band bar progress 2000 is expected to set band 0 of the equalizer to level 500.
        assertEquals(500, activity.equalizer.getBandLevel((short) 0));

        // Before any session there are no band bars (and only the "OFF" preset): the rest applies.
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The Loud row saved by the first activity is still listed here, which shows saved rows
        // are stored beyond one activity.
        row(fresh, 0).performClick();
        idle();
        assertEquals(8, progress(fresh, R.id.seekbar_balance));
        assertEquals(1, fresh.microphonePosition);
        assertEquals(2, fresh.selectedPreset);
    }

    @Test
    public void longPressOffersToDeleteTheRow() {
        MainActivity activity = listening();
        save(activity, "A");
        save(activity, "B");
        assertEquals(2, list(activity).getChildCount());

        row(activity, 1).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation shows the row's name as its message.
        assertEquals("B", shadowOf(dialog).getMessage().toString());
        // The negative button closes the dialog and keeps both rows.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(2, list(activity).getChildCount());

        row(activity, 1).performLongClick();
        // The positive button deletes the row from the list and from savedSettings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, list(activity).getChildCount());
        assertEquals("A", row(activity, 0).getText().toString());
        assertEquals(1, activity.savedSettings.size());
    }
}
