// Stand-in for the review library's task completion listener.
package r2;

public interface a_2 {
    void b(androidx.emoji2.text.t_2 task);
}
