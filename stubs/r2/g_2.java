// Stand-in for the review library's task source.
package r2;

import androidx.emoji2.text.t_2;

/**
 * a: the task it completes.
 */
public class g_2 {
    public final t_2 a = new t_2();
}
