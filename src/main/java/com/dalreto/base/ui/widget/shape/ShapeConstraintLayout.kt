/*
 * Gives a ConstraintLayout the GradientDrawable background that the ShapeView defaults build from
 * XML attributes, installed through setNativeBackground.
 */
package com.dalreto.base.ui.widget.shape

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

class ShapeConstraintLayout(
    override val mContext: Context,
    attrs: AttributeSet?
) :
    ConstraintLayout(mContext, attrs), ShapeView {
    override var radius = 0f
    override var spOrientation = 0
    override var stroke = 0
    override var strokeColor = 0

    /**
     * Placed after the four property initializers, so the values initAttrs reads from attrs are
     * not reset to zero afterwards.
     */
    init {
        initAttrs(attrs)
    }

    override fun setNativeBackground(gradientDrawable: GradientDrawable) {
        background = gradientDrawable
    }
}
