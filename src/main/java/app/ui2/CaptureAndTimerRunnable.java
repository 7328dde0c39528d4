/*
 * One Runnable type serves two jobs chosen by kind. In the capture job, the service's recorder,
 * buffer, volumes, noise settings and recording stream are read on every pass, so changes made
 * elsewhere take effect at the next buffer. In the timer job, the activity's hour, minute and
 * second counters advance and the record button shows them.
 */
package app.ui2;

import hearingaid.app.AudioService;
import hearingaid.app.MainActivity;

import java.io.IOException;

/**
 * Kind 13 is AudioService's capture loop, which plays the processed microphone input until running
 * turns false. Kind 14 is MainActivity's one-second recording timer.
 */
public final class CaptureAndTimerRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public CaptureAndTimerRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Only 13 selects the capture loop; any other kind runs the timer, so the target's type
        // must match the kind or the cast throws.
        switch (kind) {
            case 13:
                capture((AudioService) target);
                return;
            default:
                tick((MainActivity) target);
        }
    }

    // Reads 16-bit stereo frames (left sample first), smooths them while noise reduction is
    // enabled, scales each channel by its balance volume, then plays and, while recording, saves
    // them.
    private static void capture(AudioService service) {
        SignalSmoother leftSmoother = new SignalSmoother(service.noiseReductionStrength);
        SignalSmoother rightSmoother = new SignalSmoother(service.noiseReductionStrength);
        byte[] buffer = service.audioBuffer;
        while (service.running) {
            // A read of zero or an error code skips the buffer and reads again at once, for as
            // long as running stays true.
            int read = service.audioRecord.read(buffer, 0, buffer.length);
            if (read <= 0) {
                continue;
            }
            // The same smoothers are kept across buffers and only their decay is refreshed, so a
            // changed strength applies from the next buffer.
            leftSmoother.decay = service.noiseReductionStrength;
            rightSmoother.decay = service.noiseReductionStrength;
            // Only whole four-byte frames are processed: with read = 10, frames start at 0 and 4,
            // and bytes 8 and 9 are played unchanged.
            for (int i = 0; i + 3 < read; i += 4) {
                // The low byte is masked so its sign does not spread into the high byte: bytes
                // 0x34, 0x12 give 0x1234, and 0xFF, 0xFF give -1.
                short left = (short) ((buffer[i] & 0xFF) | (buffer[i + 1] << 8));
                short right = (short) ((buffer[i + 2] & 0xFF) | (buffer[i + 3] << 8));
                if (service.noiseReductionEnabled) {
                    left = leftSmoother.filter(left);
                    right = rightSmoother.filter(right);
                }
                // The product is a float and the cast drops the fraction toward zero, so 1001 at
                // volume 0.5 becomes 500.
                left = (short) (left * service.leftVolume);
                right = (short) (right * service.rightVolume);
                // The samples go back into the same buffer in the same little-endian order, so the
                // buffer played is the buffer read.
                buffer[i] = (byte) left;
                buffer[i + 1] = (byte) (left >> 8);
                buffer[i + 2] = (byte) right;
                buffer[i + 3] = (byte) (right >> 8);
            }
            service.audioTrack.write(buffer, 0, read);
            if (service.recording && service.outputStream != null) {
                try {
                    service.outputStream.write(buffer, 0, read);
                    // The count grows only after a write succeeds, so a failed write adds nothing
                    // to dataLength.
                    service.dataLength += read;
                } catch (IOException ignored) {
                    // the file can no longer be written; playback goes on
                }
            }
        }
    }

    private void tick(MainActivity activity) {
        // Seconds roll into minutes and minutes into hours: 59:59 with no hours becomes 01:00:00
        // on the next tick.
        if (++activity.recordingSeconds == 60) {
            activity.recordingSeconds = 0;
            if (++activity.recordingMinutes == 60) {
                activity.recordingMinutes = 0;
                activity.recordingHours++;
            }
        }
        String minutesSeconds = String.format("%02d:%02d", activity.recordingMinutes, activity.recordingSeconds);
        activity.recordButton.setText(activity.recordingHours > 0
                ? String.format("%02d:", activity.recordingHours) + minutesSeconds : minutesSeconds);
        // The runnable reposts itself, so it keeps running every second for as long as it stays
        // posted on the handler.
        activity.handler.postDelayed(this, 1000);
    }
}
