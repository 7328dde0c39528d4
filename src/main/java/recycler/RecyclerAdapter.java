/*
 * The framework's creation method is made final and forwards to the subclass's one-argument
 * version without the viewType, so every row of a list gets the same kind of holder.
 */
package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter whose subclasses create their holders from the RecyclerView alone.
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    public abstract RecyclerViewHolder onCreateViewHolder(RecyclerView parent);

    @Override
    public final RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder((RecyclerView) parent);
    }
}
