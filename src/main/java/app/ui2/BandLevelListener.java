/*
 * Forwards seek bar movement to one equalizer band: the bar's progress plus the fixed offset
 * becomes that band's level, so with offset -1500 a progress of 1500 sets level 0.
 */
package app.ui2;

import android.widget.SeekBar;

import hearingaid.app.MainActivity;

public final class BandLevelListener implements SeekBar.OnSeekBarChangeListener {

    public final MainActivity activity;
    public final short band;
    public final short offset;

    public BandLevelListener(MainActivity activity, short band, short offset) {
        this.activity = activity;
        this.band = band;
        this.offset = offset;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            // Any exception is swallowed, including the one from a null equalizer, so the bar then
            // moves without changing the sound.
            activity.equalizer.setBandLevel(band, (short) (progress + offset));
        } catch (Exception e) {
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
