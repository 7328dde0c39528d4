/*
 * Holds one preset row's icon and name views for SettingsAdapter, and gives the name a bold font
 * loaded from the app's assets each time a holder is built.
 */
package app.ui2;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hearingaid.app.R;

import recycler.RecyclerViewHolder;

public final class PresetViewHolder extends RecyclerViewHolder {
    public final ImageView icon;
    public final TextView nameView;


    public PresetViewHolder(SettingsAdapter adapter, View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.iconView);
        nameView = itemView.findViewById(R.id.nameView);
        nameView.setTypeface(Typeface.createFromAsset(adapter.context.getAssets(), "circular_std_bold.ttf"));
    }
}
