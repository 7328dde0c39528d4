/*
 * Holds one recording's file name and whether its row is checked.
 */
package app.ui2;

public final class RecordingItem {
    public final String fileName;
    public boolean checked;

    public RecordingItem(String fileName) {
        checked = false;
        this.fileName = fileName;
    }
}
