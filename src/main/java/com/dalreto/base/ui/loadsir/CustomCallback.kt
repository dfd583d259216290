package com.dalreto.base.ui.loadsir

import com.dalreto.base.R
import com.kingja.loadsir.callback.Callback

/**
 * A free-form state page; a click retries.
 */
class CustomCallback : Callback() {
    override fun onCreateView(): Int = R.layout.loadsir_custom
}
