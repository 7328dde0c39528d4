/*
 * Reacts to system audio device changes: an added device is only passed on to the base class,
 * while removing any device makes the activity stop listening, whichever device went away.
 */
package app.ui2;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

import hearingaid.app.MainActivity;

public final class AudioRouteCallback extends AudioDeviceCallback {
    public final MainActivity activity;

    public AudioRouteCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        super.onAudioDevicesAdded(addedDevices);
    }

    @Override
    public final void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        super.onAudioDevicesRemoved(removedDevices);
        activity.stopListening();
    }
}
