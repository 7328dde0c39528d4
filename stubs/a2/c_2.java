// Stand-in for the review library's end-of-review-flow listener.
package a2;

/**
 * The review flow's end needs no action.
 */
public class c_2 implements r1.a_2 {
    public c_2(int kind, Object target) {
    }

    @Override
    public void b(androidx.emoji2.text.t_2 task) {
    }
}
