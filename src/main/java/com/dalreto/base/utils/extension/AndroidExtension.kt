/*
 * Provides Android helpers as extension functions for scaling a bitmap, reading colors from
 * resources and swapping the visible fragment in a container. Both switchFragment variants hide
 * the old fragment and add or show the new one in a single transaction.
 */
package com.dalreto.base.utils.extension

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Returns a new bitmap, so rate 0.5 on a 200x100 bitmap gives about 100x50; a null receiver yields
 * null.
 */
fun Bitmap?.scale(rate: Float = 0.5f): Bitmap? {
    return this?.let {
        val matrix = Matrix()
        matrix.setScale(rate, rate)
        Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, true)
    }
}

fun Context.getColorByResId(resId: Int): Int = ContextCompat.getColor(this, resId)
fun Context.getResColor(redId: Int) = resources.getColor(redId)

fun AppCompatActivity.switchFragment(from: Fragment?, to: Fragment, containerId: Int) {
    if (from == to) return

    val transaction = supportFragmentManager.beginTransaction()
    from?.apply { transaction.hide(this) }
    // The first switch to a fragment adds it to containerId, and later switches only show it, so
    // its state is kept.
    if (!to.isAdded) {
        // 先判断是否被add过
        transaction.add(containerId, to).commit()
    } else {
        transaction.show(to).commit()
    }
}

fun Fragment.switchFragment(from: Fragment?, to: Fragment, containerId: Int) {
    if (from == to) return

    // The child manager means both fragments must live inside this fragment's own containers.
    val transaction = childFragmentManager.beginTransaction()
    from?.apply { transaction.hide(this) }
    if (!to.isAdded) {
        // 先判断是否被add过
        transaction.add(containerId, to).commit()
    } else {
        transaction.show(to).commit()
    }

}
