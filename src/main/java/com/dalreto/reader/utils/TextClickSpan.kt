/*
 * Draws a keyword in a fixed colour with no underline or background. When tapped, it either opens
 * the agreement through enterPrivacy or runs the supplied callback.
 */
package com.dalreto.reader.utils

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class TextClickSpan : ClickableSpan {

    private var privacyModel: PrivacyModel

    private var color = 0

    /**
     * 点击类型
     */
    private var type = CLICK_TYPE_URL

    private var onTextSpanListener: (() -> Unit)?= null


    companion object {
        const val CLICK_TYPE_URL = 0
        const val CLICK_TYPE_EVENT = 1
    }

    constructor(model: PrivacyModel, color: Int) {
        this.privacyModel = model
        this.color = color
    }

    /**
     * Only this constructor puts the span into event mode; the type field of the model itself is
     * never read here.
     */
    constructor(model: PrivacyModel, color: Int, onTextSpanListener: () -> Unit) {
        this.privacyModel = model
        this.color = color
        this.type = CLICK_TYPE_EVENT
        this.onTextSpanListener = onTextSpanListener
    }

    override fun onClick(widget: View) {
        if (type == CLICK_TYPE_URL)
            enterPrivacy(widget.context, privacyModel)
        else {
            onTextSpanListener?.invoke()
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
        ds.bgColor = Color.TRANSPARENT
    }
}
