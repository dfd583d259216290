package com.dalreto.base.utils.ktx

import android.view.View
import androidx.viewbinding.ViewBinding
import com.dalreto.base.R

/**
 * Returns the binding cached in the view's tag, binding and caching it on first use.
 */
fun <VB : ViewBinding> View.getBinding(
    bind: (View) -> VB
): VB {
    // Cached under R.id.tag_view_binding, so bind runs once per view.
    var binding = getTag(R.id.tag_view_binding) as? VB
    if (binding == null) {
        binding = bind(this)
        setTag(R.id.tag_view_binding, binding)
    }
    return binding
}
