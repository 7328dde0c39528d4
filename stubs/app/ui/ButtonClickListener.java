// Stand-in for AppCompat's AlertController button click listener; AlertDialogController only
// creates it.
package app.ui;

public class ButtonClickListener {
    public final int kind;
    public final Object target;

    public ButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
