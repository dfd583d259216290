/*
 * View delegate that builds its view through a supplied ViewBinding inflate function and keeps the
 * resulting binding.
 */
package com.dalreto.base.ui.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BindingDelegate<VB : ViewBinding>(private val inflateFun: (LayoutInflater, ViewGroup?, Boolean) -> VB) : ViewDelegate() {

    lateinit var binding: VB

    override fun getLayoutId(): Int? = -1

    override fun getLayoutView(root: ViewGroup?): View? {
        try {
            val inflater = LayoutInflater.from(context)
            binding = inflateFun.invoke(inflater, root, false)
            return binding.root
        } catch (e: Exception) {
            // On failure the stack trace is printed and null is returned, which leaves binding
            // uninitialized.
            e.printStackTrace()
        }

        return null
    }
}
