/*
 * Turns the activity_webview layout into one object with typed fields for each required view.
 * Either inflate overload inflates the layout without attaching it, adds it to the parent only if
 * asked, then passes the result to bind. bind looks up each child by id in a fixed order and
 * builds the binding only when all are found. Otherwise it throws, naming the first missing id.
 * The inflated root must itself be a FrameLayout, because it serves both as the binding root and
 * as rootLayout.
 */
package com.quaranor.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaranor.library.R;
import com.quaranor.library.ui.view.MyWebView;
import com.dalreto.base.ui.widget.shape.ShapeTextView;

public final class ActivityWebviewBinding implements ViewBinding {
    /**
     * Returned by getRoot; it holds the same view object as rootLayout, since bind passes the cast
     * root for both.
     */
    private final FrameLayout rootView;

    public final ImageView ivBack;

    public final ImageView ivDefaultPage;

    public final ProgressBar progressBar;

    public final RelativeLayout rlBookReadTop;

    public final RelativeLayout rlDefaultPage;

    public final FrameLayout rootLayout;

    public final ShapeTextView tvDefaultPageReloading;

    public final TextView tvDefaultPageTip;

    public final TextView tvTitle;

    public final MyWebView webView;

    private ActivityWebviewBinding(FrameLayout rootView, ImageView ivBack, ImageView ivDefaultPage,
            ProgressBar progressBar, RelativeLayout rlBookReadTop, RelativeLayout rlDefaultPage,
            FrameLayout rootLayout, ShapeTextView tvDefaultPageReloading,
            TextView tvDefaultPageTip, TextView tvTitle, MyWebView webView) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivDefaultPage = ivDefaultPage;
        this.progressBar = progressBar;
        this.rlBookReadTop = rlBookReadTop;
        this.rlDefaultPage = rlDefaultPage;
        this.rootLayout = rootLayout;
        this.tvDefaultPageReloading = tvDefaultPageReloading;
        this.tvDefaultPageTip = tvDefaultPageTip;
        this.tvTitle = tvTitle;
        this.webView = webView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityWebviewBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false, the parent is never touched, so the view is
        // left detached for the caller to place.
        return inflate(inflater, null, false);
    }

    public static ActivityWebviewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself; attaching is done by the explicit addView below, so
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires rootView to be the inflated activity_webview root; descendants are found by id, and
     * the root is not searched for under an id of its own.
     */
    public static ActivityWebviewBinding bind(View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // Every null lookup breaks out of this labeled block, skipping the return and reaching the
        // throw with id still set to the id that failed.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_default_page;
            ImageView ivDefaultPage = ViewBindings.findChildViewById(rootView, id);
            if (ivDefaultPage == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rlBookReadTop;
            RelativeLayout rlBookReadTop = ViewBindings.findChildViewById(rootView, id);
            if (rlBookReadTop == null) {
                break missingId;
            }

            id = R.id.rl_default_page;
            RelativeLayout rlDefaultPage = ViewBindings.findChildViewById(rootView, id);
            if (rlDefaultPage == null) {
                break missingId;
            }

            // The root has no lookup because it is the root_layout view itself; a root that is not
            // a FrameLayout fails here with a ClassCastException, not the missing-view error.
            FrameLayout rootLayout = (FrameLayout) rootView;

            id = R.id.tv_default_page_reloading;
            ShapeTextView tvDefaultPageReloading = ViewBindings.findChildViewById(rootView, id);
            if (tvDefaultPageReloading == null) {
                break missingId;
            }

            id = R.id.tv_default_page_tip;
            TextView tvDefaultPageTip = ViewBindings.findChildViewById(rootView, id);
            if (tvDefaultPageTip == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.web_view;
            MyWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded, so no field of the binding is null.
            return new ActivityWebviewBinding((FrameLayout) rootView, ivBack, ivDefaultPage,
                    progressBar, rlBookReadTop, rlDefaultPage, rootLayout, tvDefaultPageReloading,
                    tvDefaultPageTip, tvTitle, webView);
        }
        // For example, if tv_title is absent, id still holds R.id.tv_title, and its full resource
        // name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Lookups stop at the first gap, so when several views are missing, only the earliest in
        // the order above is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
