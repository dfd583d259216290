/*
 * Robolectric tests for the fragment bases, and for the library's BaseFragment under the quaranor
 * package. Fragments are added to a bare host with synchronous transactions, then detached and
 * reattached to see what happens when the view is recreated. BaseFragment keeps its first root
 * view and re-runs initForSave with the same arguments, while the quaranor base builds a new
 * binding each time. Other tests check that the binding is ready in initForSave, that an MVVM
 * fragment binds its view model, and that removal disposes requests.
 */
package com.dalreto.base.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.dalreto.base.ui.TestBinding
import com.dalreto.base.ui.TestVm
import com.dalreto.base.ui.base.fragment.BaseBindingFragment
import com.dalreto.base.ui.base.fragment.BaseFragment
import com.dalreto.base.ui.base.fragment.BaseMvvmFragment
import com.dalreto.base.ui.start
import com.dalreto.reader.R
import com.dalreto.reader.databinding.ActivityReaderLaunchBinding
import io.reactivex.disposables.Disposables
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The fragment bases, and quaranor's. */
@RunWith(RobolectricTestRunner::class)
class FragmentBasesTest {
    class Host : AppCompatActivity()

    class PlainFragment : BaseFragment() {
        /**
         * Records the bundle passed to each initForSave call, in order.
         */
        val seen = mutableListOf<Bundle?>()
        override val layoutId = R.layout.activity_reader_launch
        override fun initForSave(savedInstanceState: Bundle?) { seen += savedInstanceState }
    }

    class BindingFragment : BaseBindingFragment<ActivityReaderLaunchBinding>(ActivityReaderLaunchBinding::inflate) {
        var buttonAtInit: View? = null
        override fun initForSave(savedInstanceState: Bundle?) { buttonAtInit = binding.btnTestFeatures }
    }

    class MvvmFragment : BaseMvvmFragment<TestVm, TestBinding, IView>() {
        override val layoutId = TestBinding.LAYOUT
        override val variableId = 1
        override fun initForSave(savedInstanceState: Bundle?) {}
    }

    class QuaranorFragment : com.quaranor.library.ui.BaseFragment<ActivityReaderLaunchBinding>() {
        var inits = 0
        override fun getViewBinding(inflater: LayoutInflater) = ActivityReaderLaunchBinding.inflate(inflater)
        override fun init() { inits++ }
    }

    /**
     * commitNow runs the transaction at once, so no looper idle is needed.
     */
    private fun Host.put(f: androidx.fragment.app.Fragment) =
        supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()

    @Test
    fun baseFragmentKeepsItsRootViewAndPassesItsArguments() {
        val host = start(Host::class.java)
        val args = bundleOf("id" to 7)
        val f = PlainFragment().apply { arguments = args }
        host.put(f)
        val first = f.requireView()
        assertNotNull(first.findViewById<View>(R.id.btn_start_reader))
        assertSame(host, f.bActivity)
        host.supportFragmentManager.beginTransaction().detach(f).commitNow()
        host.supportFragmentManager.beginTransaction().attach(f).commitNow()
        // After detach and attach, the same root view object is still shown.
        assertSame(first, f.requireView())
        // Bundle does not override equals, so this only passes if the very same arguments object
        // arrived both times.
        assertEquals(listOf(args, args), f.seen)
        val request = Disposables.empty().also { f.addReqDisposable(it) }
        host.supportFragmentManager.beginTransaction().remove(f).commitNow()
        // Removing the fragment disposes its requests.
        assertTrue(request.isDisposed)
    }

    @Test
    fun bindingFragmentShowsItsBinding() {
        val host = start(Host::class.java)
        val f = BindingFragment()
        host.put(f)
        assertSame(f.binding.root, f.requireView())
        // The binding already exists when initForSave runs.
        assertSame(f.binding.btnTestFeatures, f.buttonAtInit)
    }

    @Test
    fun mvvmFragmentBindsItsViewModel() {
        TestBinding.install()
        val host = start(Host::class.java)
        val f = MvvmFragment()
        host.put(f)
        val vm = f.viewModel!!
        assertSame(f, vm.view)
        // obtainActivity on the fragment's view returns the host activity.
        assertSame(host, vm.view!!.obtainActivity())
        assertSame(vm, f.binding.variable)
        assertSame(f, f.binding.lifecycleOwner)
        assertSame(f.binding.root, f.requireView())
    }

    @Test
    fun quaranorFragmentMakesANewBindingForEachView() {
        val host = start(Host::class.java)
        val f = QuaranorFragment()
        host.put(f)
        val first = f.binding
        assertSame(first.root, f.requireView())
        host.supportFragmentManager.beginTransaction().detach(f).commitNow()
        host.supportFragmentManager.beginTransaction().attach(f).commitNow()
        // Reattaching created a new binding whose root is the new view, and init ran again, for 2
        // calls in all.
        assertNotSame(first, f.binding)
        assertSame(f.binding.root, f.requireView())
        assertEquals(2, f.inits)
    }
}
