package com.quaranor.library.ui.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The WebView of activity_webview; WebViewActivity sets it up.
 */
class MyWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr)
