/*
 * Shows saved settings as a RecyclerView list. Each row is inflated from item_settings into a
 * PresetViewHolder, shows its item's title with the theme colour on its icon, and sends taps and
 * long presses to SettingRowListener with the row position and codes 1 and 2.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import compat.ContextHelper;
import androidx.recyclerview.widget.RecyclerView;

import hearingaid.app.MainActivity;
import hearingaid.app.R;

import java.util.List;

public final class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List items;
    public final Context context;
    /**
     * Declared as SettingClickCallback but always set from the MainActivity passed to the
     * constructor.
     */
    public final SettingClickCallback activity;

    public SettingsAdapter(MainActivity context, List items, MainActivity activity) {
        this.context = context;
        this.items = items;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_settings, parent, false);
        return new PresetViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PresetViewHolder holder = (PresetViewHolder) viewHolder;

        // Every element of items must be a SettingItem or this cast throws.
        SettingItem item = (SettingItem) items.get(position);
        TextView textView = holder.nameView;
        textView.setText(item.title);
        // The colour is looked up again on every bind.
        int colour = ContextHelper.getColor(context, R.color.themeColor);
        holder.icon.setColorFilter(colour);

        // The position is fixed when the row binds, so its listeners keep it until the row is
        // bound again.
        textView.setOnClickListener(new SettingRowListener(this, position, 1));
        textView.setOnLongClickListener(new SettingRowListener(this, position, 2));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
