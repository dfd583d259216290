package com.quaranor.library.ui

import android.view.View
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A13 / issue 3: WebViewActivity as startMethod opens it: title, load with progress, error page, reload, back. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @Test
    fun showsPageProgressErrorReloadAndBack() {
        val app = RuntimeEnvironment.getApplication()
        val url = "http://127.0.0.1:9/policy.html"
        WebViewActivity.startMethod(app, url, "隐私政策")
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val b = activity.binding
        val web = shadowOf(b.webView as WebView)
        assertEquals("隐私政策", b.tvTitle.text.toString())
        assertEquals(url, web.lastLoadedUrl)

        web.webChromeClient.onProgressChanged(b.webView, 40)
        assertEquals(View.VISIBLE, b.progressBar.visibility)
        assertEquals(40, b.progressBar.progress)
        web.webChromeClient.onProgressChanged(b.webView, 100)
        assertEquals(View.GONE, b.progressBar.visibility)

        @Suppress("DEPRECATION")
        web.webViewClient.onReceivedError(b.webView, -2, "net::ERR_CONNECTION_REFUSED", url)
        web.webViewClient.onPageFinished(b.webView, url)
        assertEquals(View.VISIBLE, b.rlDefaultPage.visibility)
        assertEquals(View.GONE, b.webView.visibility)

        b.tvDefaultPageReloading.performClick()
        assertEquals(View.GONE, b.rlDefaultPage.visibility)
        assertEquals(View.VISIBLE, b.webView.visibility)
        assertEquals(1, web.reloadInvocations)

        b.ivBack.performClick()
        assertTrue(activity.isFinishing)
    }
}
