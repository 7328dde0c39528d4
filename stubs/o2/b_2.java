// Stand-in for the review library's result receiver: completes the review flow's task when the
// review screen reports back.
package o2;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import androidx.emoji2.text.t_2;

public class b_2 extends ResultReceiver {
    private final r2.g_2 source;

    public b_2(Handler handler, r2.g_2 source) {
        super(handler);
        this.source = source;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        t_2 task = source.a;
        synchronized (task.b) {
            if (task.a) {
                return;
            }
            task.a = true;
            task.d = null;
        }
        ((r1.a_2) task.c).b(task);
    }
}
