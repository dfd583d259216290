/*
 * Binds the splash layout and gives typed access to its logo image and its app-name, slogan and
 * version text views. Inflation goes through bind, which resolves the four views in order: logo,
 * app name, slogan, version. It stops at the first view that is absent and throws a
 * NullPointerException with that view's resource name. A binding is returned only when all four
 * are present, so none of its fields is null.
 */
package com.dalreto.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalreto.reader.R;

public final class ActivitySplashBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView ivLogo;

    public final TextView tvAppName;

    public final TextView tvSlogan;

    public final TextView tvVersion;

    private ActivitySplashBinding(ConstraintLayout rootView, ImageView ivLogo, TextView tvAppName,
            TextView tvSlogan, TextView tvVersion) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.tvAppName = tvAppName;
        this.tvSlogan = tvSlogan;
        this.tvVersion = tvVersion;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the inflated root, not the parent, is passed to bind.
        // Attaching is a separate addView step.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySplashBinding bind(View rootView) {
        int id;
        // Breaking out of this labeled block skips construction. The order of lookups only decides
        // which missing ID gets reported.
        missingId: {
            id = R.id.iv_logo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.tv_app_name;
            TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
            if (tvAppName == null) {
                break missingId;
            }

            id = R.id.tv_slogan;
            TextView tvSlogan = ViewBindings.findChildViewById(rootView, id);
            if (tvSlogan == null) {
                break missingId;
            }

            // The version lookup runs last. If both the slogan and the version are missing, the
            // slogan's ID is the one reported.
            id = R.id.tv_version;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with ClassCastException.
            return new ActivitySplashBinding((ConstraintLayout) rootView, ivLogo, tvAppName,
                    tvSlogan, tvVersion);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
