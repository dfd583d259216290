package com.dalreto.base.ui.loadsir

import com.dalreto.base.R
import com.kingja.loadsir.callback.Callback

/**
 * Nothing to show; a click retries.
 */
class EmptyCallback : Callback() {
    override fun onCreateView(): Int = R.layout.loadsir_empty
}
