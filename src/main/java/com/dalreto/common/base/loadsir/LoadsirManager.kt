/*
 * Registers the LoadSir state pages and commits them as the global configuration, with the error
 * page as the default state. LoadService instances built afterwards resolve pages from this set,
 * so it must run before any is created.
 */
package com.dalreto.common.base.loadsir

import com.dalreto.base.ui.loadsir.CustomCallback
import com.dalreto.base.ui.loadsir.EmptyCallback
import com.dalreto.base.ui.loadsir.ErrorCallback
import com.dalreto.base.ui.loadsir.LoadingCallback
import com.dalreto.base.ui.loadsir.PlaceholderCallback
import com.dalreto.base.ui.loadsir.TimeoutCallback
import com.kingja.loadsir.core.LoadSir

fun init(){
    LoadSir.beginBuilder()
        .addCallback(ErrorCallback())//添加各种状态页
        .addCallback(EmptyCallback())
        .addCallback(LoadingCallback())
        .addCallback(TimeoutCallback())
        .addCallback(CustomCallback())
        .addCallback(PlaceholderCallback())
        .setDefaultCallback(ErrorCallback::class.java)//设置默认状态页
        .commit();
}
