/*
 * Binds the reader launch layout and exposes its start-reader and test-features buttons. inflate
 * creates the root without attaching it, adds it to the parent only on request, then hands it to
 * bind. bind checks both buttons in order and throws a NullPointerException naming the first one
 * it cannot find.
 */
package com.dalreto.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalreto.reader.R;

public final class ActivityReaderLaunchBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button btnStartReader;

    public final Button btnTestFeatures;

    private ActivityReaderLaunchBinding(LinearLayout rootView, Button btnStartReader,
            Button btnTestFeatures) {
        this.rootView = rootView;
        this.btnStartReader = btnStartReader;
        this.btnTestFeatures = btnTestFeatures;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): no parent layout params and no attaching.
     */
    public static ActivityReaderLaunchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityReaderLaunchBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view the layout root. attachToParent true with a null
        // parent would throw at addView.
        View root = inflater.inflate(R.layout.activity_reader_launch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityReaderLaunchBinding bind(View rootView) {
        int id;
        // id is overwritten before each lookup. For example, if btn_start_reader is found but
        // btn_test_features is not, the break leaves id set to btn_test_features, and that name is
        // reported.
        missingId: {
            id = R.id.btn_start_reader;
            Button btnStartReader = ViewBindings.findChildViewById(rootView, id);
            if (btnStartReader == null) {
                break missingId;
            }

            id = R.id.btn_test_features;
            Button btnTestFeatures = ViewBindings.findChildViewById(rootView, id);
            if (btnTestFeatures == null) {
                break missingId;
            }

            // The cast expects a LinearLayout root. A different root type throws
            // ClassCastException instead of NullPointerException.
            return new ActivityReaderLaunchBinding((LinearLayout) rootView, btnStartReader,
                    btnTestFeatures);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
