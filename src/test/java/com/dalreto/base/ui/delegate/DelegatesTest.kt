/*
 * Robolectric tests for the view-delegate system hosted by DelegateLibActivity. The first test
 * builds a PanelDelegate into the content frame, checks its toolbar row and content, and adds a
 * ButtonChild. It then forwards resume and destroys the host to confirm that the delegate, its
 * child and its registration are torn down. The other tests fire the shadow connectivity callbacks
 * at a registered host, and inflate BindingDelegate and BindingViewDelegate both without and with
 * a container.
 */
package com.dalreto.base.ui.delegate

import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dalreto.base.ui.TestBinding
import com.dalreto.base.ui.delegate.base.ChildDelegateHelper
import com.dalreto.base.ui.delegate.base.DelegateLibActivity
import com.dalreto.base.ui.launch
import com.dalreto.base.ui.start
import com.dalreto.reader.R
import com.dalreto.reader.databinding.ActivityReaderLaunchBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.dalreto.base.R as BaseR

/** View delegates in a DelegateLibActivity. */
@RunWith(RobolectricTestRunner::class)
class DelegatesTest {
    class Host : DelegateLibActivity()

    class NetHost : DelegateLibActivity() {
        val heard = mutableListOf<String>()
        /**
         * Registers only after super.onCreate, and records the callbacks in the order they arrive.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            registerNetStatusChangeListener()
        }
        override fun onNetAvailable() { heard += "available" }
        override fun onNetLost() { heard += "lost" }
    }

    class PanelDelegate : ViewDelegate() {
        var initBundle: Bundle? = null
        var resumed = 0
        override fun getLayoutId(): Int = R.layout.activity_reader_launch
        /**
         * A framework layout stands as the toolbar, so no app toolbar resource is needed.
         */
        override fun getToolBar(): Int = android.R.layout.simple_list_item_1
        override fun getTopPadding() = 10
        override fun init(savedInstanceState: Bundle?) { initBundle = savedInstanceState }
        override fun onResume() { resumed++ }
    }

    class ButtonChild : ChildDelegateHelper<PanelDelegate>() {
        var found: View? = null
        var destroyed = false
        override fun findView() { found = findViewById(R.id.btn_start_reader) }
        /**
         * Claims every back press, so the delegate's onBackPressed returns true through its child.
         */
        override fun onBackPressed() = true
        override fun destroy() { destroyed = true; super.destroy() }
    }

    class BoundDelegate : BindingDelegate<ActivityReaderLaunchBinding>(ActivityReaderLaunchBinding::inflate) {
        var inited = false
        override fun init(savedInstanceState: Bundle?) { inited = true }
    }

    class DataDelegate : BindingViewDelegate<TestBinding>() {
        override fun getLayoutId(): Int = TestBinding.LAYOUT
        override fun init(savedInstanceState: Bundle?) {}
    }

    @Test
    fun builtDelegateFillsContainerGetsLifecycleAndDiesWithItsHost() {
        val controller = launch(Host::class.java)
        val host = controller.get()
        val container = host.findViewById<ViewGroup>(android.R.id.content)
        val state = Bundle()
        val d: PanelDelegate = ViewDelegateHelper.build(host, PanelDelegate::class.java, state, container)
        // The state bundle given to build reaches init unchanged.
        assertSame(state, d.initBundle)
        val root = d.rootView as LinearLayout
        // The delegate's root is appended as the container's last child.
        assertSame(root, container.getChildAt(container.childCount - 1))
        // The toolbar row's height is the top padding plus toolbar_def_height in pixels; for
        // example, 10 plus 150 gives 160.
        assertEquals(10 + host.resources.getDimensionPixelSize(BaseR.dimen.toolbar_def_height), root.getChildAt(0).layoutParams.height)
        assertSame(d.contentView, root.getChildAt(1))

        // The child's findView resolves ids within the delegate's own views.
        val child = d.buildChildWithList(ButtonChild::class.java)
        assertSame(d.findViewById<View>(R.id.btn_start_reader), child.found)
        assertTrue(d.onBackPressed())

        // The helper forwards resume to the delegates registered for this host.
        ViewDelegateHelper.getInstance().onResume(host)
        assertEquals(1, d.resumed)
        // Destroying the host destroys the child and the delegate, drops the host's delegate list,
        // and detaches the delegate's root.
        controller.pause().stop().destroy()
        assertTrue(child.destroyed)
        assertTrue(d.isDestory)
        assertNull(ViewDelegateHelper.getInstance().getDelegates(host))
        assertNull(root.parent)
    }

    @Test
    fun registeredHostHearsTheNetworkComeAndGo() {
        val host = start(NetHost::class.java)
        val connectivity = host.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork
        // The shadow exposes every registered callback. Firing available and then lost on each
        // must leave exactly those two entries, in that order.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network); it.onLost(network) }
        assertEquals(listOf("available", "lost"), host.heard)
    }

    @Test
    fun bindingDelegatesInflateWithoutAndWithContainer() {
        val host = start(Host::class.java)
        val bound = BoundDelegate()
        // With a null container, the binding root is returned and init runs by default.
        val view = bound.inflateContentView(LayoutInflater.from(host), null)
        assertSame(bound.binding.root, view)
        assertTrue(bound.inited)

        // Turning off inflate-with-create-view stops inflateContentView from running init.
        val quiet = BoundDelegate().apply { setInflateWithCreateView(false) }
        quiet.inflateContentView(LayoutInflater.from(host), null)
        assertFalse(quiet.inited)

        TestBinding.install()
        val container = host.findViewById<ViewGroup>(android.R.id.content)
        // replaceContainer returns the delegate itself, and its binding root lands as the
        // container's last child.
        val data = DataDelegate().replaceContainer(container) as DataDelegate
        assertSame(data.binding.root, container.getChildAt(container.childCount - 1))
    }
}
