/*
 * Adapts the item binder to ViewBinding: onCreateViewHolder builds the binding and wraps it in a
 * BaseViewHolder, and convert later casts that holder's binding back to VB before calling the
 * subclass's coverBinding.
 */
package com.dalreto.base.ui.widget.recycleview.multitype.apapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

/**

 * viewbinding 简单封装
 * 通过 inflateFun 创建 ViewBinding，再交给 coverBinding 绑定数据

 */
abstract class BaseBindingBinder<T,VB:ViewBinding>(private val inflateFun: (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> VB) :
    BaseItemBinder<T>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
        // False only inflates, using parent for layout params, and leaves adding the view to the
        // list container.
        val binding = inflateFun.invoke(inflater, parent, false)
        mContextOnItemBinder = binding.root.context
        return BaseViewHolder(binding)
    }

    override fun getViewLayoutId(): Int = -1

    override fun convert(holder: BaseViewHolder, item: T & Any, position: Int, payloads: List<Any>) {
        // If the holder carries no binding, coverBinding is skipped for that item; the cast holds
        // for holders made by this binder's onCreateViewHolder.
        holder.binding?.let {
            @Suppress("UNCHECKED_CAST")
            coverBinding(it as VB,item,position,payloads)
        }
    }

    abstract fun coverBinding(binding: VB, item: T, position: Int, payloads: List<Any>)
}
