/*
 * Updates the playing row's seek bar and elapsed-time text from the shared player, then posts
 * itself again on the adapter's handler every 100 ms. PlayClickListener and
 * PlaybackCompletionListener end the loop with removeCallbacks. Only mode 0 does any work.
 */
package app.ui2;

import util.ZeroPadUtil;

public final class PlaybackProgressUpdater implements Runnable {
    public final int mode;
    public final PlayClickListener owner;

    public PlaybackProgressUpdater(PlayClickListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                final RecordingsAdapter adapter = owner.adapter;
                // When the player is missing or not playing, the row is left as it is, but the
                // loop still posts itself again.
                if (adapter.mediaPlayer != null && adapter.mediaPlayer.isPlaying()) {
                    final int currentPosition = adapter.mediaPlayer.getCurrentPosition();
                    final RecordingViewHolder holder = owner.holder;
                    holder.seekBar.setProgress(currentPosition);
                    final long position = currentPosition;
                    // Splits milliseconds into fields: 75000 gives 0 hours, 1 minute and 15
                    // seconds, shown as "01:15". Hours and their colon appear only when the hour
                    // count is nonzero.
                    final int durationHours = (int)(position / 3600000L);
                    final long remainder = position % 3600000L;
                    final int durationMinutes = (int)remainder / 60000;
                    final int durationSeconds = (int)(remainder % 60000L / 1000L);
                    final String hoursText;
                    final String hoursSeparator;
                    if (durationHours > 0) {
                        hoursText = (durationHours < 10) ? ("0" + durationHours) : (durationHours + "");
                        hoursSeparator = ":";
                    }
                    else {
                        hoursText = "";
                        hoursSeparator = "";
                    }
                    final String minutesText = (durationMinutes < 10) ? ("0" + durationMinutes) : (durationMinutes + "");
                    // Seconds under 10 are formatted through ZeroPadUtil.pad; 10 and above are
                    // used as they are.
                    final String value = hoursText + hoursSeparator + minutesText + ":" + ((durationSeconds < 10) ? ZeroPadUtil.pad("0", durationSeconds) : "" + durationSeconds);
                    holder.currentDurationView.setText(value);
                }
                // Needs adapter.handler to be set, and PlayClickListener sets it before posting.
                adapter.handler.postDelayed(this, 100L);
                break;
            }
        }
    }
}
