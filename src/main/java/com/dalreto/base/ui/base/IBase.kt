/*
 * Lets a screen get a LoadSir load service that wraps the view from getLoadSirTarget and sends
 * retry clicks to onLoadRetryClick.
 */
package com.dalreto.base.ui.base

import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir

interface IBase {
    val loadSirService: LoadService<Any>

    /**
     * Registers again on every call. The activities here keep a single result by reading it lazily
     * through loadSirService.
     */
    fun getLoadService(): LoadService<Any> {
        return LoadSir.getDefault().register(getLoadSirTarget()) { // 点击重试时触发的操作
            onLoadRetryClick()
        }
    }

    fun onLoadRetryClick() {

    }

    fun getLoadSirTarget(): Any
}
