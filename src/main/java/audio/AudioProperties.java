/*
 * A holder of one static lookup that cannot be instantiated; it hands back the output sample rate
 * exactly as the audio manager reports it, as a string.
 */
package audio;

import android.media.AudioManager;

/**
 * Reads the output properties that the audio system reports.
 */
public final class AudioProperties {
    private AudioProperties() {
    }

    // Null when the device does not report a rate.
    public static String getOutputSampleRate(AudioManager audioManager) {
        return audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
    }
}
