/*
 * Feeds each waveform capture from the audio visualizer to the activity's VisualizerView by
 * storing the byte array in its waveform field and invalidating the view to request a redraw; FFT
 * captures are ignored.
 */
package app.ui2;

import android.media.audiofx.Visualizer;

import hearingaid.app.MainActivity;
import hearingaid.app.VisualizerView;

public final class VisualizerCaptureListener implements Visualizer.OnDataCaptureListener {
    public final MainActivity activity;

    public VisualizerCaptureListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFftDataCapture(Visualizer visualizer, byte[] fftArray,
            int samplingRate) {
    }

    @Override
    public final void onWaveFormDataCapture(Visualizer visualizer, byte[] waveformArray,
            int samplingRate) {
        VisualizerView visualizerView = activity.visualizerView;
        visualizerView.waveform = waveformArray;
        visualizerView.invalidate();
    }
}
