/*
 * Handles a button of the delete-setting dialog: index 0 deletes the saved setting at the holder's
 * position from the database by its title and then starts a DataLoadTask, and any other index just
 * closes the dialog.
 */
package app.ui2;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import app.ui.SettingDeletion;

import hearingaid.app.MainActivity;

public final class DeleteSettingListener implements DialogInterface.OnClickListener {
    public final int index;
    public final SettingDeletion holder;

    public DeleteSettingListener(SettingDeletion holder, int index) {
        this.index = index;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        switch (this.index) {
            case 0:
                AudioSettingsDatabase dbHelper = new AudioSettingsDatabase((MainActivity) holder.activity);
                // holder.activity must be the MainActivity or the cast throws, and holder.position
                // indexes its settings list.
                String title = ((SettingItem) ((MainActivity) holder.activity).savedSettings.get(holder.position)).title;
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Rows are matched by title, so every row sharing that title is deleted, not only
                // the one picked.
                db.delete("audio_settings", "title = ?", new String[]{title});
                db.close();

                // The task starts only after the delete has run and the database is closed.
                new DataLoadTask((MainActivity) holder.activity, 0).execute(new Void[0]);
                return;

            default:
                dialogInterface.dismiss();
        }
    }
}
