/*
 * Wraps the mine fragment layout, whose root is a ScrollView. It exposes no child views, so bind
 * only null-checks the root and casts it. Inflation works as in the other bindings: the root stays
 * detached unless attachToParent is true.
 */
package com.dalreto.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.dalreto.reader.R;

public final class FragmentMineBinding implements ViewBinding {
    private final ScrollView rootView;

    private FragmentMineBinding(ScrollView rootView) {
        this.rootView = rootView;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentMineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMineBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Unlike the other bindings, no IDs are looked up. A null root throws NullPointerException
     * with the message "rootView", and a root that is not a ScrollView throws ClassCastException.
     */
    public static FragmentMineBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentMineBinding((ScrollView) rootView);
    }
}
