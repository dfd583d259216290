/*
 * Wraps FrameLayout with ShapeView so its background is a GradientDrawable whose radius, stroke
 * and colors come from layout XML.
 */
package com.dalreto.base.ui.widget.shape

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout

class ShapeFrameLayout @JvmOverloads constructor(
    override val mContext: Context, attrs: AttributeSet?
) :
    FrameLayout(mContext, attrs), ShapeView {

    override var radius = 0f
    override var spOrientation = 0
    override var stroke = 0
    override var strokeColor = 0

    /**
     * Runs once the zero defaults above are in place, letting attrs overwrite them and then
     * setting the background.
     */
    init {
        initAttrs(attrs)
    }

    override fun setNativeBackground(gradientDrawable: GradientDrawable) {
        background = gradientDrawable
    }
}
