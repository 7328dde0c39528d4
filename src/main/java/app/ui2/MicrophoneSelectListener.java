/*
 * Stores the spinner position chosen as the microphone on MainActivity, and while the activity is
 * listening, broadcasts it with action ACTION_CHANGE_MICROPHONE and extra microphonePosition.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import hearingaid.app.MainActivity;

public final class MicrophoneSelectListener implements AdapterView.OnItemSelectedListener {
    public final MainActivity activity;
    public final Spinner spinner;

    public MicrophoneSelectListener(MainActivity activity, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (1 == 0 && position >= 2) {
            activity.upgradeDialog.show();
            spinner.setSelection(0, true);
        } else {
            // Stored even when not listening, so the position is still there later;
            // SaveSettingsListener, for one, saves it.
            activity.microphonePosition = position;
            if (activity.listening) {
                final Intent intent = new Intent();
                intent.setAction("ACTION_CHANGE_MICROPHONE");
                intent.putExtra("microphonePosition", activity.microphonePosition);
                activity.sendBroadcast(intent);
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}
