// Stand-in for the review library's task completion listener, under the name a task calls.
package r1;

/**
 * Same as r2.a_2.
 */
public interface a_2 extends r2.a_2 {
}
