/*
 * Carries one row's position and activity to both delete dialog buttons.
 */
package app.ui;

/**
 * A saved-settings row chosen for deletion: its position, and the MainActivity.
 */
public final class SettingDeletion {
    public int position;
    public Object activity;
}
