/*
 * Built once per stored row and never changed afterwards; the five band levels passed in
 * separately are gathered into one array in band order.
 */
package app.ui2;

/**
 * One saved row of audio_settings; the values are the controls' positions when it was saved.
 */
public final class SettingItem {
    public final String title;
    public final int microphonePosition;
    public final int loudnessGain;
    public final int balance;
    public final int noiseReductionStrength;
    public final int presetPosition;
    public final int[] bandLevels;

    public SettingItem(String title, int microphonePosition, int loudnessGain, int balance, int noiseReductionStrength,
            int presetPosition, int firstBandLevel, int secondBandLevel, int thirdBandLevel, int fourthBandLevel,
            int fifthBandLevel) {
        this.title = title;
        this.microphonePosition = microphonePosition;
        this.loudnessGain = loudnessGain;
        this.balance = balance;
        this.noiseReductionStrength = noiseReductionStrength;
        this.presetPosition = presetPosition;
        // The array always has length five with the first band at index 0, so an index above 4
        // throws.
        this.bandLevels = new int[]{firstBandLevel, secondBandLevel, thirdBandLevel, fourthBandLevel, fifthBandLevel};
    }
}
