/*
 * Binds the privacy policy dialog layout: the agree and reject ShapeTextView buttons, a CardView
 * and the content text view. bind checks them in the order agree, reject, card, content. The first
 * missing view stops the check with a NullPointerException naming its resource, so a returned
 * binding always has all four set. The inflate overloads give a detached root unless
 * attachToParent is true.
 */
package com.dalreto.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalreto.base.ui.widget.shape.ShapeTextView;
import com.dalreto.reader.R;

/**
 * Holds view references only. It sets no text and no click listeners on the buttons or on
 * tvContent.
 */
public final class DialogPrivacyPolicyBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ShapeTextView btnAgree;

    public final ShapeTextView btnReject;

    public final CardView cardView;

    public final TextView tvContent;

    private DialogPrivacyPolicyBinding(LinearLayout rootView, ShapeTextView btnAgree,
            ShapeTextView btnReject, CardView cardView, TextView tvContent) {
        this.rootView = rootView;
        this.btnAgree = btnAgree;
        this.btnReject = btnReject;
        this.cardView = cardView;
        this.tvContent = tvContent;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater cannot give the dialog root layout params from a container.
     */
    public static DialogPrivacyPolicyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogPrivacyPolicyBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is created detached so bind receives the layout root. It is added to the parent
        // only when attachToParent is set.
        View root = inflater.inflate(R.layout.dialog_privacy_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogPrivacyPolicyBinding bind(View rootView) {
        int id;
        // Each ID is stored before its lookup. A break leaves id naming the view that was not
        // found.
        missingId: {
            id = R.id.btn_agree;
            ShapeTextView btnAgree = ViewBindings.findChildViewById(rootView, id);
            if (btnAgree == null) {
                break missingId;
            }

            id = R.id.btn_reject;
            ShapeTextView btnReject = ViewBindings.findChildViewById(rootView, id);
            if (btnReject == null) {
                break missingId;
            }

            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // The cast expects the layout root to be a LinearLayout.
            return new DialogPrivacyPolicyBinding((LinearLayout) rootView, btnAgree, btnReject,
                    cardView, tvContent);
        }
        // The resource name of the failed ID forms the message, for example "...:id/card_view"
        // when only the card is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
