/*
 * Loads images into ImageViews with Glide, or fetches one as a Bitmap. Each view helper returns
 * early on a null view, and the first two also return early on an empty path. Otherwise they build
 * a request with an optional placeholder and a rounded, circular or GlideRoundTransform shape.
 */
package com.dalreto.base.utils

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestOptions
import com.dalreto.base.R

fun display(
    view: ImageView?,
    url: String?,
    radius: Int = 0,
    @DrawableRes placeHolderResId: Int = R.mipmap.image_loading
) {
    try {
        if (TextUtils.isEmpty(url) || view == null) {
            return
        }
        if (radius > 0) {
            // radius is given in dp and is converted to pixels for RoundedCorners.
            val pix = ScreenUtils.dpToPix(radius, view.context)
            val options: RequestOptions = RequestOptions.bitmapTransform(RoundedCorners(pix))
            Glide.with(view.context).load(url).placeholder(placeHolderResId).apply(options).into(view)
        } else {
            Glide.with(view.context).load(url).placeholder(placeHolderResId).into(view)
        }
    } catch (e: Exception) {
        // Any failure while building the request is printed, not thrown.
        e.printStackTrace()
    }
}

fun displayRound(
    imageView: ImageView?,
    path: String?,
    @DrawableRes placeHolderResId: Int = R.mipmap.icon_gray
) {
    if (TextUtils.isEmpty(path) || imageView == null) {
        return
    }
    Glide.with(imageView.context).load(path).placeholder(placeHolderResId).apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(imageView)
}

fun displayDirection(imageView: ImageView?, path: String?, dp: Int, direction: Int) {
    if (imageView == null) {
        return
    }
    val options = RequestOptions().centerCrop().transform(GlideRoundTransform(imageView.context, dp, direction))
    Glide.with(imageView.context).load(path).apply(options).into(imageView)
}

//return bitmap
fun loadBimap(context: Context?, url: String?): Bitmap? {
    try {
        // submit().get() blocks the calling thread until the bitmap is ready. A null context, a
        // load error or an interruption lands in the catch, and the function then returns null.
        val target: FutureTarget<Bitmap> = Glide.with(context!!).asBitmap().load(url).submit()
        return target.get()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}
