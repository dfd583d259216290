/*
 * View delegate that inflates its data-binding layout from the delegate's layoutId and keeps the
 * generated binding.
 */
package com.dalreto.base.ui.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BindingViewDelegate<Binding : ViewDataBinding> : ViewDelegate() {

    lateinit var binding: Binding

    override fun getLayoutView(root: ViewGroup?): View? {
        try {
            val inflater = LayoutInflater.from(context)
            // A null layoutId throws inside the try block, so the method prints the trace and
            // returns null.
            binding = DataBindingUtil.inflate(inflater, layoutId!!, root, false)
            return binding.root
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }
}
