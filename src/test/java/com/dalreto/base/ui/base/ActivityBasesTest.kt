/*
 * Robolectric tests for the activity base classes, each using a small subclass declared here. They
 * cover BaseActivity built from a layout id or a view, BaseBindingActivity, BaseMvvmActivity
 * backed by TestBinding, and BaseMenuActivity. Each test starts its activity through the
 * TestSupport helpers and inspects the content view, meaning the first child of
 * android.R.id.content. The MVVM test keeps the controller so it can drive the activity to destroy
 * and check the teardown.
 */
package com.dalreto.base.ui.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import com.dalreto.base.ui.TestBinding
import com.dalreto.base.ui.TestVm
import com.dalreto.base.ui.base.activity.BaseActivity
import com.dalreto.base.ui.base.activity.BaseBindingActivity
import com.dalreto.base.ui.base.activity.BaseMenuActivity
import com.dalreto.base.ui.base.activity.BaseMvvmActivity
import com.dalreto.base.ui.launch
import com.dalreto.base.ui.start
import com.dalreto.reader.R
import com.dalreto.reader.databinding.ActivityReaderLaunchBinding
import io.reactivex.disposables.Disposables
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The activity bases. */
@RunWith(RobolectricTestRunner::class)
class ActivityBasesTest {
    /**
     * Counts initForSave calls so a test can check it runs once per creation.
     */
    class ByIdActivity : BaseActivity() {
        var inits = 0
        override fun getLayoutId() = R.layout.activity_reader_launch
        override fun initForSave(savedInstanceState: Bundle?) { inits++ }
    }

    /**
     * Supplies both a view and a layout id, so the test shows which one the base uses.
     */
    class ByViewActivity : BaseActivity() {
        val text by lazy { TextView(this) }
        override fun getLayoutView(): View = text
        override fun getLayoutId() = R.layout.activity_reader_launch
        override fun initForSave(savedInstanceState: Bundle?) {}
    }

    class BindingActivity : BaseBindingActivity<ActivityReaderLaunchBinding>(ActivityReaderLaunchBinding::inflate) {
        var buttonAtInit: Button? = null
        override fun initForSave(savedInstanceState: Bundle?) { buttonAtInit = binding.btnStartReader }
    }

    class MvvmActivity : BaseMvvmActivity<TestVm, TestBinding, IView>() {
        var inits = 0
        override fun getLayoutId() = TestBinding.LAYOUT
        override fun getVariableId() = 1
        override fun initForSave(savedInstanceState: Bundle?) { inits++ }
    }

    class MenuActivity : BaseMenuActivity() {
        var ran = false
        override fun init() {
            addChild("open", ByIdActivity::class.java)
            addChild("run") { ran = true }
        }
    }

    /**
     * The base's root view is the first child of the framework content frame.
     */
    private fun content(a: android.app.Activity) = a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    @Test
    fun layoutViewWinsElseLayoutId() {
        val byId = start(ByIdActivity::class.java)
        assertNotNull(byId.findViewById<View>(R.id.btn_start_reader))
        // Exactly one initForSave call after setup.
        assertEquals(1, byId.inits)
        val byView = start(ByViewActivity::class.java)
        assertSame(byView.text, content(byView))
        assertNull(byView.findViewById<View>(R.id.btn_start_reader))
        assertTrue(byView.getLoadSirTarget().parent is ViewGroup) // the load service swaps the target within its parent
    }

    @Test
    fun bindingIsContentAndReadyInInitForSave() {
        val a = start(BindingActivity::class.java)
        assertSame(a.binding.root, content(a))
        // The binding already exists when initForSave runs.
        assertSame(a.binding.btnStartReader, a.buttonAtInit)
    }

    @Test
    fun mvvmActivityBindsItsViewModelOnceAndClearsItOnDestroy() {
        // Must run before launch so DataBindingUtil can produce a TestBinding for the layout.
        TestBinding.install()
        val controller = launch(MvvmActivity::class.java)
        val a = controller.get()
        val vm = a.viewModel!!
        assertSame(a, vm.view)
        assertSame(a, vm.view!!.obtainActivity())
        // The view model was bound as the layout variable, and the activity became the binding's
        // lifecycle owner.
        assertSame(vm, a.binding.variable)
        assertSame(a, a.binding.lifecycleOwner)
        assertSame(a.binding.root, content(a))
        assertEquals(1, a.inits)
        // One disposable is registered on the view model and one on the activity. Destroying the
        // activity must dispose both and clear the view model's view.
        val request = Disposables.empty()
        vm.addReqDisposable(request)
        val own = Disposables.empty()
        a.addReqDisposable(own)
        controller.pause().stop().destroy()
        assertNull(vm.view)
        assertTrue(request.isDisposed)
        assertTrue(own.isDisposed)
    }

    @Test
    fun menuButtonsStartTheirActivityOrRunTheirListener() {
        val a = start(MenuActivity::class.java)
        // The menu is a ScrollView wrapping one ViewGroup whose children are the buttons, in
        // addChild order.
        val list = (content(a) as ScrollView).getChildAt(0) as ViewGroup
        list.getChildAt(0).performClick()
        // Robolectric records the started intent instead of launching it, so only its target class
        // is checked.
        assertEquals(ByIdActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        list.getChildAt(1).performClick()
        assertTrue(a.ran)
    }
}
