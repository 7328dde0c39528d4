/*
 * Runs MainActivity and AudioService together under Robolectric and checks the whole listening
 * path, from the screen controls to the samples the service plays. setUp replaces the microphone
 * with one fed from the input queue and collects every buffer the AudioTrack writes into played,
 * so play() can push a block of stereo samples and wait for the processed block. Each test first
 * calls listen(), which clicks the button and then starts the service by hand with the intent the
 * activity asked for. Changes to controls only reach the service after idle() runs the main
 * looper. stopWorker releases the audio so the worker thread ends before the next test.
 */
package hearingaid.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.*;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.*;
import com.google.android.material.switchmaterial.SwitchMaterial;
import java.io.File;
import java.nio.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceAudioShadows.Rate48k.class, DeviceAudioShadows.PresetEqualizer.class, DeviceAudioShadows.SizedVisualizer.class})
public class ListeningTest {
    // Both queues are blocking because the service's worker thread reads input and writes played
    // while the test thread feeds and polls them.
    final BlockingQueue<byte[]> input = new LinkedBlockingQueue<>(), played = new LinkedBlockingQueue<>();
    ActivityController<MainActivity> controller;
    MainActivity activity;
    ShadowApplication app;
    AudioService service;

    @Before
    public void setUp() {
        // AsyncTask work runs inline on the calling thread, so whatever it does has already
        // happened when the call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The microphone gives each fed chunk once; with none fed a read waits 5 ms and gives 0.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                try {
                    // The short timeout keeps the worker's read loop turning and lets it see a
                    // stop request instead of blocking forever.
                    byte[] chunk = input.poll(5, TimeUnit.MILLISECONDS);
                    if (chunk == null) return 0;
                    System.arraycopy(chunk, 0, buffer, offset, chunk.length);
                    return chunk.length;
                } catch (InterruptedException e) {
                    return 0;
                }
            }
        });
        // Each write to any AudioTrack becomes one entry, so one fed chunk is expected to come
        // back as exactly one played chunk.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.add(data));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        app = shadowOf(activity.getApplication());
        // Granted after setup so that clicks on listen start the service; the first test revokes
        // it to check the refusal path.
        app.grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stopWorker() {
        // Without this the worker thread of one test could keep reading the shared microphone
        // source during the next.
        if (service != null) AudioService.releaseAudio(service);
    }

    void idle() {
        // Runs every task already posted to the main looper, including broadcasts between activity
        // and service and seek bar callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Clicks listen and runs the service with the intent the click started.
    void listen() {
        view(R.id.button_listen).performClick();
        // The click only records the intent; building the service with it, with flags 0 and start
        // id 1, is what runs onStartCommand and starts capture.
        service = Robolectric.buildService(AudioService.class, app.getNextStartedService()).create().startCommand(0, 1).get();
        idle();
    }

    // Feeds stereo samples (left, right, ...) to the microphone; returns what the track played.
    short[] play(int... samples) throws InterruptedException {
        // Samples are packed as 16-bit little-endian PCM, two bytes each, so four samples make one
        // 8-byte chunk.
        ByteBuffer in = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int s : samples) in.putShort((short) s);
        input.add(in.array());
        // Waits up to five seconds for the worker, which runs on its own thread, to process the
        // chunk and write it.
        byte[] out = played.poll(5, TimeUnit.SECONDS);
        short[] result = new short[out.length / 2];
        ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(result);
        return result;
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    int listenIcon() {
        // Reports which resource the listen button's drawable was made from, so the tests can tell
        // the play and stop icons apart.
        return shadowOf(((ImageButton) view(R.id.button_listen)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listenStartsTheServiceWithTheSettingsAndItsWorkerPlaysProcessedInput() throws Exception {
        // Without the microphone permission the click is expected to ask for it and start no
        // service.
        app.denyPermissions(Manifest.permission.RECORD_AUDIO);
        view(R.id.button_listen).performClick();
        assertNull(app.getNextStartedService());
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        app.grantPermissions(Manifest.permission.RECORD_AUDIO);
        ((Spinner) view(R.id.spinner_microphone)).setSelection(1);
        ((SeekBar) view(R.id.seekbar_noise_reduction)).setProgress(10);
        ((SeekBar) view(R.id.seekbar_balance)).setProgress(0);
        idle();
        listen();
        assertEquals(R.mipmap.round_stop_white, listenIcon());
        // Spinner position 1 is expected to select the voice communication source.
        assertEquals(MediaRecorder.AudioSource.VOICE_COMMUNICATION, service.audioRecord.getAudioSource());
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE, service.getForegroundServiceType());
        // The notification's content intent is unwrapped to the intent it will fire, which must
        // target MainActivity.
        Intent tap = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName()); // tapping it opens the screen
        assertEquals(View.VISIBLE, activity.visualizerView.getVisibility()); // the session reached the screen
        // noise reduction 0.1 averages earlier samples, each fading 0.9 per frame; balance 0 mutes the right
        assertArrayEquals(new short[] {0, 0, 9, 0}, play(1000, 1000, 1000, 1000));
    }

    // Checks every sign of a full stop: both flags false, the track released, the service stopped
    // and out of the foreground, and its receiver unregistered.
    void assertStopped() {
        assertFalse(activity.listening);
        assertFalse(service.running);
        assertNull(service.audioTrack);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
        // The service's receiver must be gone, or a later broadcast could reach a stopped service.
        assertTrue(app.getRegisteredReceivers().stream().noneMatch(w -> w.broadcastReceiver == service.receiver));
    }

    @Test
    public void theButtonARemovedDeviceOrClosingTheScreenStopsListening() {
        listen();
        view(R.id.button_listen).performClick();
        idle();
        assertStopped();
        assertEquals(R.mipmap.ic_play, listenIcon());
        assertEquals(View.GONE, activity.visualizerView.getVisibility());

        listen();
        AudioDeviceInfo headset = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build();
        ShadowAudioManager audio = shadowOf(activity.audioManager);
        // Adding then removing a wired headset with notification on fires the device-removed
        // callback, which is expected to stop listening.
        audio.addOutputDevice(headset, false);
        audio.removeOutputDevice(headset, true);
        idle();
        assertStopped();

        listen();
        // Destroying the screen is expected to stop the service as well, not leave it playing
        // without a UI.
        controller.pause().stop().destroy();
        idle();
        assertStopped();
    }

    @Test
    public void theMicrophoneSpinnerRestartsCaptureOnTheChosenInputAndItsLabelOpensIt() throws Exception {
        listen();
        AudioRecord before = service.audioRecord;
        Spinner spinner = view(R.id.spinner_microphone);
        spinner.setSelection(1);
        idle();
        // Changing the microphone is expected to build a new AudioRecord, not to reconfigure the
        // old one.
        assertNotSame(before, service.audioRecord);
        assertEquals(MediaRecorder.AudioSource.VOICE_COMMUNICATION, service.audioRecord.getAudioSource());
        // The first frame captured on the new input is expected to come out as zeros.
        assertArrayEquals(new short[] {0, 0}, play(1000, 1000));

        view(R.id.textview_microphone).performClick();
        // Clicking the label next to the spinner is expected to open its drop-down.
        assertTrue(spinner.isPopupShowing());
    }

    @Test
    public void boostSetsTheGainAboveTheThresholdAndTheVolumeBelowAndItsSwitchTurnsTheEnhancer() {
        listen();
        SeekBar boost = view(R.id.seekbar_boost);
        SwitchMaterial boostSwitch = view(R.id.switch_boost);
        // Progress above volumeScale is expected to put the stream at full volume and use the
        // excess, here 300, as the enhancer's target gain.
        boost.setProgress(activity.volumeScale + 300);
        idle();
        assertEquals(activity.maxVolume, activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(300, service.loudnessEnhancer.getTargetGain(), 0);
        assertTrue(service.loudnessEnhancer.getEnabled());
        boostSwitch.setChecked(false);
        idle();
        // Turning the switch off is expected to disable both the bar and the enhancer; turning it
        // back on restores the enhancer because the gain is still 300.
        assertFalse(boost.isEnabled());
        assertFalse(service.loudnessEnhancer.getEnabled());
        boostSwitch.setChecked(true);
        idle();
        assertTrue(service.loudnessEnhancer.getEnabled());

        // Below volumeScale the bar sets the stream volume instead: 800 under is expected to give
        // maxVolume minus 8 and clear the enhancer gain.
        boost.setProgress(activity.volumeScale - 800);
        idle();
        assertEquals(activity.maxVolume - 8, activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(0, service.loudnessGain);
        assertFalse(service.loudnessEnhancer.getEnabled());
        // Two toggles end with the switch on, which must not enable the enhancer while the gain is
        // 0.
        boostSwitch.toggle();
        boostSwitch.toggle();
        idle();
        assertFalse(service.loudnessEnhancer.getEnabled()); // at a gain of 2 or less the switch leaves it off
    }

    @Test
    public void theNoiseReductionBarSetsTheStrengthAndItsSwitchTurnsItOff() throws Exception {
        listen();
        ((SeekBar) view(R.id.seekbar_noise_reduction)).setProgress(10);
        idle();
        // With strength 0.1 each channel is expected to give 0 on the first frame and 9 on the
        // second, since balance is untouched here.
        assertArrayEquals(new short[] {0, 0, 9, 9}, play(1000, 1000, 1000, 1000));

        ((SwitchMaterial) view(R.id.switch_noise_reduction)).setChecked(false);
        idle();
        assertFalse(view(R.id.seekbar_noise_reduction).isEnabled());
        // With the switch off, samples pass through unchanged, negative values included.
        assertArrayEquals(new short[] {1000, -1000}, play(1000, -1000));
    }

    @Test
    public void theBalanceBarScalesTheOtherChannel() throws Exception {
        listen();
        ((SwitchMaterial) view(R.id.switch_noise_reduction)).setChecked(false);
        SeekBar balance = view(R.id.seekbar_balance);
        balance.setProgress(0);
        idle();
        // Progress 0 keeps the left at full level and silences the right.
        assertArrayEquals(new short[] {1000, 0}, play(1000, 1000));
        balance.setProgress(8);
        idle();
        // Progress 8 keeps the right at full level and scales the left from 1000 to 400.
        assertArrayEquals(new short[] {400, 1000}, play(1000, 1000));
        balance.setProgress(5);
        idle();
        // Progress 5 is the centre, where both channels pass unchanged.
        assertArrayEquals(new short[] {1000, 1000}, play(1000, 1000));
    }

    @Test
    public void anUncaughtExceptionWritesItsTraceAndGoesToThePreviousHandler() throws Exception {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> previous = new ArrayList<>();
        // Installed before the new activity is created, so the handler that activity installs
        // wraps this one and forwards to it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> previous.add(e));
        try {
            Robolectric.buildActivity(MainActivity.class).create();
            Exception crash = new RuntimeException("boom");
            // Calls the handler now in place directly instead of throwing, so the test thread
            // survives.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(List.of(crash), previous);
            // The trace file lands in the app's files directory, which the activity from setUp
            // shares with the new one.
            File[] traces = new File(activity.getFilesDir(), "StackTraces").listFiles();
            assertEquals(1, traces.length);
            assertTrue(new String(Files.readAllBytes(traces[0].toPath())).startsWith("java.lang.RuntimeException: boom"));
        } finally {
            // Restored so a crash in a later test reaches the default handler instead of this
            // test's list.
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    @Test
    public void startAsksToIgnoreBatteryOptimisationAndBackGoesHome() {
        // Setup alone already launched the battery-optimisation request, so nothing needs clicking
        // first.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.intent.getAction());
        assertEquals("package:hearingaid.app", request.intent.getDataString());
        assertEquals(2, request.requestCode);
        // Back is expected to send the user to the home screen and keep the activity alive rather
        // than finish it.
        activity.onBackPressed();
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());
    }
}
