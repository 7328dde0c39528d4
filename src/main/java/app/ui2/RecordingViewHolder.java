/*
 * Holds the views of one recording row, each found once by id in the inflated item layout.
 * RecordingsAdapter binds text and listeners through them, and PlayClickListener,
 * PlaybackProgressUpdater and PlaybackCompletionListener drive the row's inline player through
 * them. The title and duration text get a font loaded from assets for each holder.
 */
package app.ui2;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import hearingaid.app.R;

import recycler.RecyclerViewHolder;

public final class RecordingViewHolder extends RecyclerViewHolder {
    public final ImageButton deleteButton;
    public final ImageButton playButton;
    public final ImageButton shareButton;
    public final AppCompatCheckBox checkBox;
    /**
     * Contains the inline player controls; it is shown while this row's recording plays and hidden
     * when playback stops or finishes.
     */
    public final RelativeLayout playerLayout;
    /**
     * Its maximum is set to the player's duration in milliseconds, so its progress is the playback
     * position in milliseconds.
     */
    public final SeekBar seekBar;
    /**
     * Shows the elapsed time, refreshed every 100 ms while playing, next to totalDurationView with
     * the full length.
     */
    public final TextView currentDurationView;
    public final TextView dateView;
    public final TextView durationView;
    public final TextView totalDurationView;
    public final TextView titleView;

    public RecordingViewHolder(RecordingsAdapter adapter, View itemView) {
        super(itemView);
        playButton = itemView.findViewById(R.id.playButton);
        titleView = itemView.findViewById(R.id.titleView);
        durationView = itemView.findViewById(R.id.durationView);
        currentDurationView = itemView.findViewById(R.id.textview_current_duration);
        totalDurationView = itemView.findViewById(R.id.textview_total_duration);
        dateView = itemView.findViewById(R.id.dateView);
        shareButton = itemView.findViewById(R.id.shareButton);
        deleteButton = itemView.findViewById(R.id.deleteButton);
        checkBox = itemView.findViewById(R.id.checkBox);
        seekBar = itemView.findViewById(R.id.seekBar);
        playerLayout = itemView.findViewById(R.id.layout_player);
        titleView.setTypeface(Typeface.createFromAsset(adapter.context.getAssets(), "bahnschrift.ttf"));
        durationView.setTypeface(Typeface.createFromAsset(adapter.context.getAssets(), "bahnschrift.ttf"));
    }
}
