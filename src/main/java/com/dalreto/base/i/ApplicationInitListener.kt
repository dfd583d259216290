package com.dalreto.base.i

import android.app.Application

/**
 * What the host app hands to BaseAppManager.init: its Application and whether it runs in debug.
 */
interface ApplicationInitListener {
    fun isDebug(): Boolean

    fun getApplication(): Application
}
