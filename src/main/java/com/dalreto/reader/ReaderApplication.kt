/*
 * Sets up process-wide services once, when the application is created. These are SpUtils and MMKV
 * storage, the token manager, the base component manager, the LoadSir state pages and the Iconics
 * font sets. Everything runs synchronously on the main thread before any activity starts.
 */
package com.dalreto.reader

import android.app.Application
import com.dalreto.base.BaseAppManager
import com.dalreto.base.i.ApplicationInitListener
import com.dalreto.base.utils.SpUtils
import com.dalreto.common.base.loadsir.init
import com.dalreto.reader.utils.TokenManager
import com.mikepenz.iconics.Iconics
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesomeBrand
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesomeRegular
import com.tencent.mmkv.MMKV

/**
 * 阅读器应用类
 */
class ReaderApplication : Application() {
    
    override fun onCreate() {
        super.onCreate()
        
        // 初始化SpUtils
        SpUtils.init(this)
        
        // 初始化MMKV
        MMKV.initialize(this)
        
        // 初始化TokenManager
        TokenManager.init(this)
        
        // 初始化基础组件
        BaseAppManager.getInstance()
        .init(object :ApplicationInitListener{
            // Debug mode is reported as on whatever the build type.
            override fun isDebug() = true
            // Hands the base manager this application instance as its context.
            override fun getApplication() = this@ReaderApplication
        })
        // 注册加载状态页（IBase 的 LoadService 用到）
        init()
        
        // 初始化图标字体
        Iconics.init(applicationContext)
        // The three FontAwesome sets are registered after Iconics.init, so their icon codes
        // resolve anywhere in the app.
        Iconics.registerFont(FontAwesome)
        Iconics.registerFont(FontAwesomeBrand)
        Iconics.registerFont(FontAwesomeRegular)
    }
}
