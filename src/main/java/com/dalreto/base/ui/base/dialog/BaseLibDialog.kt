/*
 * Base Dialog whose onCreate sets the content, window layout and outside-touch cancel from
 * overridable getters, then calls the subclass's init. Content comes from getLayoutView when it
 * returns a view, otherwise from the getLayoutId resource. show and dismiss do nothing when the
 * context is a finishing Activity and swallow exceptions; dismiss calls clear first regardless.
 * Helpers cover immersive full screen and moving a view below the status bar.
 */
package com.dalreto.base.ui.base.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import com.dalreto.base.R
import com.dalreto.base.i.IRxDisManger
import com.dalreto.base.utils.ScreenUtils
import io.reactivex.disposables.CompositeDisposable

/**
 * function:窗口对话框（弹出对话框）
 */

abstract class BaseLibDialog(var mContext: Context,
                             theme: Int = R.style.blackDialog) : Dialog(mContext, theme), IRxDisManger {

    var mFrameLayout: FrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //去掉标题栏
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        val layoutView = getLayoutView()
        // The default getLayoutView returns only what setLayoutView stored, so with nothing stored
        // the getLayoutId resource is inflated instead.
        if (layoutView != null) {
            setContentView(layoutView)
        } else {
            setContentView(getLayoutId())
        }

        val params = window?.attributes
        if (params != null) {
            params.gravity = getGravity()
        }

        if (getAnimationId() != 0) {
            params?.windowAnimations = getAnimationId()
        }

        // A nonzero rate overrides the fixed size and zero for both keeps the window's size; for
        // example, height rate 0.3 with getScreenRealHeight returning 2000 gives 600.
        if (getWidthRate() == 0.0f) {
            if (getWidth() != 0) {
                params?.width = getWidth()
            }
        } else {
            params?.width = ScreenUtils.getWidthRate(getWidthRate())
        }
        if (getHeightRate() == 0.0f) {
            if (getHeight() != 0) {
                params?.height = getHeight()
            }
        } else {
            params?.height = (ScreenUtils.getScreenRealHeight(mContext) * (getHeightRate())).toInt()
        }
        if (getDimAmount() != 1f) {
            /**
             * dimAmount在0.0f和1.0f之间，0.0f完全不暗，1.0f全部暗
             */
            params?.dimAmount = getDimAmount()
        }
        window?.attributes = params

        setCanceledOnTouchOutside(canceledOnTouchOutside())
        // Called last, once content and window settings exist, so subclasses can look up views and
        // adjust the window.
        init(savedInstanceState)
    }

    /**
     * 全屏
     */
    protected fun fullScreen() {
        // Reapplies sticky immersive flags whenever system UI visibility changes; window!! throws
        // if the dialog has no window.
        window!!.decorView.setOnSystemUiVisibilityChangeListener { v: Int ->
            window!!.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }

        // 沉浸式状态栏
        window!!.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE
    }

    /**
     * 更新toolbar
     */
    fun updateToolbarTopMargin(v: View?) {
        if (v == null) {
            return
        }
        val layoutParams = v.layoutParams
        // Only margin layout params are changed, and the status bar height replaces any existing
        // top margin.
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.topMargin = ScreenUtils.getStatusBarHeight()
        }
    }

    /**
     * 最好的写法是每个继承此类的dialog都自行复写此方法，自定义参数，而不是写死很多公用的方法
     */

    private var layoutView: View? = null


    /**
     * Only takes effect before onCreate, which reads getLayoutView once.
     */
    protected open fun setLayoutView(layoutView: View?) {
        this.layoutView = layoutView
    }

    protected open fun getLayoutView(): View? {
        return layoutView
    }

    protected open fun getDimAmount(): Float {
        return 1f
    }

    protected abstract fun getLayoutId(): Int

    protected open fun getWidth(): Int {
        return 0
    }

    protected open fun getHeight(): Int {
        return 0
    }


    /**
     * 设置显示屏位置
     */
    protected open fun getGravity(): Int {
        return Gravity.CENTER
    }

    protected open fun getAnimationId(): Int {
        return R.style.AnimScale
    }

    /**
     * 初始化
     */
    protected abstract fun init(savedInstanceState: Bundle?)

    override fun show() {
        //防止弹出窗口时，activity已经不存在的情况
        try {
            if (mContext is Activity) {
                // A finishing Activity makes this a silent no-op; exceptions from showing are
                // printed, not rethrown.
                if ((mContext as Activity).isFinishing) {
                    return
                }
            }
            super.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dismiss() {
        // Runs before the finishing check, so it happens even when dismissing is skipped.
        clear()
        //防止弹出窗口时，activity已经不存在的情况
        try {
            if (mContext is Activity) {
                if ((mContext as Activity).isFinishing) {
                    return
                }
            }
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Not open, so every subclass cancels on outside touch.
     */
    fun canceledOnTouchOutside(): Boolean {
        return true
    }

    protected open fun getWidthRate(): Float {
        return 0.0f
    }

    protected open fun getHeightRate(): Float {
        return 0.0f
    }

    /**
     * rx 生命周期管理者
     */
    override var disposables: CompositeDisposable? = null
}
