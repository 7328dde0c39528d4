// Stand-in for AppCompat's R.styleable.AlertDialog: framework attributes read by index.
package attrs;

public class StyleableAttrs {
    /**
     * Read by AlertDialogController: 0 dialog layout, 1 icon size, 2 side button layout, 3 custom
     * layout, 4 list layout, 5 multi-choice layout, 6 show title, 7 list item layout. The ids are
     * in ascending order, as obtainStyledAttributes needs, and none is set by the platform themes,
     * so unset values fall back to the caller's defaults.
     */
    public static final int[] alertDialog = {
        android.R.attr.layout,
        android.R.attr.maxHeight,
        android.R.attr.widgetLayout,
        android.R.attr.dialogLayout,
        android.R.attr.customNavigationLayout,
        android.R.attr.actionLayout,
        android.R.attr.calendarViewShown,
        android.R.attr.suggestionRowLayout,
    };
}
