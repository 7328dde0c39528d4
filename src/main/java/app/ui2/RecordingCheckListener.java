/*
 * Stores a row's checkbox state on its RecordingItem and sets the activity's selection mode to
 * true when any recording is checked. It then invalidates the options menu so the menu is rebuilt
 * for that mode.
 */
package app.ui2;

import android.widget.CompoundButton;

import hearingaid.app.RecordingsActivity;

import java.util.List;

public final class RecordingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final RecordingsAdapter owner;
    public final int position;

    public RecordingCheckListener(RecordingsAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }


    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final RecordingsActivity activity = (RecordingsActivity)owner.host;
        ((RecordingItem) activity.recordings.get(position)).checked = isChecked;
        // The flag is recomputed from every item rather than taken from isChecked, so it stays
        // true while any other row is still checked.
        activity.selectionMode = false;
        for(RecordingItem item : (List<RecordingItem>) activity.recordings) {
            if(item.checked) {
                activity.selectionMode = true;
                break;
            }
        }
        activity.invalidateOptionsMenu();
    }
}
