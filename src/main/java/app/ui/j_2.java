package app.ui;

/**
 * A saved-settings row chosen for deletion: a is its position, b the MainActivity.
 */
public final class j_2 {
    public int a;
    public Object b;
}
