package com.dalreto.base.ui.widget.recycleview.multitype.apapter;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holder of the item binders: built on a plain view, or on a binding whose root is the item view.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final ViewBinding binding;

    public BaseViewHolder(View view) {
        super(view);
        binding = null;
    }

    public BaseViewHolder(ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Null for a holder built on a plain view.
     */
    @Nullable
    public ViewBinding getBinding() {
        return binding;
    }
}
