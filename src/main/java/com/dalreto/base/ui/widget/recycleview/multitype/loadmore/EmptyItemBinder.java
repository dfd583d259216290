/*
 * Builds the empty-state row of a MultiType list in code, with no layout resource.
 * onCreateViewHolder makes a vertical LinearLayout holding an ImageView over a TextView.
 * onBindViewHolder then resets size, gravity, padding, colour and contents from the EmptyItem on
 * every bind, because a reused holder may get an item with different settings.
 */
package com.dalreto.base.ui.widget.recycleview.multitype.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Draws the EmptyItem: its icon (when one is set) over its text. With top unset (-1) the item
 * fills the list and centres its content; otherwise the content starts top px down.
 */
public class EmptyItemBinder extends ItemViewBinder<EmptyItem, EmptyItemBinder.ViewHolder> {

    /**
     * Keeps direct references to the two children, so binding needs no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvContent;

        ViewHolder(LinearLayout root, ImageView ivIcon, TextView tvContent) {
            super(root);
            this.ivIcon = ivIcon;
            this.tvContent = tvContent;
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The views take the parent's context, and so the list's theme; the inflater goes unused
        // because nothing is inflated.
        Context context = parent.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView ivIcon = new ImageView(context);
        TextView tvContent = new TextView(context);
        tvContent.setGravity(Gravity.CENTER);
        root.addView(ivIcon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(tvContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(root, ivIcon, tvContent);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EmptyItem item) {
        LinearLayout root = (LinearLayout) holder.itemView;
        // Any negative top counts as centred, not just -1. For example, top 40 with paddingTop 10
        // gives WRAP_CONTENT height, content aligned to the top, and 50 px of top padding.
        boolean centred = item.getTop() < 0;
        // The layout params are replaced on every bind, because only the centred case must fill
        // the list's height.
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                centred ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setGravity(Gravity.CENTER_HORIZONTAL | (centred ? Gravity.CENTER_VERTICAL : Gravity.TOP));
        root.setPadding(0, item.getPaddingTop() + (centred ? 0 : item.getTop()), 0, item.getPaddingBottom());
        root.setBackgroundColor(item.getBackgroundColor());

        // With no icon resource the image is gone whatever its visibility setting, so only the
        // text shows.
        Integer icon = item.getExceptionIconRes();
        if (icon != null) {
            holder.ivIcon.setImageResource(icon);
            holder.ivIcon.setVisibility(item.getExceptionIconVisibility());
        } else {
            holder.ivIcon.setVisibility(View.GONE);
        }
        holder.tvContent.setText(item.getContent());
        holder.tvContent.setTextSize(item.getTextSize());
    }
}
