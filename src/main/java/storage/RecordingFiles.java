/*
 * Both methods build paths from the public Downloads folder and the app_name string.
 * getDurationText opens one named file there, reads two header fields and turns their ratio into
 * time text.
 */
package storage;

import android.content.Context;
import android.os.Environment;

import hearingaid.app.R;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The recordings folder, Downloads/<app name>, and the length of the WAV files in it.
 */
public final class RecordingFiles {
    private RecordingFiles() {
    }

    public static File getRecordingsDirectory(Context context) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), context.getString(R.string.app_name));
    }

    // The WAV header holds the byte rate at offset 28 and the data size at offset 40, both little
    // endian. The text is minutes:seconds, with hours in front only when there are any.
    public static String getDurationText(Context context, String fileName) {
        long seconds = 0;
        try (RandomAccessFile file = new RandomAccessFile(new File(getRecordingsDirectory(context), fileName), "r")) {
            file.seek(28);
            // readInt reads big-endian, so reverseBytes turns the little-endian field into its
            // value.
            int byteRate = Integer.reverseBytes(file.readInt());
            file.seek(40);
            int dataSize = Integer.reverseBytes(file.readInt());
            if (byteRate > 0) {
                // The size is treated as unsigned so a large file stays positive: 1,764,000 bytes
                // at 176,400 bytes per second gives 10 seconds. A rate of zero or below leaves the
                // length at 0.
                seconds = (dataSize & 0xFFFFFFFFL) / byteRate;
            }
        } catch (IOException ignored) {
            // not a readable WAV file: shown as zero length
        }
        String minutesSeconds = String.format("%02d:%02d", seconds / 60 % 60, seconds % 60);
        // 3725 seconds gives 01:02:05, and 125 gives 02:05.
        return seconds >= 3600 ? String.format("%02d:", seconds / 3600) + minutesSeconds : minutesSeconds;
    }
}
