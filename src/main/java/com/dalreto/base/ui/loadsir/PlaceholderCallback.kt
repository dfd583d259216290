package com.dalreto.base.ui.loadsir

import android.content.Context
import android.view.View
import com.dalreto.base.R
import com.kingja.loadsir.callback.Callback

/**
 * Blank placeholder while content is on its way; clicks do not retry.
 */
class PlaceholderCallback : Callback() {
    override fun onCreateView(): Int = R.layout.loadsir_placeholder

    override fun onReloadEvent(context: Context?, view: View?): Boolean = true
}
