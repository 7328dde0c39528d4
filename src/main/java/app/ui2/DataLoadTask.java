/*
 * Loads a list in the background for one of two screens and installs it on the UI thread, with the
 * screen chosen by mode. Mode 0 reads saved audio settings from the audio_settings table for
 * MainActivity; any other value lists the file names in the recordings directory for
 * RecordingsActivity. onPreExecute creates the recordings directory when needed, doInBackground
 * calls loadItems, and onPostExecute hands its list to applyResults, which builds the matching
 * adapter. loadItems also stores the list on the host activity, so the activity and the new
 * adapter hold the same list object. The host must be the activity type that matches the mode, or
 * the casts fail.
 */
package app.ui2;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;

import app.ui.ActivityHost;
import hearingaid.app.MainActivity;
import hearingaid.app.R;
import hearingaid.app.RecordingsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DataLoadTask extends AsyncTask<Void, Void, List<?>> {
    /**
     * Selects the branch in every switch of this class: 0 is the settings screen, anything else
     * the recordings screen.
     */
    public final int mode;
    /**
     * Each branch casts this to MainActivity or RecordingsActivity, so its type must agree with
     * mode.
     */
    public final ActivityHost host;

    public DataLoadTask(ActivityHost host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final List<?> doInBackground(Void... voids) {
        // Both branches call loadItems, which does its own switch on mode.
        switch (mode) {
            case 0:
                return loadItems();
            default:
                return loadItems();
        }
    }

    @Override
    public final void onPostExecute(List<?> list) {
        // Runs on the UI thread after doInBackground returns; like doInBackground, both branches
        // defer to applyResults.
        switch (mode) {
            case 0:
                applyResults(list);
                break;
            default:
                applyResults(list);
                break;
        }
    }

    public final ArrayList<?> loadItems() {
        switch (mode) {
            case 0: {
                // This runs on the background thread, yet it ends by writing
                // activity.savedSettings.
                final MainActivity activity = (MainActivity)host;
                final SQLiteOpenHelper dbHelper = new AudioSettingsDatabase(activity);
                final ArrayList<SettingItem> itemList = new ArrayList<>();
                try {
                    final SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
                    // Each column index is looked up by name once. A column missing from the
                    // result gives index -1, and the row loop then uses null for the title or 0
                    // for a number instead of throwing.
                    final Cursor cursor = readableDatabase.rawQuery("SELECT * FROM audio_settings", null);
                    // A null cursor or an empty table skips the loop and leaves itemList empty.
                    if (cursor != null && cursor.moveToFirst()) {
                        final int titleIndex = cursor.getColumnIndex("title");
                        final int microphonePositionIndex = cursor.getColumnIndex("microphone_position");
                        final int loudnessGainIndex = cursor.getColumnIndex("loudness_gain");
                        final int balanceIndex = cursor.getColumnIndex("balance");
                        final int noiseReductionStrengthIndex = cursor.getColumnIndex("noise_reduction_strength");
                        final int presetPositionIndex = cursor.getColumnIndex("preset_position");
                        final int firstBandLevelIndex = cursor.getColumnIndex("first_band_level");
                        final int secondBandLevelIndex = cursor.getColumnIndex("second_band_level");
                        final int thirdBandLevelIndex = cursor.getColumnIndex("third_band_level");
                        final int fourthBandLevelIndex = cursor.getColumnIndex("fourth_band_level");
                        final int fifthBandLevelIndex = cursor.getColumnIndex("fifth_band_level");
                        do {
                            final String title = (titleIndex != -1) ? cursor.getString(titleIndex) : null;
                            final int microphonePosition = (microphonePositionIndex != -1) ?  cursor.getInt(microphonePositionIndex) : 0;
                            final int loudnessGain = (loudnessGainIndex != -1) ?  cursor.getInt(loudnessGainIndex) : 0;
                            final int balance = (balanceIndex != -1) ?  cursor.getInt(balanceIndex) : 0;
                            final int noiseReductionStrength = (noiseReductionStrengthIndex != -1) ?  cursor.getInt(noiseReductionStrengthIndex) : 0;
                            final int presetPosition = (presetPositionIndex != -1) ?  cursor.getInt(presetPositionIndex) : 0;
                            final int firstBandLevel = (firstBandLevelIndex != -1) ?  cursor.getInt(firstBandLevelIndex) : 0;
                            final int secondBandLevel = (secondBandLevelIndex != -1) ?  cursor.getInt(secondBandLevelIndex) : 0;
                            final int thirdBandLevel = (thirdBandLevelIndex != -1) ?  cursor.getInt(thirdBandLevelIndex) : 0;
                            final int fourthBandLevel = (fourthBandLevelIndex != -1) ?  cursor.getInt(fourthBandLevelIndex) : 0;
                            final int fifthBandLevel = (fifthBandLevelIndex != -1) ?  cursor.getInt(fifthBandLevelIndex) : 0;
                            itemList.add(new SettingItem(title, microphonePosition, loudnessGain, balance, noiseReductionStrength, presetPosition, firstBandLevel, secondBandLevel, thirdBandLevel, fourthBandLevel, fifthBandLevel));
                        } while (cursor.moveToNext());
                    }
                    if(cursor != null) {
                        cursor.close();
                    }
                    readableDatabase.close();
                } catch (Exception exception) {
                    // A failure while opening or reading is printed and swallowed; rows added
                    // before it stay in itemList, which is still stored and returned.
                    exception.printStackTrace();
                }
                // The same list object is stored on the activity and returned for applyResults.
                activity.savedSettings = itemList;
                return itemList;
            }
            default: {
                final RecordingsActivity activity = (RecordingsActivity)host;
                final ArrayList<RecordingItem> items = new ArrayList<>();
                // listFiles returns null when the path can't be listed, and the list then stays
                // empty. Only bare file names are kept; wherever a file is used, its path is
                // rebuilt from the recordings directory.
                final File[] recordingFiles = activity.getRecordingsDirectory().listFiles();
                if (recordingFiles != null) {
                    for (File file : recordingFiles) { items.add(new RecordingItem(file.getName())); }
                }
                activity.recordings = items;
                return items;
            }
        }
    }

    public final void applyResults(List list) {
        switch (mode) {
            case 0: {
                final MainActivity activity = (MainActivity)host;
                // A new adapter is built from the loaded list on every run.
                final SettingsAdapter adapter = new SettingsAdapter(activity, list, activity);
                activity.recyclerView.setAdapter(adapter);
                // The list view is hidden when there are no saved settings.
                activity.recyclerView.setVisibility(!list.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            }
            default: {
                final RecordingsActivity activity = (RecordingsActivity)host;
                // The empty view shows only when no recordings were found.
                activity.findViewById(R.id.emptyview_recordings).setVisibility((list.size() > 0) ? View.GONE : View.VISIBLE);
                activity.adapter = new RecordingsAdapter(activity, list, activity);
                // Rows of the new adapter bind with their play, share and delete buttons showing
                // rather than checkboxes.
                activity.adapter.selectionMode = false;
                activity.recyclerView.setAdapter(activity.adapter);
                activity.adapter.mObservable.notifyChanged();
                break;
            }
        }
    }

    @Override
    public final void onPreExecute() {
        switch (mode) {
            case 0:
                break;
            default:
                final RecordingsActivity activity = (RecordingsActivity)host;
                // Runs on the UI thread before loading, so the directory exists when loadItems
                // lists it; mkdirs also creates missing parent directories. Mode 0 does nothing
                // here.
                if (!activity.getRecordingsDirectory().exists()) {
                    activity.getRecordingsDirectory().mkdirs();
                }
                break;
        }
    }
}
