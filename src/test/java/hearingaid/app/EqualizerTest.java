/*
 * Every test starts from an activity that is listening and has received audio session 7, with the
 * shadows giving a five-band equalizer and a working Visualizer. Sessions are delivered as
 * broadcasts, and the main looper is idled so the receiver runs before any assertion. Band bars
 * are found by view ids equal to their band numbers.
 */
package hearingaid.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import app.ui2.VerticalSeekBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowVisualizer;

/**
 * The three device shadows replace Robolectric's defaults only within this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceAudioShadows.Rate48k.class, DeviceAudioShadows.PresetEqualizer.class, DeviceAudioShadows.SizedVisualizer.class})
public class EqualizerTest {

    MainActivity activity;

    @Before
    public void listenAndReceiveASession() {
        // Any AsyncTask the app starts runs at once on the calling thread, so its work is finished
        // before the click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The permission is granted before the tap so the app finds it already held.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.findViewById(R.id.button_listen).performClick();
        session(7);
    }

    void session(int id) {
        // The broadcast is limited to the app's own package, and idle() runs its posted delivery;
        // without idling, the receiver would not have run yet.
        activity.sendBroadcast(new Intent("ACTION_AUDIO_SESSION").setPackage(activity.getPackageName()).putExtra("audioSessionId", id));
        shadowOf(activity.getMainLooper()).idle();
    }

    SeekBar bar(int band) {
        // The same id lookup PresetSelectListener uses, with the band index as the view id.
        return activity.findViewById(band);
    }

    @Test
    public void aSessionBuildsOneLabelledBarPerBandAndFillsThePresets() {
        assertEquals(7, activity.audioSessionId);
        assertTrue(activity.equalizer.getEnabled());
        ViewGroup bands = activity.findViewById(R.id.layout_equalizer);
        assertEquals(View.VISIBLE, bands.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_below_spinner_preset).getVisibility());
        assertEquals(5, activity.bandCount);
        assertEquals(5, bands.getChildCount());
        // Labels follow from the shadow's milliHertz centres: 60000 gives 60 and 3600000 gives
        // 3.6k.
        String[] labels = {"60", "230", "910", "3.6k", "14k"};
        for (int b = 0; b < 5; b++) {
            ViewGroup column = (ViewGroup) bands.getChildAt(b);
            assertSame(bar(b), column.getChildAt(0));
            assertTrue(bar(b) instanceof VerticalSeekBar);
            // The -1500..1500 range gives a maximum of 3000, and level 0 sits at progress 1500.
            assertEquals(3000, bar(b).getMax());
            assertEquals(1500, bar(b).getProgress());
            assertEquals(labels[b], ((TextView) column.getChildAt(1)).getText().toString());
        }
        // The adapter holds the three names the shadow reports, in preset order.
        assertEquals(3, activity.presetAdapter.getCount());
        assertEquals("Rock", activity.presetAdapter.getItem(1));

        // A later session keeps the bars and gives the new equalizer their levels.
        Equalizer first = activity.equalizer;
        // Progress 2000 minus 1500 is level 500; session 8 must carry it into the new equalizer
        // while the five columns stay in place.
        bar(1).setProgress(2000);
        session(8);
        assertNotSame(first, activity.equalizer);
        assertEquals(5, bands.getChildCount());
        assertEquals(500, activity.equalizer.getBandLevel((short) 1));
    }

    @Test
    public void choosingAPresetMovesTheBarsAndMovingABarSetsItsBand() {
        ((Spinner) activity.findViewById(R.id.spinner_preset)).setSelection(1);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(1, activity.selectedPreset);
        // The second preset row is 900, -300 and 600, which plus 1500 gives 2400, 1200 and 2100.
        assertEquals(2400, bar(0).getProgress());
        assertEquals(1200, bar(1).getProgress());
        assertEquals(2100, bar(2).getProgress());

        bar(2).setProgress(1000);
        // Progress 1000 minus 1500 gives level -500.
        assertEquals(-500, activity.equalizer.getBandLevel((short) 2));
    }

    @Test
    public void theSwitchTurnsTheEqualizerOffAndOnAndTheBarsOnlyWhileListening() {
        View switchEqualizer = activity.findViewById(R.id.switch_equalizer);
        View presets = activity.findViewById(R.id.spinner_preset);
        // Switching off disables the effect, and the preset spinner and every bar turn disabled at
        // alpha 0.2.
        switchEqualizer.performClick();
        assertFalse(activity.equalizer.getEnabled());
        assertFalse(presets.isEnabled());
        assertEquals(0.2F, presets.getAlpha(), 0);
        for (int b = 0; b < 5; b++) {
            assertFalse(bar(b).isEnabled());
            assertEquals(0.2F, bar(b).getAlpha(), 0);
        }
        // A session that arrives while the switch is off gives a new equalizer that also stays
        // disabled.
        session(8);
        assertFalse(activity.equalizer.getEnabled());
        switchEqualizer.performClick();
        assertTrue(activity.equalizer.getEnabled());
        assertTrue(presets.isEnabled());
        assertTrue(bar(0).isEnabled());

        // Not listening: the spinner follows the switch, the bars keep their state.
        activity.findViewById(R.id.button_listen).performClick();
        switchEqualizer.performClick();
        assertFalse(presets.isEnabled());
        assertTrue(bar(0).isEnabled());
    }

    @Test
    public void aBandBarKeepsADragFromTheScreensScrollView() {
        View bar = bar(0);
        // The content view's grandparent is taken to be the screen's scroll view.
        ViewGroup scroll = (ViewGroup) activity.findViewById(R.id.content).getParent().getParent();
        // Scrolled down toward the equalizer so the bar lies within the visible area.
        scroll.scrollTo(0, 10000);
        Rect r = new Rect();
        bar.getDrawingRect(r);
        scroll.offsetDescendantRectToMyCoords(bar, r);
        // The bar's rectangle is moved into the scroll view's coordinates and then shifted by the
        // scroll offset, giving the on-screen point that dispatchTouchEvent expects.
        r.offset(0, -scroll.getScrollY());
        long t = SystemClock.uptimeMillis();
        // The drag runs from near the bar's bottom to near its top. Progress near the 3000 maximum
        // shows that the bar, not the scroll view, received the vertical move.
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.bottom - 1, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, r.centerX(), r.top + 1, 0));
        assertTrue(bar(0).getProgress() > 2900);
    }

    @Test
    public void aCaptureReachesTheViewWhichDrawsItAsALine() {
        assertEquals(View.VISIBLE, activity.visualizerView.getVisibility());
        assertTrue(activity.visualizer.getEnabled());
        // Three samples chosen to hit the middle line, the top and the bottom of the view.
        byte[] wave = {(byte) 128, (byte) 255, 0};
        ShadowVisualizer visualizer = shadowOf(activity.visualizer);
        visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] w) {
                System.arraycopy(wave, 0, w, 0, wave.length);
                return Visualizer.SUCCESS;
            }
        });
        // The capture must reach the view, so the view's array holds the copied bytes.
        visualizer.triggerDataCapture();
        assertEquals(wave[1], activity.visualizerView.waveform[1]);

        float[][] drawn = new float[1][];
        // A size of 100 by 256 makes the expected coordinates whole numbers.
        activity.visualizerView.layout(0, 0, 100, 256);
        // The overridden drawLines only records the points, so the drawn line can be read back.
        activity.visualizerView.draw(new Canvas() {
            @Override
            public void drawLines(float[] points, Paint paint) {
                drawn[0] = points;
            }
        });
        float[] line = drawn[0];
        // The number of floats follows whatever length the stored waveform has, four per segment.
        assertEquals((activity.visualizerView.waveform.length - 1) * 4, line.length);
        // Sample 128 on the middle line, 255 at the top, 0 at the bottom; the line ends at the right edge.
        assertEquals(0, line[0], 0);
        assertEquals(128, line[1], 0);
        // The second sample, 255, maps to y = 256/2 - 127 = 1, and the third, 0, maps to 256.
        assertEquals(1, line[3], 0);
        assertEquals(256, line[7], 0);
        assertEquals(100, line[line.length - 2], 0.001F);
    }
}
