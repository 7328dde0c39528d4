/*
 * The chosen spinner position becomes the activity's selected preset and, once an equalizer
 * exists, the preset index it applies. Afterwards every band bar, found by a view id equal to its
 * band number, is moved to that band's new level.
 */
package app.ui2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import hearingaid.app.MainActivity;

/**
 * Kind 3 is the preset spinner's listener: it applies the chosen equalizer preset and moves each
 * band bar to the preset's level.
 */
public final class PresetSelectListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object target;

    public PresetSelectListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        MainActivity activity = (MainActivity) target;
        activity.selectedPreset = position;
        // Before the first audio session there is no equalizer; the position is kept for it.
        if (activity.equalizer == null) {
            return;
        }
        try {
            activity.equalizer.usePreset((short) position);
            // Bars start at zero while levels start at the range minimum, so each level is offset:
            // with a range of -1500..1500, a level of 900 becomes progress 2400.
            short minLevel = activity.equalizer.getBandLevelRange()[0];
            // The bars must carry the view ids 0 up to bandCount - 1 for these lookups to find
            // them.
            for (short band = 0; band < activity.bandCount; band++) {
                ((SeekBar) activity.findViewById(band)).setProgress(activity.equalizer.getBandLevel(band) - minLevel);
            }
        } catch (Exception ignored) {
            // the effect rejected the preset; the bars stay where they are
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
