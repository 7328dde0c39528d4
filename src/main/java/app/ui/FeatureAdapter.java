/*
 * ArrayAdapter with two modes chosen by constructor. Kind 0 is a plain text adapter that starts
 * with an empty list, uses text1 as its text view and reports ids equal to positions. Kind 1 binds
 * each FeatureItem's title and description into an item_feature row.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.ui2.FeatureItem;

import hearingaid.app.R;

import java.util.ArrayList;

public final class FeatureAdapter extends ArrayAdapter {
    public final int kind;

    public boolean hasStableIds() {
        switch (this.kind) {
            case 0:
                return true;
            default:
                return super.hasStableIds();
        }
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        switch (this.kind) {
            case 1:
                View convertView = view;
                if (convertView == null) {
                    // A recycled row is reused; a new one is inflated without attaching it to the
                    // parent, because the list adds the returned view itself.
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_feature, viewGroup, false);
                } else {
                    view = convertView;
                }
                ((TextView) view.findViewById(R.id.textview_title)).setText(((FeatureItem) getItem(i)).title);
                ((TextView) view.findViewById(R.id.textview_description)).setText(((FeatureItem) getItem(i)).description);
                ((TextView) view.findViewById(R.id.textview_title)).setTypeface(Typeface.createFromAsset(getContext().getAssets(), "twitter_chirp_medium.ttf"));
                return view;
            default:
                return super.getView(i, view, viewGroup);
        }
    }

    public FeatureAdapter(Context context, int i) {
        super(context, i, android.R.id.text1, new ArrayList());
        this.kind = 0;
    }

    public long getItemId(int i) {
        switch (this.kind) {
            case 0:
                // The id is the position itself, which is what kind 0 reports as stable ids.
                return (long) i;
            default:
                return super.getItemId(i);
        }
    }

    public FeatureAdapter(Context context, ArrayList arrayList) {
        super(context, 0, arrayList);
        this.kind = 1;
    }
}
