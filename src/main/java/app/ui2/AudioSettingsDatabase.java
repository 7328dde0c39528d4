/*
 * Opens the local SQLite file that holds saved audio presets, creating on first open one table
 * whose rows pair a title with integer microphone, gain, balance, noise-reduction, preset and five
 * band-level settings.
 */
package app.ui2;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import hearingaid.app.MainActivity;

public final class AudioSettingsDatabase extends SQLiteOpenHelper {
    public AudioSettingsDatabase(MainActivity applicationContext) {
        super(applicationContext, "audio_settings.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        String SQL_CREATE_TABLE = "CREATE TABLE audio_settings (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, microphone_position INTEGER, loudness_gain INTEGER, balance INTEGER, noise_reduction_strength INTEGER, preset_position INTEGER, first_band_level INTEGER, second_band_level INTEGER, third_band_level INTEGER, fourth_band_level INTEGER, fifth_band_level INTEGER);";
        db.execSQL(SQL_CREATE_TABLE);
    }

    /**
     * Does nothing, so raising the version passed to the constructor above 1 leaves the existing
     * table and rows as they are.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
