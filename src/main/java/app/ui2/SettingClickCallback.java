/*
 * One callback that receives the tapped row's index.
 */
package app.ui2;

/**
 * Applies the saved setting at a position of the list.
 */
public interface SettingClickCallback {
    void applySetting(int position);
}
