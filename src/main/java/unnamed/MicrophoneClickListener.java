/*
 * It finds the spinner through the clicked view's context, which must be an Activity whose layout
 * holds spinner_microphone, then clicks it to open its list.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import hearingaid.app.R;

/**
 * Tapping the microphone label opens the microphone spinner.
 */
public final class MicrophoneClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ((Activity) view.getContext()).findViewById(R.id.spinner_microphone).performClick();
    }
}
