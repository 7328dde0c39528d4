/*
 * Turns off split-track drawing, so the track runs unbroken behind the thumb, for a plain or a
 * vertical seek bar.
 */
package app.ui2;

import android.widget.SeekBar;

public abstract class SeekBarUtils {

  public static void disableSeekBarSplitTrack(SeekBar seekBar) {
    seekBar.setSplitTrack(false);
  }

  public static void disableVerticalSplitTrack(VerticalSeekBar verticalSeekBar) {
    verticalSeekBar.setSplitTrack(false);
  }

}
