/*
 * Turns a standard seek bar on its side. Measuring and size changes swap width and height before
 * calling the base class, drawing rotates the canvas a quarter turn, and touches map the vertical
 * position to progress with the top as the maximum. Every progress change calls the base size
 * update again with height and width swapped.
 */
package app.ui2;

import android.graphics.Canvas;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import hearingaid.app.MainActivity;

public final class VerticalSeekBar extends AppCompatSeekBar {
    public VerticalSeekBar(MainActivity activity) {
        super(activity, null);
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Swapped specs make the base measure a horizontal bar; the measured size is then swapped
        // back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        this.setMeasuredDimension(this.getMeasuredHeight(), this.getMeasuredWidth());
    }

    @Override
    public final void onSizeChanged(int newWidth, int newHeight,
            int oldWidth, int oldHeight) {
        super.onSizeChanged(newHeight, newWidth, oldHeight, oldWidth);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Rotating by -90 degrees lays the base's horizontal track along the height, and
        // translating by -height brings it back into view with progress 0 at the bottom.
        canvas.rotate(-90.0F);
        canvas.translate(-this.getHeight(), 0.0F);
        super.onDraw(canvas);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // A disabled bar reports the touch as not handled, so it passes on to other views.
        if (!this.isEnabled()) {
            return false;
        }

        switch (motionEvent.getAction()) {
            // Down, up and move set progress. Other actions are still reported as handled.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // Example: max 100, height 400, touch at y 100 gives offset 25 and progress 75;
                // touches above or below the view give values outside the range, which setProgress
                // clamps.
                int offset = (int) (this.getMax() * motionEvent.getY() / this.getHeight());
                this.setProgress(this.getMax() - offset);
                super.onSizeChanged(this.getHeight(), this.getWidth(), 0, 0);
                break;
            default:
        }

        return true;
    }

    @Override
    public synchronized void setProgress(int newProgress) {
        super.setProgress(newProgress);
        super.onSizeChanged(this.getHeight(), this.getWidth(), 0, 0);
    }
}
