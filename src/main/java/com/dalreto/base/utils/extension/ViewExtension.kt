/*
 * Provides view helpers for inflating, loading images, finding views, visibility, debounced
 * clicks, snapshots, reading tags and scale animation. The click debounce keeps its last-fired
 * time in the view's own tag under a fixed key.
 */
package com.dalreto.base.utils.extension

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.dalreto.base.R
import com.dalreto.base.utils.display
import com.dalreto.base.utils.displayRound

/**
 * view inflate 拓展方法
 *
 * @param layoutRes
 *
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View = LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)


/**
 *  干掉样板代码
 *
 */
fun ImageView.loadUrl(url: String?, radius: Int = 0, @DrawableRes placeHolderResId: Int = R.mipmap.image_loading) {
    display(this, url, radius, placeHolderResId)
}

fun ImageView.loadRoundUrl(url: String?, @DrawableRes placeHolderResId: Int = R.mipmap.icon_gray) {
    displayRound(this, url, placeHolderResId)
}


/**
 * 去除view.xxx 直接可以使用id 获取控件
 * 最好不要使用
 *
 * @param T
 * @param id
 */
fun <T : View> Activity.find(@IdRes id: Int): T = findViewById<T>(id)

/**
 * The cast to T is unchecked, so a wrong type fails with ClassCastException where the view is
 * used.
 */
fun <T : View> Dialog.find(@IdRes id: Int): T = findViewById<T>(id)

fun <T : View> View.find(@IdRes id: Int): T = findViewById<T>(id)


/**
 *
 * 这个是点击事件 需要带一个挡抖动显示的 时间
 * 用于解决重复点击问题
 *
 */
fun View.click(time: Long = 500, block: ((View) -> Unit)?) {
    setOnClickListener {
        // The first tap finds no tag, so it reads as 0 and passes. With time 500, taps at 1000,
        // 1300 and 1600 ms run, skip and run; a skipped tap does not move the stored time.
        if (System.currentTimeMillis() - (getTag(2147418113) as? Long ?: 0L) > time) {
            setTag(2147418113, System.currentTimeMillis())
            block?.invoke(this)
        }
    }
}

/**
 * view visible
 */
fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * view invisible
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * view gone
 */
fun View.gone() {
    visibility = View.GONE
}

fun View.view2Bitmap(): Bitmap {
    // The view must already be laid out, because createBitmap rejects a width or height of 0.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    this.draw(canvas)
    return bitmap
}

//返回 view tag
fun <T : Number> View.getRealTag(tagId: Int): Number {
    // Returns 0 when the tag is missing or is not a Number.
    return (getTag(tagId) as? Number) ?: 0
}

/**
 * 动效的方法 执行view 的 缩放动效 效果
 * @param fromX 初始 x缩放倍数
 * @param toX 缩放 x的变化倍数
 * @param fromY 同x
 * @param toY 同y
 * @param duration 动效时间
 */
fun View.animationScale(fromX: Float = 1f, fromY: Float = 1f, toX: Float = 0f, toY: Float = 0f, duration: Long): AnimatorSet {
    return AnimatorSet().apply {
        // The set's duration overrides both child animators.
        this.duration = duration
        playTogether(
                ObjectAnimator.ofFloat(this@animationScale, "scaleX", fromX, toX),
                ObjectAnimator.ofFloat(this@animationScale, "scaleY", fromY, toY)
        )
        // The animation starts at once; the returned set lets callers add listeners or cancel it.
        start()
    }
}
