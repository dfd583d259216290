/*
 * Base DialogFragment built from a ViewBinding inflate function. onCreateDialog drops the title
 * and enables outside-touch cancel, onCreateView inflates the binding and passes the arguments to
 * initForSave, and each onStart reapplies window layout from the overridable getters through
 * createDialog. Zero from the size, rate and animation getters, or 1f from getDimAmount, leaves
 * that window setting unchanged.
 */
package com.dalreto.base.ui.base.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.dalreto.base.R
import com.dalreto.base.utils.ScreenUtils

/**
 * function:dialog基类
 */
abstract class BaseDialogFragment<VB : ViewBinding>(private val inflate: (layoutInflater: LayoutInflater,
                                                                          container: ViewGroup?,
                                                                          attachToParent: Boolean) -> VB) : DialogFragment() {
    lateinit var binding: VB


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Not attached here because the fragment adds the returned root itself; binding is set
        // first so initForSave can already use it.
        binding = inflate(inflater, container, false)
        initForSave(arguments)
        return binding.root
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE) //无标题必须!
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside())
        return dialog
    }

    protected open fun getDimAmount(): Float {
        return 1f
    }

    protected open fun getWidth(): Int {
        return 0
    }

    protected open fun getHeight(): Int {
        return 0
    }

    protected open fun getGravity(): Int {
        return Gravity.CENTER
    }

    protected open fun getAnimationId(): Int {
        return R.style.AnimScale
    }


    /**
     * Not open, so every subclass gets true; it is read once in onCreateDialog.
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


    abstract fun initForSave(bundle: Bundle?)

    /**
     * Edits the window's attributes and writes them back with setAttributes; with a null window lp
     * is null and every step is skipped. Returns the fragment's current dialog, not a new one.
     */
    fun createDialog(dialogWindow: Window?): Dialog? {
        // 一定要设置Background。如果不设置，window属性设置无效


//////////////////////////////////取消固定默认属性///////////////////////////////////////////////////////

        //比如设置圆角白色背景最外层的layout→android:background="@drawable/dialog_white_bg"
        val lp = dialogWindow?.attributes


        lp?.horizontalMargin = 0f // 设置边距为0
        dialogWindow?.setBackgroundDrawableResource(android.R.color.transparent) // 设置背景透明


        //设置窗口显示位置
        lp?.gravity = getGravity()

        if (getAnimationId() != 0) {
            lp?.windowAnimations = getAnimationId()
        }

        // A nonzero rate wins over getWidth; with both zero the width stays unchanged.
        if (getWidthRate() == 0.0f) {
            if (getWidth() != 0) {
                lp?.width = getWidth()
            }
        } else {
            lp?.width = ScreenUtils.getWidthRate(getWidthRate())
        }
        if (getHeightRate() == 0.0f) {
            if (getHeight() != 0) {
                lp?.height = getHeight()
            }
        } else {
            // If getScreenRealHeight returns 1920, a rate of 0.5 gives 960; toInt drops any
            // fraction.
            lp?.height = (ScreenUtils.getScreenRealHeight(context) * (getHeightRate())).toInt()
        }
        if (getDimAmount() != 1f) {
            /**
             * dimAmount在0.0f和1.0f之间，0.0f完全不暗，1.0f全部暗
             */
            lp?.dimAmount = getDimAmount()
        }
        dialogWindow?.attributes = lp
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart has shown the dialog, and again on every later start, so the
        // layout is reapplied each time.
        createDialog(dialog?.window)
    }

}
