// Stand-in for the review library's Task: completes once with a result and then calls back its
// completion listener.
package androidx.emoji2.text;

/**
 * a: complete; b: lock; c: the dispatcher (an r1.a_2) that calls back the listener once the task
 * completes; d: result. A completer sets a and d under the lock, then calls c.
 */
public class t_2 {
    public boolean a;
    public final Object b = new Object();
    public Object d;
    private Object listener;
    public Object c = (r1.a_2) task -> {
        Object target;
        synchronized (b) {
            target = listener;
        }
        if (target != null) {
            ((r1.a_2) target).b(task);
        }
    };

    /** Whether the task completed successfully. */
    public boolean f() {
        synchronized (b) {
            return a;
        }
    }

    public Object d() {
        synchronized (b) {
            return d;
        }
    }

    /** Sets the completion listener (an r1.a_2); it is called at once if already complete. */
    public void a(Object completionListener) {
        boolean complete;
        synchronized (b) {
            listener = completionListener;
            complete = a;
        }
        if (complete) {
            ((r1.a_2) completionListener).b(this);
        }
    }
}
