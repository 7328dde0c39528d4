/*
 * Handles the share and delete buttons of a recording row: mode 0 shares, any other mode deletes.
 * Both take the file name at this position in the activity's recordings list. Delete then runs
 * DataLoadTask in mode 1, so the list and adapter are rebuilt from the directory.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import hearingaid.app.RecordingsActivity;

import storage.RecordingFiles;
import storage.RecordingsProvider;

import java.io.File;

public final class RecordingActionListener implements View.OnClickListener {
    public final int mode;
    public final RecordingsAdapter adapter;
    /**
     * Captured at bind time; it indexes host.recordings, so that list must still match the rows on
     * screen.
     */
    public final int position;

    public RecordingActionListener(RecordingsAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                final RecordingsActivity host = (RecordingsActivity)adapter.host;
                final String fileName = ((RecordingItem) host.recordings.get(position)).fileName;
                final String path = RecordingFiles.getRecordingsDirectory(host).getAbsolutePath() + "/" + fileName;
                // Shares the file through the system chooser, so the user picks the receiving app,
                // which may read it through RecordingsProvider.
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("audio/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, RecordingsProvider.getUri(new File(path)));
                // Grants the receiving app temporary read access to the content URI in
                // EXTRA_STREAM.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                host.startActivity(Intent.createChooser(shareIntent, "Share Audio File"));
                break;
            }
            default: {
                final RecordingsActivity host = (RecordingsActivity)adapter.host;
                host.deleteRecording(((RecordingItem) host.recordings.get(position)).fileName);
                // The reload replaces the adapter, so the old rows' listeners, with positions from
                // before the deletion, are discarded.
                new DataLoadTask(host, 1).execute(new Void[0]);
                break;
            }
        }
    }
}
