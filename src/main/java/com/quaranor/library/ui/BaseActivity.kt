/*
 * Base activity for view-binding screens: onCreate styles the system bars with ImmersionBar,
 * inflates the subclass's binding, sets its root as content, and only then calls initForSave, so
 * subclasses may use binding there.
 */
package com.quaranor.library.ui

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.quaranor.library.R
import com.gyf.immersionbar.ImmersionBar

abstract class BaseActivity<T:ViewBinding> :AppCompatActivity(){

    /**
     * Lateinit; reading it before onCreate assigns it throws.
     */
    lateinit var binding:T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).statusBarColorTransformEnable(false)
            .navigationBarColor(R.color.white)
            .statusBarDarkFont(true)
            .fullScreen(true).init()
        binding = getViewBinding(layoutInflater)
        setContentView(binding.root)
        initForSave(savedInstanceState)
    }

    abstract fun getViewBinding(inflater: LayoutInflater): T

    abstract fun initForSave(savedInstanceState: Bundle?)



}
