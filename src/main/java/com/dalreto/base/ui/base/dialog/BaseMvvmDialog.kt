/*
 * Data-binding variant of BaseLibDialog: when onCreate asks for the layout view, the getLayoutId
 * resource is inflated through DataBindingUtil with the dialog's context and no parent, stored in
 * binding, and its root used as content.
 */
package com.dalreto.base.ui.base.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.dalreto.base.R

/**
 * function:dialog基类
 */

abstract class BaseMvvmDialog<Binding : ViewDataBinding>(mContext: Context,
                                                         theme: Int = R.style.blackDialog) : BaseLibDialog(mContext, theme) {

    lateinit var binding: Binding


    protected override fun setLayoutView(layoutView: View?) {
        this.layoutView = layoutView
    }

    protected override fun getLayoutView(): View? {
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), getLayoutId(), null, false)
        return binding.root
    }

    private var layoutView: View? = null


}
