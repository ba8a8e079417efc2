/*
 * Builds one FloatingCustomTipsViewComponent row for each ReactionItem.items entry and hands the
 * row its entry by position. The rows have no click handling.
 */
package adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import camera.floating.ReactionItem;
import com.samsung.android.vtcamerasettings.floating.view.tipsView.FloatingCustomTipsViewComponent;

/** Tips rows of the reaction tips view, one per ReactionItem.items entry. */
public final class ReactionTipsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FloatingCustomTipsViewComponent view = new FloatingCustomTipsViewComponent(parent.getContext());
        // The width fills the RecyclerView and the height wraps the tip content, so rows with
        // longer text can be taller than others.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FloatingCustomTipsViewComponent) holder.itemView).setReactionItem(ReactionItem.items.get(position));
    }

    @Override
    public int getItemCount() {
        // This reads the same static list that onBindViewHolder indexes, so the count and the
        // positions always match.
        return ReactionItem.items.size();
    }
}
