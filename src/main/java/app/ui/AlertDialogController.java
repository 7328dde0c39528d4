/*
 * Holds the state of an alert dialog: the layout resource ids read from the alertDialogStyle theme
 * attributes, and the dialog's window, title, list, custom view and three buttons. Button
 * listeners are not kept directly; setButton wraps each one in a Message from
 * DialogMessageHandler, keyed by the button constant, and stores it next to that button's text.
 * The static helpers choose a container from two candidate views and show or hide scroll
 * indicators for scrolling content.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import attrs.StyleableAttrs;

import hearingaid.app.R;

public final class AlertDialogController {
    public final int alertDialogLayoutId;
    public final Context context;
    public final CompatDialog dialog;
    public final DialogMessageHandler handler;
    public final Window window;

    public ListAdapter listAdapter;
    public final int listItemLayoutId;
    public final int listLayoutId;
    public final int iconSize;
    public Drawable iconDrawable;
    public ImageView iconView;
    public int checkedItem = 0;
    public final int customLayoutId;
    public View customView;
    public final ButtonClickListener buttonHandler = new ButtonClickListener(0, this);
    public Drawable negativeButtonIcon;
    public CharSequence negativeButtonText;
    public Message negativeButtonMessage;
    public Button negativeButton;
    public Drawable neutralButtonIcon;
    public CharSequence neutralButtonText;
    public Message neutralButtonMessage;
    public Button neutralButton;
    public CharSequence subtitle;
    public TextView subtitleView;
    public NestedScrollView scrollView;
    public CharSequence title;
    public TextView titleView;
    public final boolean showTitle;
    public AlertController$RecycleListView listView;
    public Drawable positiveButtonIcon;
    public CharSequence positiveButtonText;
    public Message positiveButtonMessage;
    public Button positiveButton;
    public int checkedItemPosition = -1;

    public AlertDialogController(Context context, CompatDialog dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        this.handler = new DialogMessageHandler(dialog);
        // Unset attributes fall back to 0 for resource ids and sizes, and to true for showTitle;
        // the numeric indices are positions in StyleableAttrs.alertDialog, not attribute ids.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, StyleableAttrs.alertDialog, R.attr.alertDialogStyle, 0);
        this.alertDialogLayoutId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.getResourceId(2, 0);
        this.listLayoutId = obtainStyledAttributes.getResourceId(4, 0);
        obtainStyledAttributes.getResourceId(5, 0);
        this.listItemLayoutId = obtainStyledAttributes.getResourceId(7, 0);
        this.customLayoutId = obtainStyledAttributes.getResourceId(3, 0);
        this.showTitle = obtainStyledAttributes.getBoolean(6, true);
        this.iconSize = obtainStyledAttributes.getDimensionPixelSize(1, 0);
        // The TypedArray is recycled once every value has been read, and nothing reads it
        // afterwards.
        obtainStyledAttributes.recycle();
        // Window features can only be requested before a content view is set, so the no-title
        // request runs in the constructor.
        dialog.getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * An indicator shows only while scrolling in its direction is possible (-1 up, 1 down). Hiding
     * it keeps its layout space.
     */
    public static void updateScrollIndicators(View content, View topIndicator, View bottomIndicator) {
        int topVisibility;
        int bottomVisibility = View.INVISIBLE;
        if (topIndicator != null) {
            if (content.canScrollVertically(-1)) {
                topVisibility = View.VISIBLE;
            } else {
                topVisibility = View.INVISIBLE;
            }
            topIndicator.setVisibility(topVisibility);
        }
        if (bottomIndicator != null) {
            if (content.canScrollVertically(1)) {
                bottomVisibility = View.VISIBLE;
            }
            bottomIndicator.setVisibility(bottomVisibility);
        }
    }

    /**
     * Prefers view over view2: if view is null, view2 is used; otherwise view2 is detached from
     * its parent and view is used. A ViewStub is inflated and the inflated layout is returned in
     * its place, and if both views are null the result is null.
     */
    public static ViewGroup resolveContainer(View view, View view2) {
        if (view == null) {
            if (view2 instanceof ViewStub) {
                return (ViewGroup) ((ViewStub) view2).inflate();
            }
            return (ViewGroup) view2;
        }
        if (view2 != null) {
            ViewParent parent = view2.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view2);
            }
        }
        if (view instanceof ViewStub) {
            return (ViewGroup) ((ViewStub) view).inflate();
        }
        return (ViewGroup) view;
    }

    /**
     * Which is the neutral, negative or positive button. Any other value throws. Setting a button
     * clears its icon.
     */
    public final void setButton(int which, CharSequence text, DialogInterface.OnClickListener onClickListener) {
        Message message;
        if (onClickListener != null) {
            // The listener travels inside a Message whose what is the button constant; a null
            // listener stores a null message.
            message = this.handler.obtainMessage(which, onClickListener);
        } else {
            message = null;
        }
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            this.neutralButtonText = text;
            this.neutralButtonMessage = message;
            this.neutralButtonIcon = null;
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            this.negativeButtonText = text;
            this.negativeButtonMessage = message;
            this.negativeButtonIcon = null;
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            this.positiveButtonText = text;
            this.positiveButtonMessage = message;
            this.positiveButtonIcon = null;
        } else {
            throw new IllegalArgumentException("Button does not exist");
        }
    }
}
