/*
 * Binds each recording to a row: the title, the duration from RecordingFiles, and a modified-date
 * line built from the file's timestamp. When selection mode is on, the row's buttons give way to a
 * checkbox. Each bind attaches new listeners that capture the row position: PlayClickListener for
 * play, RecordingActionListener for share and delete, and RecordingCheckListener for the checkbox.
 * When DataLoadTask builds the adapter, items is the same list the activity holds as recordings,
 * so one position indexes both.
 */
package app.ui2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import hearingaid.app.R;

import storage.RecordingFiles;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import recycler.RecyclerAdapter;
import recycler.RecyclerViewHolder;

/**
 * Binds recording files to rows. It also owns the single MediaPlayer, Handler and progress
 * runnable shared by all rows' play buttons, and the row whose recording plays.
 */
public final class RecordingsAdapter extends RecyclerAdapter {
    public MediaPlayer mediaPlayer;
    /**
     * Read at each bind, so a change shows only on rows that are bound again.
     */
    public boolean selectionMode;
    public Handler handler;
    public Runnable progressRunnable;
    public PlayClickListener playing;
    public final Context context;
    public final RecordingsHost host;
    /**
     * Row order follows this list, which DataLoadTask fills in the order returned by
     * File.listFiles, an order that isn't defined.
     */
    public final List<RecordingItem> items;

    public RecordingsAdapter(Context context, List<RecordingItem> items, RecordingsHost host) {
        this.mediaPlayer = null;
        this.selectionMode = false;
        this.progressRunnable = null;
        this.handler = null;
        this.context = context;
        this.items = items;
        this.host = host;
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolder holder, int position) {
        final RecordingViewHolder viewHolder = (RecordingViewHolder)holder;
        viewHolder.titleView.setText(items.get(position).fileName);
        final String duration = RecordingFiles.getDurationText(context, items.get(position).fileName);
        viewHolder.durationView.setText(duration);
        final File file = new File(RecordingFiles.getRecordingsDirectory(context).getAbsolutePath() + "/" + items.get(position).fileName);
        final Date lastModified = new Date(file.lastModified());
        // Date.toString begins with a weekday and a month such as "Mon Jan ", so characters 4 to 7
        // are the month abbreviation plus the space that separates it from the day.
        final String month = lastModified.toString().substring(4, 8);
        final String day = new SimpleDateFormat("d").format(lastModified);
        final String year = new SimpleDateFormat("yyyy").format(lastModified);
        final String hours = new SimpleDateFormat("HH").format(lastModified);
        final String modifyMinutes = new SimpleDateFormat("mm a").format(lastModified);
        // Converts to 12-hour form: hour 15 becomes "3" and "00" becomes "12", while 12 stays as
        // it is. The "mm a" pattern appends the AM/PM marker, e.g. "3:07 PM"; the 24-hour clock
        // keeps the hour and only the minutes, e.g. "15:07".
        final String time = (Integer.parseInt(hours) > 12) ? String.valueOf(Integer.parseInt(hours) - 12) : (Integer.parseInt(hours) == 0) ? "12" : hours;
        // In 24-hour form, only the minutes are taken from the "mm a" text, as its first two
        // characters.
        final String timeText = (DateFormat.is24HourFormat(context)) ? (hours + ":" + modifyMinutes.substring(0, 2)) : (time + ":" + modifyMinutes);
        // Upper-casing affects only the time part, turning a lower-case AM/PM marker into
        // capitals.
        final String lastModifiedDate = month + day + ", " + year + (" • " + timeText).toUpperCase();
        viewHolder.dateView.setText(lastModifiedDate);
        // A new listener on each bind keeps the captured position equal to the row's current
        // position.
        viewHolder.checkBox.setOnCheckedChangeListener(new RecordingCheckListener(this, position));
        if(selectionMode) {
            viewHolder.shareButton.setVisibility(View.GONE);
            viewHolder.deleteButton.setVisibility(View.GONE);
            viewHolder.playButton.setVisibility(View.GONE);
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.playerLayout.setVisibility(View.GONE);
        } else {
            // Outside selection mode, the player layout is left as playback last set it.
            viewHolder.shareButton.setVisibility(View.VISIBLE);
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            viewHolder.playButton.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setVisibility(View.GONE);
        }
        viewHolder.playButton.setOnClickListener(new PlayClickListener(this, viewHolder, position));
        viewHolder.shareButton.setOnClickListener(new RecordingActionListener(this, position, 0));
        viewHolder.deleteButton.setOnClickListener(new RecordingActionListener(this, position, 1));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerViewHolder onCreateViewHolder(RecyclerView parent) {
        return new RecordingViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_file, parent, false));
    }
}
