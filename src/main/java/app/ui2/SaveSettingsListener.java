/*
 * Saves the current settings under the name typed in the dialog. When the name isn't blank, it
 * reads the microphone, gain, balance, noise reduction, preset and five band levels from
 * MainActivity's controls, inserts them as one row into audio_settings, calls
 * setupSavedSettingsList and shows a toast. The dialog closes whether or not anything was saved.
 * The column names match the ones DataLoadTask reads back into SettingItem.
 */
package app.ui2;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import hearingaid.app.MainActivity;
import hearingaid.app.R;

public final class SaveSettingsListener implements View.OnClickListener {
    public final MainActivity activity;
    public final View dialogView;
    public final Dialog dialog;

    public SaveSettingsListener(MainActivity activity, View dialogView, Dialog dialog) {
        this.activity = activity;
        this.dialogView = dialogView;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View v) {
        // The name is trimmed, so a name of only spaces counts as empty and nothing is stored.
        final String folderName = ((EditText) dialogView.findViewById(R.id.inputFolderName)).getText().toString().trim();
        if(!folderName.isEmpty()) {
            final MainActivity activity = this.activity;
            // Taken from the activity field that MicrophoneSelectListener updates, not read from a
            // spinner.
            final int microphonePosition = activity.microphonePosition;
            final int loudnessGain = ((SeekBar) activity.findViewById(R.id.seekbar_boost)).getProgress();
            final int balance = ((SeekBar) activity.findViewById(R.id.seekbar_balance)).getProgress();
            final int noiseReductionStrength = ((SeekBar) activity.findViewById(R.id.seekbar_noise_reduction)).getProgress();
            final int presetPosition = ((Spinner) activity.findViewById(R.id.spinner_preset)).getSelectedItemPosition();
            // The band sliders are looked up by ids 0 to 4, first band to fifth, so the layout
            // must give them exactly those ids or the getProgress calls fail.
            final int firstBandLevel = ((VerticalSeekBar) activity.findViewById(0)).getProgress();
            final int secondBandLevel = ((VerticalSeekBar) activity.findViewById(1)).getProgress();
            final int thirdBandLevel = ((VerticalSeekBar) activity.findViewById(2)).getProgress();
            final int fourthBandLevel = ((VerticalSeekBar) activity.findViewById(3)).getProgress();
            final int fifthBandLevel = ((VerticalSeekBar) activity.findViewById(4)).getProgress();
            final SQLiteDatabase database = new AudioSettingsDatabase(activity).getWritableDatabase();
            // endTransaction commits the insert only if setTransactionSuccessful ran before it.
            database.beginTransaction();
            try {
                final ContentValues contentValues = new ContentValues();
                contentValues.put("title", folderName);
                contentValues.put("microphone_position", microphonePosition);
                contentValues.put("loudness_gain", loudnessGain);
                contentValues.put("balance", balance);
                contentValues.put("noise_reduction_strength", noiseReductionStrength);
                contentValues.put("preset_position", presetPosition);
                contentValues.put("first_band_level", firstBandLevel);
                contentValues.put("second_band_level", secondBandLevel);
                contentValues.put("third_band_level", thirdBandLevel);
                contentValues.put("fourth_band_level", fourthBandLevel);
                contentValues.put("fifth_band_level", fifthBandLevel);
                // A failed insert returns -1 and is only logged; the transaction is still marked
                // successful and the success toast still shows.
                if (database.insert("audio_settings", null, contentValues) == -1) {
                    Log.e("Database", "Error saving data to the database");
                }
                database.setTransactionSuccessful();
            } finally {
                // The finally block ends the transaction and closes the database even when
                // building the values or inserting throws.
                database.endTransaction();
                database.close();
            }
            activity.setupSavedSettingsList();
            Toast.makeText(activity, "Saved successfully.", Toast.LENGTH_LONG).show();
        }
        // Runs on both paths, so an empty name closes the dialog without saving or any message.
        dialog.dismiss();
    }
}
