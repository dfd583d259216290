/*
 * Inflates or wraps the main activity layout and exposes its bottom navigation bar, fragment
 * container and status-bar guide view as typed fields. Both inflate overloads end in bind. bind
 * looks up the three views by ID in a fixed order and builds the object only when all of them
 * exist. Otherwise it throws a NullPointerException naming the first missing ID. getRoot gives the
 * ConstraintLayout that holds them.
 */
package com.dalreto.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dalreto.reader.R;

public final class ActivityMainBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final BottomNavigationView bottomNavigation;

    public final FrameLayout fragmentContainer;

    public final View statusBarGuide;

    private ActivityMainBinding(ConstraintLayout rootView, BottomNavigationView bottomNavigation,
            FrameLayout fragmentContainer, View statusBarGuide) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.fragmentContainer = fragmentContainer;
        this.statusBarGuide = statusBarGuide;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout root itself, which
        // bind needs. Attaching is then done separately below, and a null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        int id;
        // Each step stores its ID in id before searching. A break therefore leaves id holding the
        // ID that was not found, which the message after the block uses.
        missingId: {
            id = R.id.bottom_navigation;
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.status_bar_guide;
            View statusBarGuide = ViewBindings.findChildViewById(rootView, id);
            if (statusBarGuide == null) {
                break missingId;
            }

            // The cast expects the layout root to be a ConstraintLayout. Any other root type fails
            // here with a ClassCastException.
            return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavigation,
                    fragmentContainer, statusBarGuide);
        }
        // getResourceName turns the numeric ID into a readable "package:id/name" string for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
