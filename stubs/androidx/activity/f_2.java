// Stand-in for a small AndroidX helper: marks a value taken from a list as read, and gives the
// state of an object.
package androidx.activity;

public class f_2 {
    /**
     * Marks value as read. Null is allowed: MainActivity:262 passes null when its list is empty.
     * Every other caller throws right after.
     */
    public static void j(Object value) {
    }

    /** 0 for no object, 1 for one. */
    public static int c(Object value) {
        return value == null ? 0 : 1;
    }
}
