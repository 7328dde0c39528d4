/*
 * Each nested class replaces a Robolectric shadow only in tests that list it in @Config. The
 * equalizer shadow keeps its band levels in an array held by each instance, so preset choices and
 * band writes can be read back.
 */
package hearingaid.app;

import android.media.AudioSystem;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioSystem;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowVisualizer;

/**
 * Robolectric's audio shadows lack what a device answers: it reports no output rate (and its
 * minimum recorder buffer for 44.1 kHz stereo is not whole frames), its equalizer has no presets, a
 * 0..0 level range and band levels it cannot read back, and its Visualizer leaves the static
 * capture size range and rate unanswered. These answer like a device with a 48 kHz output and a
 * five-band equalizer.
 */
public final class DeviceAudioShadows {
    private DeviceAudioShadows() {
    }

    @Implements(value = AudioSystem.class, isInAndroidSdk = false)
    public static class Rate48k extends ShadowAudioSystem {
        /**
         * The rate AudioSystem reports for the primary output.
         */
        @Implementation protected static int getPrimaryOutputSamplingRate() { return 48000; }
    }

    @Implements(Equalizer.class)
    public static class PresetEqualizer extends ShadowEqualizer {
        /**
         * One row per preset with five levels each, in millibels as the Equalizer API uses;
         * usePreset copies a row over the current levels.
         */
        static final short[][] PRESETS = {{0, 0, 0, 0, 0}, {900, -300, 600, 0, 0}, {-600, 0, 300, 600, 900}};
        /**
         * Each shadow instance gets a fresh array, so every new Equalizer starts with all bands at
         * 0.
         */
        final short[] levels = new short[5];
        @Implementation protected short getNumberOfBands() { return 5; }
        @Implementation protected short getNumberOfPresets() { return 3; }
        /**
         * The name comes from an array of three, so a preset outside 0..2 throws.
         */
        @Implementation protected String getPresetName(short p) { return new String[] {"Normal", "Rock", "Pop"}[p]; }
        /**
         * A span of 3000, which lets the tests expect bars with a maximum of 3000 and level 0 at
         * progress 1500.
         */
        @Implementation protected short[] getBandLevelRange() { return new short[] {-1500, 1500}; }
        /**
         * Centre frequencies are in milliHertz, as Equalizer reports them, running from 60 Hz to
         * 14 kHz.
         */
        @Implementation protected int getCenterFreq(short b) { return new int[] {60000, 230000, 910000, 3600000, 14000000}[b]; }
        @Implementation protected short getBandLevel(short b) { return levels[b]; }
        @Implementation protected void setBandLevel(short b, short level) { levels[b] = level; }
        /**
         * Only the first five values of the chosen row are copied, which is every band.
         */
        @Implementation protected void usePreset(short p) { System.arraycopy(PRESETS[p], 0, levels, 0, 5); }
    }

    @Implements(Visualizer.class)
    public static class SizedVisualizer extends ShadowVisualizer {
        /**
         * These are static because the Visualizer class itself, not an instance, is asked for
         * these limits.
         */
        @Implementation protected static int[] getCaptureSizeRange() { return new int[] {128, 1024}; }
        @Implementation protected static int getMaxCaptureRate() { return 20000; }
    }
}
