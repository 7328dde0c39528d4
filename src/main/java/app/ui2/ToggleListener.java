/*
 * Reacts to switches on the main screen by type: 0 controls the boost seek bar and broadcasts the
 * loudness enhancer state, 1 does the same for the noise reduction bar, and any other type enables
 * or disables the preset spinner, the activity's equalizer and, while listening, each band seek
 * bar. Disabled controls are dimmed to 0.2 alpha and restored to full opacity when enabled. Each
 * broadcast carries the switch state in an isChecked extra.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import hearingaid.app.MainActivity;
import hearingaid.app.R;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final int type;
    public final MainActivity activity;

    public ToggleListener(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (type) {
            case 0: {
                // The bar is dimmed or restored in place rather than hidden, so its position stays
                // visible while it is disabled.
                View boostBar = activity.findViewById(R.id.seekbar_boost);

                if (isChecked) {
                    boostBar.setEnabled(true);
                    activity.findViewById(R.id.seekbar_boost).setAlpha(1.0F);
                } else {
                    boostBar.setAlpha(0.2F);
                    activity.findViewById(R.id.seekbar_boost).setEnabled(false);
                }
                // The broadcast goes out on every change, whether or not listening is active.
                Intent setLoudnessEnhancerState = new Intent();
                setLoudnessEnhancerState.setAction("ACTION_SET_LOUDNESS_ENHANCER_STATUS");
                setLoudnessEnhancerState.putExtra("isChecked", isChecked);
                activity.sendBroadcast(setLoudnessEnhancerState);
                break;
            }
            case 1: {
                View noiseReductionBar = activity.findViewById(R.id.seekbar_noise_reduction);

                if (isChecked) {
                    noiseReductionBar.setEnabled(true);
                    activity.findViewById(R.id.seekbar_noise_reduction).setAlpha(1.0F);
                } else {
                    noiseReductionBar.setAlpha(0.2F);
                    activity.findViewById(R.id.seekbar_noise_reduction).setEnabled(false);
                }
                // Same pattern as type 0, with the noise reduction bar and its own action string.
                Intent setNoiseReductionState = new Intent();
                setNoiseReductionState.setAction("ACTION_SET_NOISE_REDUCTION_STATUS");
                setNoiseReductionState.putExtra("isChecked", isChecked);
                activity.sendBroadcast(setNoiseReductionState);
                break;
            }
            default: {
                int band;
                if (isChecked) {
                    activity.findViewById(R.id.spinner_preset).setEnabled(true);
                    activity.findViewById(R.id.spinner_preset).setAlpha(1.0F);
                    // A null equalizer is skipped and any exception from enabling it is swallowed,
                    // so the spinner can look enabled while the equalizer is not.
                    if (activity.equalizer != null) {
                        try {
                            activity.equalizer.setEnabled(true);
                        } catch (Exception e) {
                        }
                    }

                    // While not listening, the band bars keep their state; only the spinner and
                    // the equalizer change.
                    if (activity.listening) {
                        // Band seek bars use their band number as view id
                        for (band = 0; band < activity.bandCount; band++) {
                            activity.findViewById(band).setEnabled(true);
                            activity.findViewById(band).setAlpha(1.0F);
                        }
                    }
                } else {
                    activity.findViewById(R.id.spinner_preset).setAlpha(0.2F);
                    activity.findViewById(R.id.spinner_preset).setEnabled(false);
                    // Disabling follows the same null check and swallowed exception as enabling.
                    if (activity.equalizer != null) {
                        try {
                            activity.equalizer.setEnabled(false);
                        } catch (Exception e) {
                        }
                    }

                    if (activity.listening) {
                        // bandCount bounds the loop, so with 5 bands views with ids 0 to 4 must
                        // exist while listening, or findViewById returns null and the call throws.
                        for (band = 0; band < activity.bandCount; band++) {
                            activity.findViewById(band).setAlpha(0.2F);
                            activity.findViewById(band).setEnabled(false);
                        }
                    }
                }
            }
        }

    }
}
