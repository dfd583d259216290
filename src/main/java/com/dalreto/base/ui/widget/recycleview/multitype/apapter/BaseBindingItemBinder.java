/*
 * Item binder whose layouts are inflated through data binding, so each holder carries a
 * ViewDataBinding rather than a plain view. The base class's payload bind still tags the item view
 * and wires clicks, then calls convert here. convert pulls the binding back out of the holder and
 * hands it to coverBinding, which by default writes the item into the variable id given to the
 * constructor.
 */
package com.dalreto.base.ui.widget.recycleview.multitype.apapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.util.List;

/**
 * 项布局使用DataBing时的ItemBinder
 */
public abstract class BaseBindingItemBinder<T, Binding extends ViewDataBinding>
        extends BaseItemBinder<T> {

    /**
     * Databing 的VariableId
     */
    private final int mVariableId;

    /**
     * Variable id 0 makes the default coverBinding do nothing, so a subclass using this
     * constructor must override coverBinding to fill the binding.
     */
    public BaseBindingItemBinder() {
        this(0);
    }

    public BaseBindingItemBinder(int variableId) {
        mVariableId = variableId;
    }

    @Override
    protected BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        mContextOnItemBinder = parent.getContext();
        // attachToRoot is false because the RecyclerView adds the item view to the parent itself.
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, getViewLayoutId(), parent, false);
        return new BaseViewHolder(viewDataBinding);
    }

    @Override
    protected void convert(
            @NonNull BaseViewHolder holder, @NonNull T item, int position, List<Object> payloads) {
        ViewDataBinding binding = (ViewDataBinding) holder.getBinding();
        // A holder that carries no binding is skipped silently, so nothing is drawn for it.
        if (binding != null) {
            coverBinding((Binding) binding, item, position, payloads);
        }
    }

    /**
     * 在子类中把item设置到binding变量中
     */
    protected void coverBinding(Binding binding, T item, int position, List<Object> payloads) {
        if (mVariableId != 0) {
            binding.setVariable(mVariableId, item);
        }
    }

}
