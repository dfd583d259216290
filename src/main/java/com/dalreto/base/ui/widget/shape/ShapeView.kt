/*
 * Turns a view's XML shape attributes into a linear GradientDrawable: initAttrs parses them into
 * the four stored properties plus local colors and corner radii, picks the per-corner or uniform
 * radius overload, and every setBackground overload builds a fresh drawable that the implementing
 * widget installs through setNativeBackground.
 */
package com.dalreto.base.ui.widget.shape

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import com.dalreto.base.R

interface ShapeView {

    val mContext: Context
    var radius: Float
    var spOrientation: Int
    var stroke: Int
    var strokeColor: Int

    fun initAttrs(attrs: AttributeSet?) {
        // With no attrs the properties keep their defaults and no background is set.
        attrs ?: return

        val ta = mContext.obtainStyledAttributes(
            attrs, R.styleable.ShapeView
        ) ?: return

        spOrientation = ta.getInt(R.styleable.ShapeView_orientation, 0)
        val color = ta.getColor(R.styleable.ShapeView_sp_background, 0)
        val startColor = ta.getColor(R.styleable.ShapeView_sp_background_start, 0)
        val endColor = ta.getColor(R.styleable.ShapeView_sp_background_end, 0)
        radius = ta.getDimension(R.styleable.ShapeView_sp_radius, 0f)
        val leftRadius = ta.getDimension(R.styleable.ShapeView_sp_radius_top_left, 0f)
        val rightRadius = ta.getDimension(R.styleable.ShapeView_sp_radius_top_right, 0f)
        val bottomRightRadius = ta.getDimension(R.styleable.ShapeView_sp_radius_bottom_right, 0f)
        val bottomLeftRadius = ta.getDimension(R.styleable.ShapeView_sp_radius_bottom_left, 0f)
        strokeColor = ta.getColor(R.styleable.ShapeView_sp_stroke_color, 0)
        stroke = ta.getDimension(R.styleable.ShapeView_sp_stroke, 0f).toInt()
        ta.recycle()

        // A nonzero sp_background wins and is repeated to paint a solid fill; otherwise start and
        // end form the gradient, with an unset end (0) fading to transparent.
        val colors = if (color != 0) {
            intArrayOf(color, color)
        } else {
            intArrayOf(startColor, endColor)
        }

        // Each corner is an x,y pair in the order top-left, top-right, bottom-right, bottom-left,
        // so top_left 8 alone gives 8,8,0,0,0,0,0,0 and sp_radius is ignored.
        val radGroup = if (leftRadius == 0f && rightRadius == 0f && bottomLeftRadius == 0f && bottomRightRadius == 0f) null else
            floatArrayOf(
                leftRadius,
                leftRadius,
                rightRadius,
                rightRadius,
                bottomRightRadius,
                bottomRightRadius,
                bottomLeftRadius,
                bottomLeftRadius
            )

        if (radGroup != null) {
            setBackground(colors, radGroup)
        } else {
            setBackground(colors, radius)
        }
    }

    fun setBackground(colors: IntArray) {
        setBackground(colors, radius)
    }

    fun setBackground(color: Int) {
        setBackground(intArrayOf(color, color), radius)
    }

    /**
     * This radius parameter shadows the property, which stays unchanged.
     */
    fun setBackground(color: Int, radius: Float) {
        setBackground(intArrayOf(color, color), radius)
    }


    fun setBackground(colors: IntArray, radius: Float) {
        val gd = gradientDrawable(colors)
        gd.cornerRadius = radius
        setNativeBackground(gd)
    }

    fun setBackground(colors: IntArray, radius: FloatArray) {
        val gd = gradientDrawable(colors)
        gd.cornerRadii = radius
        setNativeBackground(gd)
    }

    /**
     * Orientation, stroke and strokeColor are read at build time, so later changes show only after
     * another setBackground call.
     */
    fun gradientDrawable(colors: IntArray): GradientDrawable {
        val gd = GradientDrawable()
        gd.gradientType = GradientDrawable.LINEAR_GRADIENT
        gd.colors = colors
        if (spOrientation == 1) {
            gd.orientation = GradientDrawable.Orientation.LEFT_RIGHT
        } else {
            gd.orientation = GradientDrawable.Orientation.TOP_BOTTOM
        }
        // Stroke width was truncated from the dimension, so 0.5px becomes 0 and draws no stroke.
        if (stroke != 0) {
            gd.setStroke(stroke, strokeColor)
        }
        return gd
    }

    fun setNativeBackground(gradientDrawable: GradientDrawable)
}
