/*
 * Shared helpers for the Robolectric UI tests. They drain the main looper, launch activities on
 * the app theme, and force a view through measure and layout at a fixed size. They also provide a
 * plain ViewModel and a hand-written ViewDataBinding with its mapper. Once install is called,
 * DataBindingUtil can return that binding for activity_reader_launch.
 */
package com.dalreto.base.ui

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.MergedDataBinderMapper
import androidx.databinding.ViewDataBinding
import com.dalreto.base.ui.base.BaseViewModel
import com.dalreto.base.ui.base.IView
import com.dalreto.reader.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Runs everything queued on the main looper, such as a posted fragment transaction.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Builds and starts an activity on the app's theme (test activities are not in the manifest). */
fun <T : Activity> launch(cls: Class<T>): ActivityController<T> =
    Robolectric.buildActivity(cls).also { it.get().setTheme(R.style.Theme_Job) }.setup()

/**
 * Only the activity is returned, so callers that need to pause or destroy it use launch instead.
 */
fun <T : Activity> start(cls: Class<T>) = launch(cls).get()

/**
 * Both measure specs are EXACTLY, so the view gets exactly w by h, which is 1080 by 1920 unless
 * given.
 */
fun View.lay(w: Int = 1080, h: Int = 1920) {
    measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
    layout(0, 0, w, h)
}

class TestVm(app: Application) : BaseViewModel<IView>(app)

/**
 * A data binding of activity_reader_launch, standing where the data-binding compiler's generated
 * class would (the app has no data-binding layouts of its own).
 */
class TestBinding(root: View) : ViewDataBinding(null as Any?, root, 0) {
    var variable: Any? = null
    override fun setVariable(variableId: Int, value: Any?): Boolean { variable = value; return true }
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    class Mapper : DataBinderMapper() {
        /**
         * Only LAYOUT yields a binding. Every other layout id gets null from this mapper.
         */
        override fun getDataBinder(c: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
            if (layoutId == LAYOUT) TestBinding(view) else null
        override fun getDataBinder(c: DataBindingComponent?, views: Array<out View>, layoutId: Int): ViewDataBinding? = null
        override fun getLayoutId(tag: String?) = 0
        override fun convertBrIdToString(id: Int): String? = null
    }

    companion object {
        val LAYOUT = R.layout.activity_reader_launch

        /** Registers Mapper with DataBindingUtil, as a generated mapper would be. */
        fun install() {
            val field = DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }
            (field.get(null) as MergedDataBinderMapper).addMapper(Mapper())
        }
    }
}
