/*
 * getUri turns a file into a content uri that carries only the file's name. Every open, query and
 * type request maps the uri's last segment back to that name inside the recordings folder. Nothing
 * can be written through the provider: insert returns null, and delete and update report zero
 * rows.
 */
package storage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lets the app a recording is shared with read it: content://hearingaid.app.recordings/<file name>
 * opens that file of the recordings folder, read only.
 */
public final class RecordingsProvider extends ContentProvider {
    public static final String AUTHORITY = "hearingaid.app.recordings";

    public static Uri getUri(File file) {
        // appendPath encodes the name and getLastPathSegment decodes it, so a name with spaces
        // comes back unchanged.
        return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(file.getName()).build();
    }

    // Only the name is kept, so a uri names a file directly in the recordings folder.
    private File getFile(Uri uri) {
        return new File(RecordingFiles.getRecordingsDirectory(getContext()), new File(uri.getLastPathSegment()).getName());
    }

    @Override
    public boolean onCreate() {
        // Returning true reports a successful start; paths are resolved on each call, so nothing
        // is prepared here.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The requested mode is not used: the file always opens read only, and a file that cannot
        // be opened throws FileNotFoundException.
        return ParcelFileDescriptor.open(getFile(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // Every uri reports audio/wav, whatever the file is called.
        return "audio/wav";
    }

    // Receiving apps ask for the name and size of what they were given.
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        // length() returns 0 for a missing file, so a uri whose file is gone still yields one row,
        // with size 0.
        cursor.addRow(new Object[] {getFile(uri).getName(), getFile(uri).length()});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
