package com.dalreto.base.utils.ktx

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Inflates the binding and attaches it to this group right away.
 */
fun <VB : ViewBinding> ViewGroup.inflate(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
): VB {
    val layoutInflater = LayoutInflater.from(context)
    // Attaches right away; each call adds another child to this group.
    return inflate(layoutInflater, this, true)
}

/**
 * Lazily inflates the binding; the group is used as parent only when attaching.
 */
fun <VB : ViewBinding> ViewGroup.binding(
    inflate: (LayoutInflater, ViewGroup?, attachToParent: Boolean) -> VB,
    attachToParent: Boolean = false
) = lazy(mode = LazyThreadSafetyMode.NONE) {
    // NONE mode has no locking, so read it from one thread only.
    val layoutInflater = LayoutInflater.from(context)
    // Null parent when not attaching, so the layout_* attributes of the root are dropped.
    inflate.invoke(layoutInflater, if (attachToParent) this else null, attachToParent)
}
