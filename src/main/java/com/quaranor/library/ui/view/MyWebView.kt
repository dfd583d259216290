package com.quaranor.library.ui.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The WebView of activity_webview; WebViewActivity sets it up.
 */
class MyWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs)
