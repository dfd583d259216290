package com.quaranor.library.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.core.view.WindowCompat
import com.dalreto.base.utils.ScreenUtils

/**
 * Status bar set-up for full-screen pages whose content runs under a transparent status bar.
 */
object StatusBarUtil {

    /** Content is laid out under a transparent status bar. */
    fun setFullScreen(activity: Activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        activity.window.statusBarColor = Color.TRANSPARENT
    }

    /** Light status bar icons, for a dark page behind them. */
    fun setDarkStatusBar(activity: Activity) {
        setLightIcons(activity, false)
    }

    /** Dark status bar icons, for a light page behind them. */
    fun setLightStatusBar(activity: Activity) {
        setLightIcons(activity, true)
    }

    private fun setLightIcons(activity: Activity, light: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            .isAppearanceLightStatusBars = light
    }

    /** Gives the view (a spacer at the top of the page) the status bar's height. */
    fun setStatusBarHeight(activity: Activity, view: View) {
        val params = view.layoutParams
        params.height = ScreenUtils.getStatusBarHeight()
        view.layoutParams = params
    }
}
