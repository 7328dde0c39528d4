package app.ui2;

import android.graphics.Canvas;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import hearingaid.app.MainActivity;

/**
 * A horizontal seek bar shown vertically. Width and height are swapped in measure and size, and
 * the canvas is rotated.
 */
public final class VerticalSeekBar extends AppCompatSeekBar {
    public VerticalSeekBar(MainActivity activity) {
        super(activity, null);
    }

    @Override
    public final synchronized void onMeasure(int newWidth, int newHeight) {
        // Measures with the specs swapped, then swaps the result back so the layout receives a
        // tall bar.
        super.onMeasure(newHeight, newWidth);
        this.setMeasuredDimension(this.getMeasuredHeight(), this.getMeasuredWidth());
    }

    @Override
    public final void onSizeChanged(int newWidth, int newHeight,
            int centreX, int centreY) {
        super.onSizeChanged(newHeight, newWidth, centreY, centreX);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // A -90 degree rotation plus a shift by the height puts the start of the bar at the
        // bottom.
        canvas.rotate(-90.0F);
        canvas.translate((float) (-this.getHeight()), 0.0F);
        super.onDraw(canvas);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // A disabled bar returns false, so its touches fall through to the parent.
        if (!this.isEnabled()) {
            return false;
        }

        switch (motionEvent.getAction()) {
            // Down (0), up (1) and move (2) set progress. Other actions are still reported as
            // handled.
            case 0:
            case 1:
            case 2:
                float firstPt = this.getMax();
                // Y is inverted so the top maps to max. With max 100, height 200 and y 50: 100 -
                // 25 = 75.
                float secondPt = firstPt * motionEvent.getY() / (float) this.getHeight();
                int offset = (int) secondPt;
                firstPt = (float) this.getMax();
                this.setProgress((int) firstPt - offset);
                int width = this.getWidth();
                super.onSizeChanged(this.getHeight(), width, 0, 0);
                break;
            default:
        }

        return true;
    }

    @Override
    public synchronized void setProgress(int newProgress) {
        super.setProgress(newProgress);
        int width = this.getWidth();
        super.onSizeChanged(this.getHeight(), width, 0, 0);
    }
}
