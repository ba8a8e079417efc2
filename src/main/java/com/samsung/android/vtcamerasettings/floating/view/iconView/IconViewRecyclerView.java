/*
 * A LinearLayout hosting a RecyclerView grid of IconView items fed by an IconViewAdapter. initView
 * must run before updateIconViews, since only initView creates the adapter and the recycler view;
 * the constructors create neither. The grid gets one column per entry in ModeRegistry.modeMap, up
 * to four, and four when the map is empty. updateIconViews walks the map in its iteration order
 * and binds each ModeItem to the next slot in the adapter's iconViews list.
 */
package com.samsung.android.vtcamerasettings.floating.view.iconView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.vtcamerasettings.R;

import java.util.ArrayList;
import java.util.Map;

import adapter.IconViewAdapter;
import camera.floating.ModeItem;
import camera.floating.ModeRegistry;
import app.floating.viewmanager.IconEventHandler;

public class IconViewRecyclerView extends LinearLayout {

    public RecyclerView recyclerView;
    public IconViewAdapter adapter;

    public IconViewRecyclerView(Context context) {
        super(context);
    }

    public IconViewRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView(IconEventHandler iconEventHandler) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.service_floating_icon_view_recycler_view, this, false);

        addView(v);

        recyclerView = findViewById(R.id.icon_recycler_view);
        adapter = new IconViewAdapter(iconEventHandler);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        Map<?, ?> modeMap = ModeRegistry.modeMap;
        int maxSpanCount = 4;
        // For example, 3 modes give 3 columns, 6 modes give 4, and an empty map gives 4.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), modeMap.isEmpty() ? maxSpanCount : Math.min(modeMap.size(), maxSpanCount)));
        recyclerView.setAdapter(adapter);
    }

    public void updateIconViews() {
        IconViewAdapter adapter = this.adapter;
        Map<?, ?> modeMap = ModeRegistry.modeMap;
        // Only advance to the next view once an item has been bound to the current one
        int index = 0;
        for (Map.Entry<?, ?> entry : modeMap.entrySet()) {
            ArrayList<?> iconViews = adapter.iconViews;
            // If slot 0 is null, every entry is tried against slot 0 and none is bound; with 5
            // entries and 4 views, the fifth entry is dropped.
            if (index < iconViews.size() && iconViews.get(index) != null) {
                ((IconView) iconViews.get(index)).setIconItem((ModeItem) entry.getValue());
                index++;
            }
        }
    }
}
