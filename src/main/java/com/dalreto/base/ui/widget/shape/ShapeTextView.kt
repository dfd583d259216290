/*
 * A TextView implementing ShapeView: initAttrs fills the four shape properties from XML, and the
 * GradientDrawable built from them arrives through setNativeBackground.
 */
package com.dalreto.base.ui.widget.shape

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class ShapeTextView constructor(
    override val mContext: Context,
    attrs: AttributeSet?
) :
    AppCompatTextView(mContext, attrs), ShapeView {
    override var radius = 0f
    override var spOrientation = 0
    override var stroke = 0
    override var strokeColor = 0

    /**
     * After the property initializers, so the values read from XML are kept.
     */
    init {
        initAttrs(attrs)
    }

    /**
     * Replaces any background set in XML.
     */
    override fun setNativeBackground(gradientDrawable: GradientDrawable) {
        background = gradientDrawable
    }
}
