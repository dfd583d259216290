/*
 * Applies the ShapeView drawable logic to a LinearLayout, turning the view's XML shape attributes
 * into a GradientDrawable background.
 */
package com.dalreto.base.ui.widget.shape

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout

class ShapeLinearLayout constructor(
    override val mContext: Context,
    attrs: AttributeSet?
) :
    LinearLayout(mContext, attrs), ShapeView {
    override var radius = 0f
    override var spOrientation = 0
    override var stroke = 0
    override var strokeColor = 0

    /**
     * Comes after the property initializers in source order, so parsed attribute values survive
     * instead of being reset to zero.
     */
    init {
        initAttrs(attrs)
    }

    override fun setNativeBackground(gradientDrawable: GradientDrawable) {
        background = gradientDrawable
    }
}
