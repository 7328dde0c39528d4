/*
 * Checks recording during listening and the recordings screen that lists the saved files, all
 * under Robolectric. The fake microphone gives buffersLeft buffers of a fixed 400-byte pattern,
 * the service's worker processes them, and every byte the AudioTrack plays is copied into played;
 * assertWavOfPlayedBytes then compares the saved WAV body with those bytes. startService must
 * follow a click that asked for the service, and playBuffers waits on the service's byte count
 * because the worker runs on its own thread. The second half writes small WAV headers straight
 * into the download folder with wav(), opens RecordingsActivity and reads its rows through
 * RecordingViewHolder.
 */
package hearingaid.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import app.ui2.RecordingViewHolder;
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceAudioShadows.Rate48k.class, DeviceAudioShadows.PresetEqualizer.class, DeviceAudioShadows.SizedVisualizer.class})
public class RecordingTest {

    // Shared with the worker thread, so it is atomic; the read callback counts it down to zero and
    // stays there.
    private final AtomicInteger buffersLeft = new AtomicInteger();
    // Not reset between recordings unless a test calls reset(), so its content must match exactly
    // one saved file when checked.
    private final ByteArrayOutputStream played = new ByteArrayOutputStream();
    private MainActivity main;
    private AudioService service;
    private ServiceController<AudioService> controller;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Android 13 and later never grant write storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The microphone gives buffersLeft buffers of 400 bytes, then nothing.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Decrements without going below zero; on zero the worker is told nothing was read
                // and yields, so its loop keeps polling cheaply.
                if (buffersLeft.getAndUpdate(n -> Math.max(0, n - 1)) == 0) {
                    Thread.yield();
                    return 0;
                }
                // A fixed pattern, so played bytes and file bytes can be compared byte for byte.
                for (int i = 0; i < 400; i++) data[offset + i] = (byte) (i * 7);
                return 400;
            }
        });
        ShadowAudioTrack.addAudioDataListener((track, bytes, format) -> played.write(bytes, 0, bytes.length));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // Runs the service startListening asked for.
    private void startService() {
        // Flags 0 and start id 1 run onStartCommand with the intent MainActivity last started, so
        // a click that started nothing gives a null intent here.
        controller = Robolectric.buildService(AudioService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        service = controller.get();
        idle(0);
    }

    private void playBuffers(int count) throws InterruptedException {
        buffersLeft.set(count);
        // Polls every 10 ms, up to about five seconds, until the service has counted count × 400
        // bytes; for 3 buffers that is 1200.
        for (int i = 0; i < 500 && service.dataLength < count * 400; i++) Thread.sleep(10);
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs what falls due, which is how the
        // recording timer gets its ticks.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void click(View view) {
        view.performClick();
        idle(0);
    }

    private void assertWavOfPlayedBytes(int buffers) throws IOException {
        // The file must sit in the Hearing Aid folder under public downloads that dir() names.
        assertEquals(dir(), service.outputFile.getParentFile());
        byte[] bytes = Files.readAllBytes(service.outputFile.toPath());
        ByteBuffer header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        // Standard 44-byte WAV header: RIFF at 0, WAVE at 8, sample rate at 24, total size after
        // the first 8 bytes at 4, data size at 40. For 3 buffers the data is 1200 bytes and the
        // size at 4 is 1236.
        assertEquals("RIFFWAVE", new String(bytes, 0, 4) + new String(bytes, 8, 4));
        assertEquals(48000, header.getInt(24));
        assertEquals(buffers * 400 + 36, header.getInt(4));
        assertEquals(buffers * 400, header.getInt(40));
        // The samples after the header must be exactly what the track played during this
        // recording.
        assertArrayEquals(played.toByteArray(), Arrays.copyOfRange(bytes, 44, bytes.length));
    }

    @Test
    public void recordWhileListeningWritesAWavOfWhatWasPlayedEachTimeAndTheTimerTicks() throws Exception {
        click(main.findViewById(R.id.button_listen));
        startService();
        try {
            click(main.recordButton);
            playBuffers(3);
            idle(2000);
            // Two seconds of looper time make two ticks.
            assertEquals("00:02", main.recordButton.getText().toString());
            // Forcing the counters to 59:59 shows that the next tick carries into hours and that
            // the label then switches to the three-part form.
            main.recordingSeconds = 59;
            main.recordingMinutes = 59;
            idle(1000);
            assertEquals("01:00:00", main.recordButton.getText().toString());

            click(main.recordButton);
            assertWavOfPlayedBytes(3);
            idle(2000);
            // After stopping, the label goes back to Record and stays there while time passes, and
            // all counters are zero.
            assertEquals("Record", main.recordButton.getText().toString());
            assertEquals(0, main.recordingSeconds + main.recordingMinutes + main.recordingHours);

            // A second recording in the same session counts its own bytes; a microphone change
            // meanwhile leaves one timer, which stopping removes.
            played.reset();
            click(main.recordButton);
            ((Spinner) main.findViewById(R.id.spinner_microphone)).setSelection(1);
            idle(0);
            playBuffers(2);
            click(main.recordButton);
            assertWavOfPlayedBytes(2);
            idle(3000);
            // Still Record after three more seconds, so no leftover timer is changing the label.
            assertEquals("Record", main.recordButton.getText().toString());
        } finally {
            AudioService.releaseAudio(service);
        }
    }

    @Test
    public void recordWhenNotListeningStartsListeningAndTheTimerOnTheSession() throws Exception {
        // Record with nothing playing is expected to ask for the service itself, so startService
        // finds an intent.
        click(main.recordButton);
        startService();
        try {
            assertTrue(main.listening && service.recording);
            idle(1000);
            assertEquals("00:01", main.recordButton.getText().toString());
            playBuffers(2);
            // Listen acts as stop here and is expected to end the recording and save the file too.
            click(main.findViewById(R.id.button_listen));
            assertFalse(service.running);
            assertWavOfPlayedBytes(2);
        } finally {
            AudioService.releaseAudio(service);
        }
    }

    @Test
    public void destroyingTheServiceWhileRecordingSavesTheFileAndLetsGoOfTheAudio() throws Exception {
        click(main.recordButton);
        startService();
        playBuffers(2);
        // Destroying the service directly, without any click, must still finish the WAV and
        // unregister its receiver.
        controller.destroy();
        assertFalse(service.running);
        assertWavOfPlayedBytes(2);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("ACTION_STOP_LISTENING")).isEmpty());
    }

    @Test
    public void aRecordingFileThatCannotBeMadeIsNeitherRecordedNorSaved() throws Exception {
        // A plain file created where the recordings folder should be makes the folder, and so the
        // output file, impossible to create.
        dir().getParentFile().mkdirs();
        Files.write(dir().toPath(), new byte[0]);
        click(main.recordButton);
        startService();
        try {
            assertTrue(service.running);
            // Listening goes on without recording when the file cannot be made.
            assertFalse(service.recording);
            click(main.findViewById(R.id.button_listen));
            // No file means no success toast on stop.
            assertNotEquals("Recording saved successfully.", ShadowToast.getTextOfLatestToast());
        } finally {
            AudioService.releaseAudio(service);
        }
    }

    private static File dir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Hearing Aid");
    }

    // A WAV header of 192000 bytes a second whose data size says `seconds`.
    private static File wav(String name, int seconds) throws IOException {
        // Only the fields the list reads are set: the byte rate at offset 28 and the data size at
        // 40, the rest stays zero. For 65 seconds the data size is 12480000 bytes.
        dir().mkdirs();
        File file = new File(dir(), name);
        Files.write(file.toPath(), ByteBuffer.allocate(48).order(ByteOrder.LITTLE_ENDIAN).putInt(28, 192000).putInt(40, seconds * 192000).array());
        return file;
    }

    private static RecordingsActivity open(Intent intent) {
        RecordingsActivity activity = Robolectric.buildActivity(RecordingsActivity.class, intent).setup().get();
        idle(0);
        return activity;
    }

    private static List<RecordingViewHolder> rows(RecordingsActivity activity) {
        List<RecordingViewHolder> rows = new ArrayList<>();
        ViewGroup list = activity.findViewById(R.id.recyclerView);
        // Wraps each row view already laid out by the RecyclerView, so only rows on screen are
        // seen.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(new RecordingViewHolder(activity.adapter, list.getChildAt(i)));
        return rows;
    }

    private static RecordingViewHolder row(RecordingsActivity activity, String name) {
        for (RecordingViewHolder row : rows(activity)) if (row.titleView.getText().toString().equals(name)) return row;
        // A missing row fails with the file name as the message.
        throw new AssertionError(name);
    }

    @Test
    public void folderButtonListsTheRecordingsWithDurationsAndDates() throws Exception {
        shadowOf(main).clearNextStartedActivities();
        click(main.findViewById(R.id.button_folder));
        // Without a read permission the folder button is expected to ask for READ_EXTERNAL_STORAGE
        // and open nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        wav("short.mp3", 65).setLastModified(new GregorianCalendar(2024, 2, 5, 15, 7).getTimeInMillis());
        wav("long.mp3", 3725);
        // Overwriting with 3 bytes leaves no header, so its duration is expected to show as zero.
        Files.write(wav("broken.mp3", 0).toPath(), new byte[3]);
        // Android 13 and later grant READ_MEDIA_AUDIO, never READ_EXTERNAL_STORAGE.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        click(main.findViewById(R.id.button_folder));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RecordingsActivity.class.getName(), intent.getComponent().getClassName());
        RecordingsActivity activity = open(intent);

        assertEquals(View.GONE, activity.findViewById(R.id.emptyview_recordings).getVisibility());
        assertEquals(3, rows(activity).size());
        // 65 seconds shows as minutes and seconds; 3725 seconds, an hour and 125 seconds, gives
        // the three-part 01:02:05.
        assertEquals("01:05", row(activity, "short.mp3").durationView.getText().toString());
        assertEquals("Mar 5, 2024 • 3:07 PM", row(activity, "short.mp3").dateView.getText().toString());
        assertEquals("01:02:05", row(activity, "long.mp3").durationView.getText().toString());
        assertEquals("00:00", row(activity, "broken.mp3").durationView.getText().toString());
    }

    @Test
    public void playShowsProgressADragSeeksAndTheEndResetsTheRow() throws Exception {
        File file = wav("a.mp3", 2);
        // Registers a 2000 ms duration with no preparation delay, so the shadow player can play
        // this file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // A null intent is enough; the screen reads the folder itself.
        RecordingsActivity activity = open(null);
        RecordingViewHolder row = rows(activity).get(0);
        click(row.playButton);
        assertEquals(View.VISIBLE, row.playerLayout.getVisibility());
        assertEquals("00:02", row.totalDurationView.getText().toString());
        idle(1100);
        assertEquals("00:01", row.currentDurationView.getText().toString());
        // After 1100 ms the progress is at least 1000 and the bar's maximum is the 2000 ms
        // duration.
        assertTrue(row.seekBar.getProgress() >= 1000 && row.seekBar.getMax() == 2000);

        SeekBar.OnSeekBarChangeListener drag = shadowOf(row.seekBar).getOnSeekBarChangeListener();
        // Only a change made by the user seeks; the second call, not from the user, must be
        // ignored, so the position stays at 300.
        drag.onProgressChanged(row.seekBar, 300, true);
        drag.onProgressChanged(row.seekBar, 1900, false);
        idle(0);
        assertEquals(300, activity.adapter.mediaPlayer.getCurrentPosition());

        // From 300, 1800 more ms run past the 2000 ms end, which is expected to release the player
        // and close the row.
        idle(1800);
        assertNull(activity.adapter.mediaPlayer);
        assertEquals(View.GONE, row.playerLayout.getVisibility());
        // No task is left scheduled, so the progress updater stopped with playback.
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
        // The first click plays again and the second stops it, leaving no player and the row
        // closed.
        click(row.playButton);
        click(row.playButton);
        assertNull(activity.adapter.mediaPlayer);
        assertEquals(View.GONE, row.playerLayout.getVisibility());
    }

    @Test
    public void playOnAnotherRowStopsThePlayingRowAndPlaysThatOne() throws Exception {
        for (String name : new String[] {"a.mp3", "b.mp3"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav(name, 2).getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        }
        RecordingsActivity activity = open(null);
        // Starting a second row must stop the first and close its player area, leaving one player
        // on the second file.
        click(row(activity, "a.mp3").playButton);
        click(row(activity, "b.mp3").playButton);
        assertEquals(View.GONE, row(activity, "a.mp3").playerLayout.getVisibility());
        assertEquals(View.VISIBLE, row(activity, "b.mp3").playerLayout.getVisibility());
        assertTrue(activity.adapter.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(new File(dir(), "b.mp3").getAbsolutePath()), shadowOf(activity.adapter.mediaPlayer).getDataSource());
    }

    @Test
    public void shareSendsTheFileThroughTheChooser() throws Exception {
        File file = wav("a.mp3", 1);
        RecordingsActivity activity = open(null);
        click(rows(activity).get(0).shareButton);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, which carries an audio type and
        // a stream URI.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " audio/*", send.getAction() + " " + send.getType());
        // Reading the URI through the content resolver must give the file's exact bytes.
        try (InputStream in = activity.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void deleteOneWithItsButtonAndSeveralThroughTheMenu() throws Exception {
        for (String name : new String[] {"a.mp3", "b.mp3", "c.mp3", "d.mp3"}) wav(name, 1);
        RecordingsActivity activity = open(null);
        // The row's own delete button removes the file from disk as well as the row.
        click(row(activity, "a.mp3").deleteButton);
        assertEquals(3, rows(activity).size());
        assertEquals(3, dir().list().length);

        shadowOf(activity).clickMenuItem(R.id.select);
        // Select mode hides the per-row delete buttons.
        assertEquals(View.GONE, row(activity, "b.mp3").deleteButton.getVisibility());
        row(activity, "b.mp3").checkBox.setChecked(true);
        idle(0);
        // The delete menu item appears only once a row is checked.
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.delete).isVisible());
        // Cancel leaves select mode and hides the check boxes without deleting.
        shadowOf(activity).clickMenuItem(R.id.cancel);
        assertEquals(View.GONE, row(activity, "b.mp3").checkBox.getVisibility());

        shadowOf(activity).clickMenuItem(R.id.select);
        row(activity, "c.mp3").checkBox.setChecked(true);
        row(activity, "d.mp3").checkBox.setChecked(true);
        shadowOf(activity).clickMenuItem(R.id.delete);
        idle(0);
        // The menu delete removes every checked file, leaving only b.mp3 on disk and in the list.
        assertArrayEquals(new String[] {"b.mp3"}, dir().list());
        assertEquals("b.mp3", rows(activity).get(0).titleView.getText().toString());

        click(rows(activity).get(0).deleteButton);
        // Deleting the last row shows the empty view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyview_recordings).getVisibility());
    }
}
