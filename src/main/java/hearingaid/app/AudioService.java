package hearingaid.app;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;


import audio.AudioProperties;

import effects.EffectHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import media.AudioDeviceHelper;

import compat.ContextHelper;
import support.NotificationActionHelper;

import app.ui.ActionReceiver;
import app.ui2.CaptureAndTimerRunnable;

import util.NotificationUtils;

@SuppressWarnings({ "unused", "PointlessBooleanExpression", "ConstantConditions", "StatementWithEmptyBody", "ManualArrayToCollectionCopy" })
public class AudioService extends Service {

    public double noiseReductionStrength = 0.0; // Noise reduction strength
    public int microphonePosition = 0; // 0 = built-in microphone, 1 = wired or USB microphone, 2 = Bluetooth microphone
    public boolean recording = false; // is the audio currently being recorded?
    public boolean running = false; // whether audio is currently being captured and played back
    public boolean noiseReductionEnabled = true; // the noise-reduction switch's "isChecked" state
    public int sampleRate = 44100; // default sample rate in Hertz
    public int audioMode = AudioManager.MODE_NORMAL; // audio mode to use while recording, see AudioManager.MODE_*
    public int audioSource = MediaRecorder.AudioSource.CAMCORDER; // audio source to use while recording, see MediaRecorder.AudioSource.*
    public int audioStreamType = AudioManager.STREAM_MUSIC; // audio stream type to use while playing, see AudioManager.STREAM_*
    public AudioRecord audioRecord; // used to perform audio recording
    public AudioTrack audioTrack; // used to perform audio playing
    public LoudnessEnhancer loudnessEnhancer = null; // used to boost the loudness of the playback
    public int loudnessGain = 0; // The amount of gain to apply by the loudness enhancer (in Millibels)
    public float leftVolume = 1, rightVolume = 1; // The left and right channel volume
    public byte[] audioBuffer; // a buffer where data is stored while being processed
    public int bufferSize, dataLength = 0; // the minimum buffer size and the number of PCM bytes written to the file
    public FileOutputStream outputStream = null; // the stream used to write the PCM data
    public File outputFile; // the file the recording is written to
    public Thread recordingThread = null; // a reference to the running thread object
    public AudioManager audioManager; // the audio manager's instance from the audio service
    public ActionReceiver receiver = null; // the broadcast receiver to handle service actions
    public IntentFilter intentFilter = null; // the intent filter to handle service actions
    public Notification notification; // the foreground notification

    public final File getRecordingDirectory()
    {
        // On API 19 and up this is Downloads/<app name>, the folder RecordingsActivity lists.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), getString(R.string.app_name)) : new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name));
    }

    // Sets the mode, source and stream fields that startCapture reads, so it must run before
    // startCapture. Any position other than 0 or 1 is treated as Bluetooth SCO.
    public final void applyMicrophonePosition()
    {
        switch (microphonePosition) // apply the microphone position
        {
            case 0: // built-in microphone
                audioMode = AudioManager.MODE_NORMAL;
                audioSource = MediaRecorder.AudioSource.DEFAULT;
                audioStreamType = AudioManager.STREAM_MUSIC;
                disableBluetoothSco(); // disable Bluetooth SCO and restore the application's default mode
                break;
            case 1: // wired or USB microphone in communication mode
                audioStreamType = AudioManager.STREAM_MUSIC;
                audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
                audioMode = AudioManager.MODE_IN_COMMUNICATION;
                // This must run before startCapture sets MODE_IN_COMMUNICATION, because
                // disableBluetoothSco can reset the mode to normal.
                disableBluetoothSco(); // disable Bluetooth SCO and restore the application's default mode
                break;
            default: // bluetooth SCO
                audioStreamType = AudioManager.STREAM_MUSIC;
                audioMode = AudioManager.MODE_NORMAL;
                audioSource = MediaRecorder.AudioSource.MIC;
                audioManager.startBluetoothSco(); // begin Bluetooth SCO audio connection
                audioManager.setBluetoothScoOn(true);
                break;
        }
    }

