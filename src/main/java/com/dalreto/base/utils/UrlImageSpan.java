/*
 * ImageSpan calls getDrawable when it measures or draws, and the first such call starts a Glide
 * bitmap load. When the bitmap arrives, onResourceReady copies the TextView's current text and
 * swaps this span for a plain ImageSpan of the bitmap, over the same range with the same flags. It
 * then sets the copy back on the TextView. The loading flag keeps later calls from starting more
 * loads.
 */
package com.dalreto.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * An image span showing a drawable resource; with a url, the resource is the placeholder until
 * Glide has loaded the image, which then takes the span's place in the TextView's text.
 */
public class UrlImageSpan extends ImageSpan {
    private final String url;
    private final TextView textView;
    private boolean loading;

    /**
     * Without a url or TextView no load starts, so the span acts as a plain resource ImageSpan.
     */
    public UrlImageSpan(Context context, int resId) {
        this(context, null, null, resId);
    }

    public UrlImageSpan(Context context, String url, TextView textView, int id) {
        super(context, id);
        this.url = url;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable() {
        if (url != null && textView != null && !loading) {
            // Set before the request and not reset, so each span requests its image once, whether
            // the load succeeds or not.
            loading = true;
            Glide.with(textView.getContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Drawable image = new BitmapDrawable(textView.getResources(), resource);
                    // ImageSpan sizes itself from the drawable's bounds, so these give the
                    // bitmap's pixel size.
                    image.setBounds(0, 0, resource.getWidth(), resource.getHeight());
                    Spannable text = new SpannableString(textView.getText());
                    int start = text.getSpanStart(UrlImageSpan.this);
                    // A negative start means the text no longer holds this span, for example after
                    // setText with other text, so the bitmap is dropped.
                    if (start < 0) {
                        return;
                    }
                    int end = text.getSpanEnd(UrlImageSpan.this);
                    int flags = text.getSpanFlags(UrlImageSpan.this);
                    text.removeSpan(UrlImageSpan.this);
                    text.setSpan(new ImageSpan(image), start, end, flags);
                    textView.setText(text);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
        // Until the swap, the resource drawable is what is shown.
        return super.getDrawable();
    }
}
