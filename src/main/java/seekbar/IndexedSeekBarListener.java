/*
 * One listener class serves two bars, chosen by kind. Kind 1 recomputes the activity's left and
 * right volumes and, while listening, broadcasts them to the audio side. Any other kind treats
 * target as a PlayClickListener and seeks the player held by its adapter.
 */
package seekbar;

import android.content.Intent;
import android.widget.SeekBar;

import app.ui2.PlayClickListener;

import hearingaid.app.MainActivity;

/**
 * Kind 1 is MainActivity's balance bar, 0..10 with both channels full at 5: toward either end the
 * other channel is scaled down, to silence at the end. Kind 2 is a recording's playback bar: a
 * user's move seeks the player.
 */
public final class IndexedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final Object target;

    public IndexedSeekBarListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (kind) {
            case 1: {
                MainActivity activity = (MainActivity) target;
                // Progress 2 gives left min(1, 8/5) = 1 and right 2/5 = 0.4, progress 5 gives 1
                // and 1, and progress 10 gives left 0 and right 1.
                activity.leftVolume = Math.min(1.0F, (10 - progress) / 5.0F);
                activity.rightVolume = Math.min(1.0F, progress / 5.0F);
                // The volumes are always stored, but the ACTION_SET_BALANCE broadcast, carrying
                // leftVolume and rightVolume as float extras, goes out only while listening.
                if (activity.listening) {
                    Intent intent = new Intent();
                    intent.setAction("ACTION_SET_BALANCE");
                    intent.putExtra("leftVolume", activity.leftVolume);
                    intent.putExtra("rightVolume", activity.rightVolume);
                    activity.sendBroadcast(intent);
                }
                return;
            }
            default: {
                PlayClickListener listener = (PlayClickListener) target;
                // Only moves made by the user seek, so progress set from code does not move the
                // player. Progress is passed as the seek position unchanged, and with no player
                // the move is ignored.
                if (fromUser && listener.adapter.mediaPlayer != null) {
                    listener.adapter.mediaPlayer.seekTo(progress);
                }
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
