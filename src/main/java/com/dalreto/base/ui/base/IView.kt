package com.dalreto.base.ui.base

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner

/**
 * The screen a BaseViewModel talks to: the activity it lives in and the lifecycle to observe with.
 */
interface IView {
    fun obtainActivity(): AppCompatActivity

    fun lifeOwner(): LifecycleOwner
}
