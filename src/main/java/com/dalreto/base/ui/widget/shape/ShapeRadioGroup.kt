/*
 * Extends NestRadioGroup with ShapeView so the group's background is a GradientDrawable configured
 * from its XML corner, stroke and color attributes.
 */
package com.dalreto.base.ui.widget.shape

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import com.dalreto.base.ui.widget.NestRadioGroup

class ShapeRadioGroup @JvmOverloads constructor(
    override val mContext: Context,
    attrs: AttributeSet?,

    ) : NestRadioGroup(mContext, attrs), ShapeView {

    override var radius = 0f
    override var spOrientation = 0
    override var stroke = 0
    override var strokeColor = 0

    /**
     * Declared below the four properties; Kotlin runs initializers in order, so values set here
     * are not replaced by the defaults.
     */
    init {
        initAttrs(attrs)
    }

    override fun setNativeBackground(gradientDrawable: GradientDrawable) {
        background = gradientDrawable
    }
}
