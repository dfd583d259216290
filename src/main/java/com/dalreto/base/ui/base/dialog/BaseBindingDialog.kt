/*
 * Lets a dialog be built from a ViewBinding inflate function: when BaseLibDialog.onCreate asks for
 * the layout view, the function runs with the dialog's layout inflater and no parent, and its root
 * becomes the content view.
 */
package com.dalreto.base.ui.base.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BaseBindingDialog<VB : ViewBinding>(context: Context, private val inflate: (layoutInflater: LayoutInflater,
                                                                                          container: ViewGroup?,
                                                                                          attachToParent: Boolean) -> VB) : BaseLibDialog(context) {
    /**
     * Set only inside getLayoutView, so reading it before onCreate throws.
     */
    lateinit var binding: VB


    override fun getLayoutId(): Int {
        return layoutId
    }

    protected override fun setLayoutView(layoutView: View?) {
        this.layoutView = layoutView
    }

    protected override fun getLayoutView(): View? {
        binding = inflate(layoutInflater, null, false)
        return binding.root
    }

    private var layoutId: Int = 0
    private var layoutView: View? = null

}
