package com.dalreto.base.ui.loadsir

import com.dalreto.base.R
import com.kingja.loadsir.callback.Callback

/**
 * The request timed out; a click retries.
 */
class TimeoutCallback : Callback() {
    override fun onCreateView(): Int = R.layout.loadsir_timeout
}
