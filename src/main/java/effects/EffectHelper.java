/*
 * Static wrappers that pass an on or off flag to AudioEffect.setEnabled; disableEffect always
 * passes false.
 */
package effects;

import android.media.audiofx.AudioEffect;

/**
 * Switches an audio effect, such as the service's loudness enhancer, on or off.
 */
public final class EffectHelper {
    private EffectHelper() {
    }

    public static void setEffectEnabled(AudioEffect effect, boolean enabled) {
        effect.setEnabled(enabled);
    }

    public static void disableEffect(AudioEffect effect) {
        effect.setEnabled(false);
    }
}
