package app.ui2;

/**
 * The screen that owns a RecordingsAdapter.
 */
public interface RecordingsHost {
}
