/*
 * Wraps a RecyclerView created in code as the content of a SmartRefreshLayout, so callers set up
 * the list through getRecyclerView.
 */
package com.dalreto.base.ui.widget.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * A pull-to-refresh layout that holds its own RecyclerView as content.
 */
public class RefreshRecycleView extends SmartRefreshLayout {
    private final RecyclerView recyclerView;

    /**
     * Passes null attrs, so SmartRefreshLayout uses its default settings.
     */
    public RefreshRecycleView(Context context) {
        this(context, null);
    }

    public RefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created in the constructor rather than from XML, so the list exists however the view is
        // built, and it fills the layout in both directions.
        recyclerView = new RecyclerView(context);
        addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
