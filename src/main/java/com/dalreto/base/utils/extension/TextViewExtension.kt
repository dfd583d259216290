/*
 * Offers TextView shortcuts for text color, background color, compound drawables and bold style.
 */
package com.dalreto.base.utils.extension

import android.graphics.Typeface
import android.widget.TextView
import com.dalreto.base.utils.ViewUtils

fun TextView.setColor(resId: Int) {
    // An Int argument is read as a color resource id, not a color value.
    setTextColor(resources.getColor(resId))
}

fun TextView.setColor(color: Long) {
    // A Long lets ARGB literals such as 0xFF333333 be passed; toInt keeps the low 32 bits, giving
    // the int color Android expects.
    setTextColor((color).toInt())
}

fun TextView.setBgColor(color: Long) {
    setBackgroundColor((color).toInt())
}

fun TextView.setDrawableLeft(resId: Int) {
    ViewUtils.setTextViewDrawable(this, resId, ViewUtils.POSITION.LEFT)
}


fun TextView.setHorizontalTextViewDrawable(leftRes: Int, rightRes: Int) {
    ViewUtils.setHorizontalTextViewDrawable(this, leftRes, rightRes)
}


fun TextView.setDrawableTop(resId: Int) {
    ViewUtils.setTextViewDrawable(this, resId, ViewUtils.POSITION.TOP)
}

fun TextView.setDrawableRight(resId: Int) {
    ViewUtils.setTextViewDrawable(this, resId, ViewUtils.POSITION.RIGHT)
}

fun TextView.setDrawableBottom(resId: Int) {
    ViewUtils.setTextViewDrawable(this, resId, ViewUtils.POSITION.BOTTOM)
}

fun TextView.setTextColorByResId(resId: Int) {
    setTextColor(context.getColorByResId(resId))
}

fun TextView.boldText(bold: Boolean) {
    // This uses the default font family, so any custom typeface on the view is replaced.
    typeface = Typeface.defaultFromStyle(if (bold) Typeface.BOLD else Typeface.NORMAL)
}
