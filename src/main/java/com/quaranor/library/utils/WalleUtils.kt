/*
 * Returns the Walle channel read from the application held by BaseAppManager.
 */
package com.quaranor.library.utils

import com.dalreto.base.BaseAppManager
import com.meituan.android.walle.WalleChannelReader

fun getWalleChannel():String{
    return WalleChannelReader.getChannel(BaseAppManager.getInstance().application);
}
