/*
 * Makes an AppCompatEditText whose background is the shaped, possibly gradient drawable that
 * ShapeView builds from its XML attributes.
 */
package com.dalreto.base.ui.widget.shape

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

class ShapeEditText constructor(
    override val mContext: Context,
    attrs: AttributeSet?
) :
    AppCompatEditText(mContext, attrs), ShapeView {
    override var radius = 0f
    override var spOrientation = 0
    override var stroke = 0
    override var strokeColor = 0

    /**
     * Must follow the property declarations: initializers run in source order, so an earlier init
     * would have its attr values overwritten.
     */
    init {
        initAttrs(attrs)
    }

    override fun setNativeBackground(gradientDrawable: GradientDrawable) {
        background = gradientDrawable
    }
}