    // Does nothing below API 19 or before startCapture has created the enhancer. startCapture
    // calls it again right after creating the enhancer, so a gain stored earlier still takes
    // effect. Errors are swallowed so a rejected gain does not stop capture.
    public final void applyLoudnessGain()
    {
        // Method used to safely apply the gain to the LoudnessEnhancer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            if ((loudnessEnhancer != null)) // make sure the loudness enhancer has been attached to a valid audio stream
            {
                try
                {
                    loudnessEnhancer.setTargetGain(loudnessGain);
                    // loudnessGain is in millibels, so 0 to 2 leaves the effect off and 300 (3 dB)
                    // turns it on.
                    EffectHelper.setEffectEnabled(loudnessEnhancer, loudnessGain > 2); // enable the loudness enhancer only for gains above 2
                }
                catch (Exception ex)
                {
                    // There was an issue applying the gain to the loudness enhancer
                }
            }
        }
    }

    // Opens the recorder and player and starts the worker thread. The mode is set before the
    // permission check, so it changes even when the method returns early. That early return leaves
    // running false, which makes releaseAudio skip all teardown.
    public final void startCapture()
    {
        // Configure the audio manager to use the required audio mode
        audioManager.setMode(audioMode);

        // Make sure the application has permission to record audio on the device
        if (ContextHelper.checkPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
            return; // permission must have been revoked, exit

        // Allocate the audio buffer's length (in bytes)
        audioBuffer = new byte[(bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT)) * 4];

        // Set up the audio recorder with the chosen audio source
        audioRecord = new AudioRecord(audioSource, sampleRate, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT));

        // Only the first matching source device is preferred. If none matches the position, no
        // preference is set and the system picks the input.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) // Pick the input device that matches the microphone position
        {
            boolean found = false;

            for (AudioDeviceInfo device : AudioDeviceHelper.getInputDevices(audioManager)) // loop through the input devices
            {
                if (device.isSource()) // find the type of the device
                {
                    switch (device.getType())
                    {
                        case AudioDeviceInfo.TYPE_BUILTIN_MIC: // built-in mic
                            if (microphonePosition == 0) // check if we're using the default microphone position
                            {
                                AudioDeviceHelper.setPreferredInputDevice(audioRecord, device);
                                found = true;
                            }
                            break;

                        case AudioDeviceInfo.TYPE_WIRED_HEADSET: // wired or USB microphone
                        case AudioDeviceInfo.TYPE_USB_HEADSET:
                        case AudioDeviceInfo.TYPE_USB_DEVICE:
                            if (microphonePosition == 1) // check if we're using the wired microphone position
                            {
                                AudioDeviceHelper.setPreferredInputDevice(audioRecord, device);
                                found = true;
                            }
                            break;

                        case AudioDeviceInfo.TYPE_BLUETOOTH_SCO: // Bluetooth or hearing aid microphone
                        case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
                        case AudioDeviceInfo.TYPE_BLE_HEADSET:
                        case AudioDeviceInfo.TYPE_HEARING_AID:
                            if (microphonePosition == 2) // check if we're using the bluetooth microphone position
                            {
                                AudioDeviceHelper.setPreferredInputDevice(audioRecord, device);
                                found = true;
                            }
                            break;
                    }
                }
                if (found) break;
            }
        }

        // Set up the audio track to listen to the input capture and play in the specified audio stream of preference
        audioTrack = new AudioTrack(audioStreamType, sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT), AudioTrack.MODE_STREAM, audioRecord.getAudioSessionId());

        // The first external sink in list order wins. Otherwise the built-in speaker is used, and
        // if there is none, softOutput stays null and null is passed on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) // Prefer headphones, hearing aids, Bluetooth A2DP or USB outputs over the built-in speaker
        {
            boolean found = false;
            AudioDeviceInfo softOutput = null;

            // Loop through the output devices
            for (AudioDeviceInfo device : AudioDeviceHelper.getOutputDevices(audioManager))
            {
                if (device.isSink()) // find the type of the device
                {
                    switch (device.getType())
                    {
                        case AudioDeviceInfo.TYPE_WIRED_HEADSET: // wired headset or headphones
                        case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                        case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
                        case AudioDeviceInfo.TYPE_HEARING_AID:
                        case AudioDeviceInfo.TYPE_USB_HEADSET:
                        case AudioDeviceInfo.TYPE_USB_DEVICE:
                            AudioDeviceHelper.setPreferredOutputDevice(audioTrack, device);
                            found = true;
                            break;

                        case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER: // built-in speaker
                            softOutput = device;
                            break;
                    }
                }
                if (found) break;
            }
            if (!found) AudioDeviceHelper.setPreferredOutputDevice(audioTrack, softOutput); // fallback to the built-in speaker if a preferred device is not connected
        }

        // Start the capture and playing
        audioRecord.startRecording();
        audioTrack.play();
        // running is set before the thread is started, so Thread.start guarantees the thread sees
        // it as true.
        running = true;

        // Start the recording thread
        recordingThread = new Thread(new CaptureAndTimerRunnable(13, this));
        recordingThread.start();

        // Broadcast the audio session ID of the audio track
        Intent audioSessionIntent = new Intent();
        audioSessionIntent.setAction("ACTION_AUDIO_SESSION");
        audioSessionIntent.putExtra("audioSessionId", audioTrack.getAudioSessionId());
        sendBroadcast(audioSessionIntent);

        // Create the loudness enhancer if the device's API is 19 and up
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            try
            {
                // The enhancer starts disabled, and applyLoudnessGain enables it only for gains
                // above 2. If creation fails the field stays null, and both applyLoudnessGain and
                // releaseAudio skip it.
                loudnessEnhancer = new LoudnessEnhancer(audioTrack.getAudioSessionId());
                loudnessEnhancer.setEnabled(false);
                applyLoudnessGain(); // set the loudness enhancer gain if needed
            }
            catch (Exception ex)
            {
                loudnessEnhancer = null;
            }
        }
    }

    // Writes a 44-byte WAVE header with both size fields set to zero, then sets recording only if
    // the whole header was written. dataLength counts PCM bytes after the header.
    // finalizeRecording later writes the sizes at byte offsets 4 and 40, so the header layout and
    // those offsets must change together.
    public final void startRecordingToFile()
    {
        // The rate is read once so the header matches the rate in effect when the file was opened.
        int sampleRateTemp = sampleRate;

        // Make sure the external storage directory exists
        if (!getRecordingDirectory().exists()) getRecordingDirectory().mkdirs();

        // Name the current recording based on the current time and date
        File directory = getRecordingDirectory();
        Date now = Calendar.getInstance().getTime();
        // HH is the 24-hour hour. The name is unique only to the second.
        String dateString = "REC_" + new SimpleDateFormat("ddMMyyyy_HHmmss").format(now);
        String suffix = ".wav";
        String fileName = dateString + suffix;
        // If a file with this name already exists, createNewFile is skipped and FileOutputStream
        // truncates it, so it is overwritten from byte zero.
        outputFile = new File(directory, fileName);

        // Make sure the file exists, if not, create it
        if (!(outputFile.exists()))
        {
            try
            {
                outputFile.createNewFile();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        // Write the WAVE header to the new file
        if (outputFile != null)
        {
            try
            {
                // Create an output stream to write the raw PCM data to and create the WAVE header
                outputStream = new FileOutputStream(outputFile);
                dataLength = 0; // a new file starts its count at zero
                outputStream.write("RIFF".getBytes()); // the RIFF chunk descriptor
                outputStream.write(intToLittleEndianBytes(0)); // empty value to be filled later, must be little endian
                outputStream.write("WAVE".getBytes()); // WAVE header
                outputStream.write("fmt ".getBytes()); // fmt subchunk
                outputStream.write(intToLittleEndianBytes(16)); // subchunk 1 size is 16 for PCM, must be little endian
                outputStream.write(shortToLittleEndianBytes((short) 1)); // Parameter specifier 1 = PCM, must be little endian
                outputStream.write(shortToLittleEndianBytes((short) 2)); // Number of channels, must be little endian
                outputStream.write(intToLittleEndianBytes(sampleRateTemp)); // Sample rate, must be little endian
                // For example, 44100 Hz gives 44100 * 2 * 16 / 8 = 176400 bytes per second. Block
                // align is 2 channels * 2 bytes = 4.
                outputStream.write(intToLittleEndianBytes(sampleRateTemp * 2 * 16 / 8)); // Byte rate = (Sample Rate * BitsPerSample * Channels) / 8, must be little endian
                outputStream.write(shortToLittleEndianBytes((short) 4)); // Block align = (BitsPerSample * Channels) / 8, must be little endian
                outputStream.write(shortToLittleEndianBytes((short) 16)); // Bits per sample, must be little endian
                outputStream.write("data".getBytes()); // data sub-chunk

                outputStream.write(intToLittleEndianBytes(0)); // empty header, must be little endian
            }
            catch (IOException e)
            {
                if (outputStream != null) try { outputStream.close(); } catch (IOException ignored) { }
                outputStream = null;
            }

            // Set the recording flag and show a toast to indicate that the recording has started
            if (outputStream != null)
            {
                recording = true; // the audio is being recorded
                Toast.makeText(getApplicationContext(), "Recording audio...", Toast.LENGTH_LONG).show();
            }
        }
    }

    // Does nothing unless running is true. The worker thread is joined before the track, recorder
    // and enhancer are released, so it has ended before they go.
    public static void releaseAudio(AudioService context)
    {
        if (context.running) // if the application is running
        {
            context.running = false;
            context.disableBluetoothSco();

            // Destroy the recording thread
            if (context.recordingThread != null)
            {
                try
                {
                    context.recordingThread.interrupt();
                    // join has no timeout and blocks the caller until the thread exits. If join is
                    // interrupted, the exception is ignored and the field is still cleared.
                    context.recordingThread.join();
                }
                catch (Exception ignored)
                {
                    // there was a problem killing the thread for some reason
                }
                finally
                {
                    context.recordingThread = null;
                }
            }

            // Schedule the audio resources for destruction
            if (context.audioTrack != null && context.audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) // if the track has been initialized
            {
                if (context.audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED)
                {
                    try
                    {
                        // flush discards audio still queued in the track before it is stopped.
                        context.audioTrack.flush(); // stop if the track has not been stopped and flushed
                        context.audioTrack.stop();
                    }
                    catch (Exception ignored)
                    {
                        // there was a problem stopping the track for some reason
                    }
                }
                try // prepare the track for garbage collection
                {
                    context.audioTrack.release();
                }
                catch (Exception ignored)
                {
                    // there was a problem releasing the track for some reason
                }
                finally
                {
                    context.audioTrack = null;
                }
            }

            if (context.audioRecord != null && context.audioRecord.getState() != AudioRecord.STATE_UNINITIALIZED) // if the recorder has been initialized
            {
                if (context.audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED)
                {
                    try
                    {
                        context.audioRecord.stop(); // stop if the recorder has not been stopped
                    }
                    catch (Exception ignored)
                    {
                        // there was a problem stopping the recorder for some reason
                    }
                }
                try // prepare the recorder for garbage collection
                {
                    context.audioRecord.release();
                }
                catch (Exception ignored)
                {
                    // there was a problem releasing the recorder for some reason
                }
                finally
                {
                    context.audioRecord = null;
                }
            }

            if (context.loudnessEnhancer != null) // check if the loudness enhancer is available
            {
                if (context.loudnessEnhancer.getEnabled())
                    EffectHelper.disableEffect(context.loudnessEnhancer); // disable the loudness enhancer before releasing it
                try // prepare the enhancer for garbage collection
                {
                    context.loudnessEnhancer.release();
                }
                catch (Exception ignored)
                {
                    // there was a problem releasing the loudness enhancer for some reason
                }
                finally
                {
                    context.loudnessEnhancer = null;
                }
            }
        }
    }

    // Acts only while SCO is reported on, so calling it with SCO off leaves the current audio mode
    // unchanged.
    public final void disableBluetoothSco()
    {
        // Disable the Bluetooth SCO mode and restore the original audio mode
        if (audioManager.isBluetoothScoOn())
        {
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    // Patches the two size fields that startRecordingToFile left at zero.
    // RandomAccessFile.writeInt is big-endian, so Integer.reverseBytes stores the little-endian
    // value WAVE expects. For example, one second of stereo 16-bit audio at 44100 Hz gives
    // dataLength 176400, so the RIFF size is 176436 and the data size is 176400.
    public static void finalizeRecording(AudioService context)
    {
        if (context.recording) // if the audio recording is being recorded
        {
            context.recording = false; // the audio is no longer being recorded
            String message = "Recording saved successfully.";
            try (RandomAccessFile wavFile = new RandomAccessFile(context.outputFile, "rw")) // set the total data length in the WAVE header
            {
                wavFile.seek(4); // Write size to RIFF header
                wavFile.writeInt(Integer.reverseBytes(36 + context.dataLength));
                wavFile.seek(40); // Write size to Subchunk2Size field
                wavFile.writeInt(Integer.reverseBytes(context.dataLength));
            }
            catch (IOException e)
            {
                message = "The recording could not be saved."; // the header keeps zero sizes
            }
            if (context.outputStream != null) // close the file stream cleanly
            {
                try
                {
                    context.outputStream.flush(); // close the stream and flush the data to the file
                    context.outputStream.close();
                }
                catch (Exception ignored)
                {
                    // there was an error that occurred for some reason
                }
                finally
                {
                    context.outputStream = null;
                }
            }
            // The recording stopped. Let the user know whether its file was saved with a toast notification
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final IBinder onBind(Intent intent)
    {
        return null; // does not provide binding capabilities
    }

    @Override
    public final void onCreate() // Build the notification
    {
        super.onCreate();
        Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 1, resultIntent, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        // The channel ID is the package name. It must match the ID the channel is created with
        // further down.
        String channelId = this.getPackageName();
        ArrayList actions = new ArrayList();
        ArrayList persons = new ArrayList();
        ArrayList invisibleActions = new ArrayList();
        Notification n = new Notification();
        n.when = System.currentTimeMillis();
        n.audioStreamType = -1;
        ArrayList<String> people = new ArrayList<String>();
        List<String> extraPeople = people;
        n.icon = R.mipmap.ic_hear;
        // Text longer than 5 * 1024 = 5120 characters is cut to that length.
        CharSequence contentTitle = (getString(R.string.notification_content_title) != null && getString(R.string.notification_content_title).length() > 5 * 1024) ? getString(R.string.notification_content_title).subSequence(0, 5 * 1024) : getString(R.string.notification_content_title);
        CharSequence contentText = (getString(R.string.notification_content_text) != null && getString(R.string.notification_content_text).length() > 5 * 1024) ? getString(R.string.notification_content_text).subSequence(0, 5 * 1024) : getString(R.string.notification_content_text);
        // With both flags cleared, the builder gets setOngoing(false) and setAutoCancel(false).
        n.flags &= ~Notification.FLAG_AUTO_CANCEL;
        n.flags &= ~Notification.FLAG_ONGOING_EVENT;
        ArrayList actionList = new ArrayList();
        Bundle extras = new Bundle();
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(this, channelId) : new Notification.Builder(this);
        builder.setWhen(n.when).setSmallIcon(n.icon, n.iconLevel).setContent(n.contentView).setTicker(n.tickerText, null).setVibrate(n.vibrate).setLights(n.ledARGB, n.ledOnMS, n.ledOffMS).setOngoing((n.flags & Notification.FLAG_ONGOING_EVENT) != 0).setOnlyAlertOnce((n.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0).setAutoCancel((n.flags & Notification.FLAG_AUTO_CANCEL) != 0).setDefaults(n.defaults).setContentTitle(contentTitle).setContentText(contentText).setContentInfo(null).setContentIntent(resultPendingIntent).setDeleteIntent(n.deleteIntent).setFullScreenIntent(null, (n.flags & Notification.FLAG_HIGH_PRIORITY) != 0).setLargeIcon((Bitmap) null).setNumber(0).setProgress(0, 0, false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            builder.setSound(n.sound, n.audioStreamType);
        }
        builder.setSubText(null).setUsesChronometer(false).setPriority(Notification.PRIORITY_DEFAULT);
        // The action and person lists are empty, so the branches below that throw are never taken
        Iterator actionIterator = actions.iterator();
        if (actionIterator.hasNext())
        {
            androidx.activity.f_2.j(actionIterator.next());
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH)
            {
                throw null;
            }
            throw null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            builder.setShowWhen(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            List<String> peopleList = NotificationUtils.combineLists(NotificationUtils.getPeople(persons), people);
            if (peopleList != null && !peopleList.isEmpty())
            {
                extras.putStringArray("android.people", peopleList.toArray(new String[peopleList.size()]));
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
        {
            builder.setLocalOnly(false).setGroup(null).setGroupSummary(false).setSortKey(null);
        }
        Bundle carExtender;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            builder.setCategory(null).setColor(Notification.COLOR_DEFAULT).setVisibility(Notification.VISIBILITY_PRIVATE).setPublicVersion(null).setSound(n.sound, n.audioAttributes);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
            {
                extraPeople = NotificationUtils.combineLists(NotificationUtils.getPeople(persons), people);
            }
            if (extraPeople != null && !extraPeople.isEmpty())
            {
                Iterator<String> iterator = extraPeople.iterator();
                while (iterator.hasNext())
                {
                    builder.addPerson(iterator.next());
                }
            }
            // invisibleActions is always empty here, so carExtender is null and API 24+ calls
            // setExtras(null).
            if (invisibleActions.size() > 0)
            {
                carExtender = new Bundle();
                Bundle existingExtras = carExtender.getBundle("android.car.EXTENSIONS");
                existingExtras = (existingExtras == null) ? new Bundle() : existingExtras;
                Bundle extrasCopy = new Bundle(existingExtras);
                Bundle invisibleActionsBundle = new Bundle();
                if (invisibleActions.size() > 0)
                {
                    androidx.activity.f_2.j(invisibleActions.get(0));
                    throw null;
                }
                existingExtras.putBundle("invisible_actions", invisibleActionsBundle);
                extrasCopy.putBundle("invisible_actions", invisibleActionsBundle);
                carExtender.putBundle("android.car.EXTENSIONS", existingExtras);
                extras.putBundle("android.car.EXTENSIONS", extrasCopy);
            }
            else
            {
                carExtender = null;
            }
        }
        else
        {
            carExtender = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            builder.setExtras(carExtender).setRemoteInputHistory((CharSequence[]) null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            builder.setBadgeIconType(Notification.BADGE_ICON_NONE).setSettingsText(null).setShortcutId(null).setTimeoutAfter(0L).setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
            if (!TextUtils.isEmpty(channelId))
            {
                // On API 26+ sound, defaults, lights and vibration are cleared on the builder, and
                // the channel settings apply instead.
                builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            Iterator personIterator = persons.iterator();
            if (personIterator.hasNext())
            {
                androidx.activity.f_2.j(personIterator.next());
                throw null;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            builder.setAllowSystemGeneratedContextualActions(true);
            builder.setBubbleMetadata(null);
        }
        Notification notification;
        // The first test holds for API 24 and up, and the next for API 20 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            notification = builder.build();
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
        {
            builder.setExtras(extras);
            notification = builder.build();
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            SparseArray<Bundle> actionExtrasMap = NotificationActionHelper.buildActionExtrasMap(actionList);
            if (actionExtrasMap != null)
            {
                extras.putSparseParcelableArray("android.support.actionExtras", actionExtrasMap);
            }
            builder.setExtras(extras);
            notification = builder.build();
        }
        else
        {
            notification = builder.build();
            Bundle existingExtras = notification.extras;
            Bundle mergeableExtras = new Bundle(extras);
            // Keys already present in the notification's extras keep their values; only new keys
            // are copied in.
            for (String key : extras.keySet())
            {
                if (existingExtras.containsKey(key))
                {
                    mergeableExtras.remove(key);
                }
            }
            existingExtras.putAll(mergeableExtras);
            SparseArray<Bundle> actionExtrasMap = NotificationActionHelper.buildActionExtrasMap(actionList);
            if (actionExtrasMap != null)
            {
                notification.extras.putSparseParcelableArray("android.support.actionExtras", actionExtrasMap);
            }
        }
        NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel mChannel = new NotificationChannel(getPackageName(), getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription(getString(R.string.notification_content_text));
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            manager.createNotificationChannel(mChannel);
        }
        // Kept so onStartCommand can call startForeground again with the same notification.
        this.notification = notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
        }
        else
        {
            // ID 1 is also used in onStartCommand, so later calls replace this notification
            // instead of adding one.
            startForeground(1, notification);
        }

        // Register a broadcast receiver to handle recording actions
        intentFilter = new IntentFilter();
        intentFilter.addAction("RECEIVER_NOT_EXPORTED");
        intentFilter.addAction("ACTION_CHANGE_MICROPHONE");
        intentFilter.addAction("ACTION_START_RECORDING");
        intentFilter.addAction("ACTION_STOP_RECORDING");
        intentFilter.addAction("ACTION_STOP_LISTENING");
        intentFilter.addAction("ACTION_SET_LOUDNESS_GAIN");
        intentFilter.addAction("ACTION_SET_NOISE_REDUCTION_STRENGTH");
        intentFilter.addAction("ACTION_SET_LOUDNESS_ENHANCER_STATUS");
        intentFilter.addAction("ACTION_SET_NOISE_REDUCTION_STATUS");
        intentFilter.addAction("ACTION_SET_BALANCE");
        receiver = new ActionReceiver(2, this);
        ContextHelper.registerReceiverCompat(this, receiver, intentFilter);

        // Get the device's sample rate to use with our recordings, by default, we use 44.1khz
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Android versions 17 and up
        sampleRate = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && AudioProperties.getOutputSampleRate(audioManager) != null ? ((Integer.parseInt(AudioProperties.getOutputSampleRate(audioManager)) == 0) ? 44100 : Integer.parseInt(AudioProperties.getOutputSampleRate(audioManager))) : 44100;
    }

    @Override
    public final void onDestroy()
    {
        // Stopped without ACTION_STOP_LISTENING, the service releases the audio, closes any
        // recording and unregisters its receiver here; after that action there is nothing left.
        releaseAudio(this);
        finalizeRecording(this);
        if (receiver != null) unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
        }
        else
        {
            startForeground(1, notification);
        }
        if (intent != null && intent.getAction() != null && intent.getAction().equals("ACTION_START_LISTENING")) // start capturing the input
        {
            microphonePosition = intent.getIntExtra("microphonePosition", 0); // get the microphone's position and apply it
            applyMicrophonePosition();

            recording = false; // startRecordingToFile sets it once the file and its header are written
            if (intent.getBooleanExtra("isRecording", false)) // if the audio will be recorded
                startRecordingToFile();

            // Update the filter properties from the last recoding session
            loudnessGain = intent.getIntExtra("loudnessGain", loudnessGain);
            leftVolume = intent.getFloatExtra("leftVolume", leftVolume);
            rightVolume = intent.getFloatExtra("rightVolume", rightVolume);
            noiseReductionStrength = intent.getDoubleExtra("noiseReductionStrength", noiseReductionStrength);
            noiseReductionEnabled = intent.getBooleanExtra("isChecked", noiseReductionEnabled);

            // Capture starts after the extras are read, so the applyLoudnessGain call inside
            // startCapture uses the new loudnessGain.
            startCapture();
        }
        return (START_STICKY); // make sure the service restarts if it's unexpectedly stopped by the system
    }

    // Example: 16 becomes the bytes 10 00 00 00.
    public static byte[] intToLittleEndianBytes(int value) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
    }

    // Example: 1 becomes the bytes 01 00.
    public static byte[] shortToLittleEndianBytes(short value) {
        return ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(value).array();
    }

}
