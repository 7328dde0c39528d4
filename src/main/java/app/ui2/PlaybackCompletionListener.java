/*
 * Resets a row when its recording finishes: it restores the play icon, releases the adapter's
 * shared player, hides the row's player and stops the progress updates, so a later
 * PlayClickListener click starts a fresh player.
 */
package app.ui2;

import android.media.MediaPlayer;
import android.view.View;

import hearingaid.app.R;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PlayClickListener owner;

    public PlaybackCompletionListener(PlayClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        owner.holder.playButton.setImageResource(R.mipmap.ic_play);
        // Skips the release when the shared player has already been cleared.
        if (owner.adapter.mediaPlayer != null) {
            owner.adapter.mediaPlayer.release();
            owner.adapter.mediaPlayer = null;
        }
        owner.holder.playerLayout.setVisibility(View.GONE);
        if (owner.adapter.handler != null && owner.adapter.progressRunnable != null) {
            owner.adapter.handler.removeCallbacks(owner.adapter.progressRunnable);
        }
    }
}
