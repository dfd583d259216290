/*
 * Gives a RelativeLayout the rounded, stroked or gradient background that ShapeView builds from
 * XML attributes and hands back via setNativeBackground.
 */
package com.dalreto.base.ui.widget.shape

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.RelativeLayout

class ShapeRelativeLayout constructor(
    override val mContext: Context,
    attrs: AttributeSet?
) :
    RelativeLayout(mContext, attrs), ShapeView {
    override var radius = 0f
    override var spOrientation = 0
    override var stroke = 0
    override var strokeColor = 0

    /**
     * Sits after the zero-valued property initializers, so the radius, stroke and colors parsed
     * here are the ones kept.
     */
    init {
        initAttrs(attrs)
    }

    override fun setNativeBackground(gradientDrawable: GradientDrawable) {
        background = gradientDrawable
    }
}
