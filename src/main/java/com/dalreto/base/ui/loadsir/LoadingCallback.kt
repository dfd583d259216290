/*
 * A LoadSir state page whose view is inflated from loadsir_loading.
 */
package com.dalreto.base.ui.loadsir

import android.content.Context
import android.view.View
import com.dalreto.base.R
import com.kingja.loadsir.callback.Callback

/**
 * Loading in progress; clicks do not retry.
 */
class LoadingCallback : Callback() {
    override fun onCreateView(): Int = R.layout.loadsir_loading

    /**
     * Returning true consumes the click, so LoadSir's reload listener is not called.
     */
    override fun onReloadEvent(context: Context?, view: View?): Boolean = true
}
