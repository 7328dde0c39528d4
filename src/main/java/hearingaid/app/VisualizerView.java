/*
 * onDraw reads whatever array waveform holds at that moment and joins each sample to the next with
 * one segment, spacing the samples evenly from the left edge to the right.
 */
package hearingaid.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the last captured waveform, unsigned 8-bit samples centred on 128, as a line across the
 * view's width.
 */
public class VisualizerView extends View {
    public byte[] waveform;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2.0F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (waveform == null || waveform.length < 2) {
            return;
        }
        // n samples make n - 1 segments of four floats each (x0, y0, x1, y1), so three samples
        // give eight floats.
        float[] lines = new float[(waveform.length - 1) * 4];
        for (int i = 0; i < waveform.length - 1; i++) {
            lines[i * 4] = x(i);
            lines[i * 4 + 1] = y(waveform[i]);
            lines[i * 4 + 2] = x(i + 1);
            lines[i * 4 + 3] = y(waveform[i + 1]);
        }
        canvas.drawLines(lines, paint);
    }

    private float x(int index) {
        // The last index lands exactly on getWidth(): with a width of 100 and three samples, x is
        // 0, 50 and 100.
        return getWidth() * index / (float) (waveform.length - 1);
    }

    // 128 is the middle line; 0 the bottom and 255 the top.
    private float y(byte sample) {
        // With a height of 256, sample 128 gives 128, 255 gives 1 and 0 gives 256.
        return getHeight() / 2.0F - ((sample & 0xFF) - 128) * getHeight() / 256.0F;
    }
}
