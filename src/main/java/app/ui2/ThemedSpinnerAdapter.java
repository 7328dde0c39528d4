/*
 * Styles spinner rows for the main activity as white, all-caps bahnschrift text. Type 0 always
 * uses the large text appearance, while any other type follows the activity's largeText flag and
 * picks large or medium. The closed spinner view and the dropdown rows go through the same steps,
 * each starting from the base class dropdown view built on the simple spinner item layout.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import hearingaid.app.MainActivity;

import java.util.ArrayList;

public final class ThemedSpinnerAdapter extends ArrayAdapter {
    public final int type;
    public final MainActivity activity;

    public ThemedSpinnerAdapter(MainActivity activity, Context context, ArrayList array, int type) {
        super(context, android.R.layout.simple_spinner_item, array);
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch(this.type) {
            case 0: {
                // Even the closed spinner asks the base class for its dropdown view, so it looks
                // like a row of the open list.
                TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
                // The appearance is applied first, so the typeface and colour set after it
                // override the font and colour the appearance brings.
                textView.setTextAppearance(this.getContext(), android.R.style.TextAppearance_Large);
                // The font is loaded from assets again for every row requested.
                textView.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "bahnschrift.ttf"));
                textView.setTextColor(this.activity.getResources().getColor(android.R.color.white));
                textView.setAllCaps(true);
                return textView;
            }
            default: {
                TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
                // largeText is read each time a row is requested, so a change shows only on rows
                // built afterwards.
                textView.setTextAppearance(this.getContext(), this.activity.largeText ? android.R.style.TextAppearance_Large : android.R.style.TextAppearance_Medium);
                textView.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "bahnschrift.ttf"));
                textView.setTextColor(this.activity.getResources().getColor(android.R.color.white));
                textView.setAllCaps(true);
                return textView;
            }
        }
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        switch(this.type) {
            case 0: {
                // Same steps as getView; a change to one method needs the same change in the other
                // to keep closed and open views alike.
                TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
                textView.setTextAppearance(this.getContext(), android.R.style.TextAppearance_Large);
                textView.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "bahnschrift.ttf"));
                textView.setTextColor(this.activity.getResources().getColor(android.R.color.white));
                textView.setAllCaps(true);
                return textView;
            }
            default: {
                TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
                // Example: with largeText false, a type 1 adapter gives medium rows while a type 0
                // adapter stays large.
                textView.setTextAppearance(this.getContext(), this.activity.largeText ? android.R.style.TextAppearance_Large : android.R.style.TextAppearance_Medium);
                textView.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "bahnschrift.ttf"));
                textView.setTextColor(this.activity.getResources().getColor(android.R.color.white));
                textView.setAllCaps(true);
                return textView;
            }
        }
    }
}
