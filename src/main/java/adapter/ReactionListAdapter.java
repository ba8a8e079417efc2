/*
 * Shows every ReactionItem.items entry as a square ImageView, 48 dp on each side. Binding sets the
 * entry's image and content description and a click listener that hands the entry to
 * ReactionsController.onReactionSelected. Positions index the static list directly.
 */
package adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import camera.floating.ReactionItem;
import controller.ReactionsController;

/** Reaction list adapter of ReactionsSelectView: one icon per ReactionItem.items entry; a click sends it. */
public final class ReactionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ReactionsController controller;

    public ReactionListAdapter(ReactionsController controller) {
        this.controller = controller;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        // Converts 48 dp to pixels with the display density: at 3.0 this gives 144 px, and at
        // 2.625 it gives 126 px, because the cast truncates.
        int size = (int) (48 * parent.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The list order is the on-screen order, and getItemCount reads the same list, so every
        // valid position has an entry.
        ReactionItem item = ReactionItem.items.get(position);
        ImageView view = (ImageView) holder.itemView;
        view.setImageResource(item.imageId);
        view.setContentDescription(item.description);
        // The listener captures the entry bound now, so a recycled view reports the reaction it
        // currently shows.
        view.setOnClickListener(v -> controller.onReactionSelected(item));
    }

    @Override
    public int getItemCount() {
        return ReactionItem.items.size();
    }
}
