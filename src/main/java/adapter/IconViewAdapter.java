/*
 * Turns each value of ModeRegistry.modeMap into an IconView cell of a RecyclerView, in the map's
 * iteration order. The adapter keeps no copy of the data: the count and every bind read the static
 * map directly. A click on a cell passes that cell's mode to the IconEventHandler given at
 * construction.
 */
package adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.floating.viewmanager.IconEventHandler;
import camera.floating.ModeItem;
import camera.floating.ModeRegistry;
import com.samsung.android.vtcamerasettings.floating.view.iconView.IconView;

/** One IconView per enabled mode of ModeRegistry.modeMap; a click hands the mode to the handler. */
public final class IconViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final IconEventHandler handler;
    /**
     * onCreateViewHolder appends every IconView it makes, and nothing here removes them, so the
     * list holds recycled cells rather than one view per position.
     */
    public final ArrayList<IconView> iconViews = new ArrayList<>();

    public IconViewAdapter(IconEventHandler handler) {
        this.handler = handler;
    }

    private static ModeItem itemAt(int position) {
        // Each call copies the map's values into a new list and indexes it, so position follows
        // the map's iteration order; a position at or past the map's size throws
        // IndexOutOfBoundsException.
        return (ModeItem) new ArrayList<Object>(ModeRegistry.modeMap.values()).get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IconView view = new IconView(parent.getContext());
        iconViews.add(view);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ModeItem item = itemAt(position);
        ((IconView) holder.itemView).setIconItem(item);
        // The lambda captures the item bound now, so a recycled view that is bound again reports
        // its new mode.
        holder.itemView.setOnClickListener(v -> handler.onIconClick(item.mode));
    }

    @Override
    public int getItemCount() {
        // The count and itemAt read the same map, so they stay in step; a change to the map still
        // needs a notify call before RecyclerView sees it.
        return ModeRegistry.modeMap.size();
    }
}
