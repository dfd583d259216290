/*
 * Binds the library fragment layout: a refresh control typed as TextView, an empty-state container
 * with its title and description, the books RecyclerView, a SwipeRefreshLayout, a TabLayout and a
 * title text. Inflation passes the root to bind, which checks the eight IDs in order. It throws a
 * NullPointerException naming the first ID it cannot find, so a returned binding has every field
 * set.
 */
package com.dalreto.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.dalreto.reader.R;

public final class FragmentLibraryBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Typed as TextView, so only the TextView API is available without a cast.
     */
    public final TextView btnRefresh;

    public final LinearLayout layoutEmptyState;

    public final RecyclerView recyclerViewBooks;

    public final SwipeRefreshLayout swipeRefresh;

    public final TabLayout tabLayout;

    public final TextView tvEmptyDescription;

    public final TextView tvEmptyTitle;

    public final TextView tvTitle;

    /**
     * Private constructor. bind calls it only after all eight lookups succeed.
     */
    private FragmentLibraryBinding(ConstraintLayout rootView, TextView btnRefresh,
            LinearLayout layoutEmptyState, RecyclerView recyclerViewBooks,
            SwipeRefreshLayout swipeRefresh, TabLayout tabLayout, TextView tvEmptyDescription,
            TextView tvEmptyTitle, TextView tvTitle) {
        this.rootView = rootView;
        this.btnRefresh = btnRefresh;
        this.layoutEmptyState = layoutEmptyState;
        this.recyclerViewBooks = recyclerViewBooks;
        this.swipeRefresh = swipeRefresh;
        this.tabLayout = tabLayout;
        this.tvEmptyDescription = tvEmptyDescription;
        this.tvEmptyTitle = tvEmptyTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent, so the root is neither attached nor given container layout params.
     */
    public static FragmentLibraryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLibraryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root, which bind expects. Attaching
        // happens only through addView.
        View root = inflater.inflate(R.layout.fragment_library, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentLibraryBinding bind(View rootView) {
        int id;
        // id is updated before each lookup, so a break leaves the failing ID for the message.
        missingId: {
            id = R.id.btn_refresh;
            TextView btnRefresh = ViewBindings.findChildViewById(rootView, id);
            if (btnRefresh == null) {
                break missingId;
            }

            id = R.id.layout_empty_state;
            LinearLayout layoutEmptyState = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmptyState == null) {
                break missingId;
            }

            id = R.id.recycler_view_books;
            RecyclerView recyclerViewBooks = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewBooks == null) {
                break missingId;
            }

            // findChildViewById searches the root's children and everything below them, but not
            // the root itself. A nested SwipeRefreshLayout is still found, while an ID placed on
            // the root view would be reported missing.
            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tv_empty_description;
            TextView tvEmptyDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyDescription == null) {
                break missingId;
            }

            id = R.id.tv_empty_title;
            TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyTitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast expects a ConstraintLayout root and throws ClassCastException for any other
            // root type.
            return new FragmentLibraryBinding((ConstraintLayout) rootView, btnRefresh,
                    layoutEmptyState, recyclerViewBooks, swipeRefresh, tabLayout,
                    tvEmptyDescription, tvEmptyTitle, tvTitle);
        }
        // Reports the first ID that failed, as a "package:id/name" string.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
