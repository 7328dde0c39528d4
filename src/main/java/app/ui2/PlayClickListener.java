package app.ui2;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import hearingaid.app.R;

import storage.RecordingFiles;
import seekbar.IndexedSeekBarListener;

import java.io.IOException;

/**
 * Toggles playback for one row. The player, handler, progress runnable and playing row are kept on
 * the adapter, so one player is shared by every row.
 */
public final class PlayClickListener implements View.OnClickListener {
    public final RecordingsAdapter adapter;
    public final RecordingViewHolder holder;
    public final int position;

    public PlayClickListener(RecordingsAdapter adapter, RecordingViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }


    @Override
    public final void onClick(View v) {
        // Stops playback, restores the playing row, cancels the progress loop, and releases the
        // player so the next click starts fresh.
        if (adapter.mediaPlayer != null && adapter.mediaPlayer.isPlaying()) {
            final PlayClickListener playing = adapter.playing;
            adapter.mediaPlayer.stop();
            playing.holder.playButton.setImageResource(R.mipmap.ic_play);
            playing.holder.playerLayout.setVisibility(View.GONE);
            if (adapter.handler != null && adapter.progressRunnable != null) {
                adapter.handler.removeCallbacks(adapter.progressRunnable);
            }
            adapter.mediaPlayer.release();
            adapter.mediaPlayer = null;
            // A tap on another row starts that row once the playing one has stopped.
            if (playing.position != position) onClick(v);
        } else {
            // The file path is the recordings directory plus the item's file name at this bound
            // position.
            final String path = RecordingFiles.getRecordingsDirectory(adapter.context).getAbsolutePath() + "/" + adapter.items.get(this.position).fileName;
            holder.playerLayout.setVisibility(View.VISIBLE);
            adapter.mediaPlayer = new MediaPlayer();
            try {
                adapter.mediaPlayer.setDataSource(path);
                adapter.mediaPlayer.prepare();
            } catch (IOException ex) {
                // prepare runs synchronously. After an IOException the player is released and
                // nulled, the row's player is hidden, and nothing below runs.
                adapter.mediaPlayer.release();
                adapter.mediaPlayer = null;
                holder.playerLayout.setVisibility(View.GONE);
            }
            if (adapter.mediaPlayer != null) {
                adapter.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(PlayClickListener.this));
                holder.currentDurationView.setText("00:00");
                final String duration = RecordingFiles.getDurationText(adapter.context, adapter.items.get(this.position).fileName);
                holder.totalDurationView.setText(duration);
                // The maximum is the duration in milliseconds, the same unit
                // PlaybackProgressUpdater feeds from getCurrentPosition.
                holder.seekBar.setMax(adapter.mediaPlayer.getDuration());
                holder.seekBar.setProgress(0);
                holder.seekBar.setOnSeekBarChangeListener(new IndexedSeekBarListener(2, PlayClickListener.this));
                adapter.handler = new Handler();
                adapter.mediaPlayer.start();
                adapter.progressRunnable = new PlaybackProgressUpdater(PlayClickListener.this, 0);
                new Thread(new PlaybackProgressUpdater(PlayClickListener.this, 1));
                adapter.handler = new Handler();
                adapter.mediaPlayer.start();
                // A delay of 0 runs the first progress update on the handler's next pass;
                // Handler() binds to the looper of the calling UI thread.
                adapter.handler.postDelayed(adapter.progressRunnable, 0L);
                holder.playButton.setImageResource(R.mipmap.ic_pause);
                adapter.playing = PlayClickListener.this;
            }
        }
    }
}
