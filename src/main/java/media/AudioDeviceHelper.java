/*
 * Static forwarders to AudioManager, AudioRecord and AudioTrack. The input and output lists come
 * back as AudioDeviceInfo arrays, and one of those devices can be handed to a recorder or a track
 * as its preferred route. A registered callback hears about devices that are added or removed.
 */
package media;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;

/**
 * Lists the audio devices, prefers one for capture or playback and watches for route changes.
 */
public final class AudioDeviceHelper {
    private AudioDeviceHelper() {
    }

    public static AudioDeviceInfo[] getInputDevices(AudioManager audioManager) {
        return audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);
    }

    public static AudioDeviceInfo[] getOutputDevices(AudioManager audioManager) {
        return audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
    }

    public static void setPreferredInputDevice(AudioRecord audioRecord, AudioDeviceInfo device) {
        audioRecord.setPreferredDevice(device);
    }

    public static void setPreferredOutputDevice(AudioTrack audioTrack, AudioDeviceInfo device) {
        audioTrack.setPreferredDevice(device);
    }

    public static void registerCallback(AudioManager audioManager, AudioDeviceCallback callback) {
        // With a null handler the callbacks are delivered on the main looper.
        audioManager.registerAudioDeviceCallback(callback, null);
    }
}
