// Stand-in for the skyfishjy ripple circle view: a filled translucent circle centred in its bounds.
package ripple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class RippleCircle extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RippleCircle(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x553FA9F5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
