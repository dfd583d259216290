/*
 * Fragment base whose view comes from a supplied ViewBinding inflate function rather than from a
 * layout id.
 */
package com.dalreto.base.ui.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.dalreto.base.ui.base.IBase

abstract class BaseBindingFragment<VB : ViewBinding>(private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB) : BaseFragment(), IBase {

    lateinit var binding: VB

    override val layoutId: Int get() = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is inflated on every call, unlike BaseFragment's cached root, and binding must
        // be set before initForSave can read it.
        binding = inflate.invoke(inflater, container, false)
        initForSave(arguments)

        return binding.root
    }
}
