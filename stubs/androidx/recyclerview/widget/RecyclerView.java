// Stand-in for AndroidX RecyclerView: a LinearLayout that inflates and binds one holder per item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Shows every item of its adapter at once, in the orientation of its LinearLayoutManager. The
 * rows are rebuilt whenever the adapter is set or its observable reports a change.
 */
public class RecyclerView extends LinearLayout {
    private Adapter<?> adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bind(adapter);
        }
    };

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layout instanceof LinearLayoutManager) {
            // LinearLayoutManager.HORIZONTAL/VERTICAL have the values of LinearLayout's.
            setOrientation(((LinearLayoutManager) layout).getOrientation());
        }
    }

    public void setAdapter(Adapter<?> adapter) {
        // The previous adapter's changes no longer rebuild this view.
        if (this.adapter != null) {
            this.adapter.mObservable.unregisterObserver(observer);
        }
        this.adapter = adapter;
        // A null adapter throws here; AndroidX RecyclerView accepts null and clears its views.
        adapter.mObservable.registerObserver(observer);
        bind(adapter);
    }

    private <VH extends ViewHolder> void bind(Adapter<VH> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The view type is always 0 here; AndroidX asks getItemViewType for each position.
            VH holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public final DataSetObservable mObservable = new DataSetObservable();

        public Adapter() {
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}
