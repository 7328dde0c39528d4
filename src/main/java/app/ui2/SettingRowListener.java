/*
 * Each row name gets its own instance holding its position. A tap asks the adapter's activity to
 * apply that row. A long press opens a dialog titled with the row's name, whose Delete and Cancel
 * buttons share one SettingDeletion.
 */
package app.ui2;

import android.app.AlertDialog;
import android.view.View;

import app.ui.SettingDeletion;

import hearingaid.app.MainActivity;

/**
 * A saved-settings row's name. Kind 1 applies the row on a tap; a long press offers to delete it.
 */
public final class SettingRowListener implements View.OnClickListener, View.OnLongClickListener {
    public final Object adapter;
    public final int position;
    public final int kind;

    public SettingRowListener(Object adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ((SettingsAdapter) adapter).activity.applySetting(position);
    }

    @Override
    public final boolean onLongClick(View view) {
        SettingsAdapter settingsAdapter = (SettingsAdapter) adapter;
        SettingDeletion holder = new SettingDeletion();
        holder.position = position;
        // The adapter's context is stored as the activity and also cast to MainActivity for the
        // dialog, so the adapter must be built with a MainActivity.
        holder.activity = settingsAdapter.context;
        new AlertDialog.Builder((MainActivity) settingsAdapter.context)
                .setMessage(((SettingItem) settingsAdapter.items.get(position)).title)
                .setPositiveButton("Delete", new DeleteSettingListener(holder, 0))
                .setNegativeButton("Cancel", new DeleteSettingListener(holder, 1))
                .show();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
