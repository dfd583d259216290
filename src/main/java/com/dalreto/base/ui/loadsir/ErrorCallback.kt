package com.dalreto.base.ui.loadsir

import com.dalreto.base.R
import com.kingja.loadsir.callback.Callback

/**
 * Load failed; a click retries.
 */
class ErrorCallback : Callback() {
    override fun onCreateView(): Int = R.layout.loadsir_error
}
