package com.dalreto.base.ui.widget.recycleview.rcy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of RcyCommonAdapter; its views are found through itemView.
 */
public class RcyViewHolder extends RecyclerView.ViewHolder {
    public RcyViewHolder(View itemView) {
        super(itemView);
    }
}
