/*
 * Base fragment for view-binding screens: each onCreateView call inflates a fresh binding from the
 * subclass, runs init, then returns the binding's root for the framework to attach.
 */
package com.quaranor.library.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<T: ViewBinding> : Fragment() {

    lateinit  var binding:T


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = getViewBinding(inflater)
        init()
        return binding.root
    }

    abstract fun getViewBinding(inflater: LayoutInflater): T

    abstract fun init()










}
