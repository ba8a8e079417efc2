/*
 * Shows a horizontal, scrollable list of reactions: initView inflates the layout and connects its
 * RecyclerView to a ReactionListAdapter built around the given controller. The constructors
 * inflate nothing, so the view stays empty until initView is called. Each call to initView adds
 * another copy of the layout.
 */
package com.samsung.android.vtcamerasettings.floating.view.selectview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.vtcamerasettings.R;

import controller.ReactionsController;

import adapter.ReactionListAdapter;

public class ReactionsSelectView extends LinearLayout {

    public ReactionsSelectView(Context context) {
        super(context);
    }

    public ReactionsSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView(ReactionsController floatingSettingsControllerReactions) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // If no inflater is returned, all setup is skipped and the view stays empty.
        if (inflater != null) {
            View view = inflater.inflate(R.layout.service_floating_reactions_select_view, this, false);
            addView(view);
            RecyclerView recyclerView = findViewById(R.id.reaction_recycler_view);
            // Items scroll horizontally in their natural order; false means the layout is not
            // reversed.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            // ReactionListAdapter serves as the list adapter and receives the controller.
            recyclerView.setAdapter(new ReactionListAdapter(floatingSettingsControllerReactions));
        }
    }
}
