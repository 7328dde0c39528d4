/*
 * Applies one of two MainActivity sliders, chosen by mode. Mode 0 maps the volume slider onto the
 * system music stream plus an extra loudness gain; any other mode sets the noise reduction
 * strength from the progress divided by 100. In both cases the new value is broadcast only while
 * the activity is listening, with action ACTION_SET_LOUDNESS_GAIN or
 * ACTION_SET_NOISE_REDUCTION_STRENGTH.
 */
package app.ui2;

import android.content.Intent;
import android.media.AudioManager;
import android.widget.SeekBar;

import hearingaid.app.MainActivity;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final MainActivity activity;
    public final SeekBar bar;

    public VolumeSeekListener(MainActivity activity, SeekBar bar, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.bar = bar;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0: {
                // volumeScale splits the slider's range: below it, progress sets the stream
                // volume; at or above it, the part past it becomes gain.
                final int loudnessThreshold = activity.volumeScale;
                if(progress < loudnessThreshold) {
                    // Integer division gives the stream volume index, so progress 750 gives 7.
                    // Gain is reset to 0, so moving back under the threshold drops any earlier
                    // boost.
                    activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress / 100, 0);
                    activity.loudnessGain = 0;
                } else {
                    if (1 == 0 && progress >= loudnessThreshold + 1500) {
                        activity.upgradeDialog.show();
                        bar.setProgress(activity.volumeScale + 1499);
                        return;
                    }
                    // At or above the threshold the stream is held at maxVolume and the excess
                    // becomes the gain, e.g. threshold 1500 and progress 1800 give loudnessGain
                    // 300.
                    activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, activity.maxVolume, 0);
                    activity.loudnessGain = progress - activity.volumeScale;
                }
                // fromUser is not checked, so setProgress calls made in code also update and
                // broadcast these values.
                if (activity.listening) {
                    final Intent intent = new Intent();
                    intent.setAction("ACTION_SET_LOUDNESS_GAIN");
                    intent.putExtra("loudnessGain", activity.loudnessGain);
                    activity.sendBroadcast(intent);
                }
                break;
            }
            default: {
                if(1 == 0 && progress >= 11) {
                    activity.upgradeDialog.show();
                    bar.setProgress(10);
                } else {
                    activity.noiseReductionStrength = progress;
                    activity.noiseReductionStrength /= 100.0;
                    if (activity.listening) {
                        final Intent intent = new Intent();
                        intent.setAction("ACTION_SET_NOISE_REDUCTION_STRENGTH");
                        intent.putExtra("noiseReductionStrength", activity.noiseReductionStrength);
                        activity.sendBroadcast(intent);
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
