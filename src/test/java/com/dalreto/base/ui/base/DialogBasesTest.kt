/*
 * Robolectric tests for the dialog bases. A bare AppCompatActivity serves as the context and
 * fragment manager. Each subclass overrides just enough for one check: the content view, the
 * window attributes taken from the overrides, disposal on dismiss, binding readiness in init, an
 * MVVM dialog backed by TestBinding, and a DialogFragment's arguments and window settings.
 */
package com.dalreto.base.ui.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.dalreto.base.ui.TestBinding
import com.dalreto.base.ui.base.dialog.BaseBindingDialog
import com.dalreto.base.ui.base.dialog.BaseDialogFragment
import com.dalreto.base.ui.base.dialog.BaseLibDialog
import com.dalreto.base.ui.base.dialog.BaseMvvmDialog
import com.dalreto.base.ui.idle
import com.dalreto.base.ui.start
import com.dalreto.base.ui.widget.shape.ShapeTextView
import com.dalreto.reader.R
import com.dalreto.reader.databinding.DialogPrivacyPolicyBinding
import io.reactivex.disposables.Disposables
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.dalreto.base.R as BaseR

/** The dialog bases. */
@RunWith(RobolectricTestRunner::class)
class DialogBasesTest {
    class Host : AppCompatActivity()

    /**
     * Each override returns a value distinct from a plain dialog's, so the window test can tell it
     * was applied.
     */
    class LibDialog(context: Context) : BaseLibDialog(context) {
        var inited = false
        override fun getLayoutId() = R.layout.activity_reader_launch
        override fun getGravity() = Gravity.BOTTOM
        override fun getWidth() = 300
        override fun getDimAmount() = 0.3f
        override fun init(savedInstanceState: Bundle?) { inited = true }
    }

    class PolicyDialog(context: Context) : BaseBindingDialog<DialogPrivacyPolicyBinding>(context, DialogPrivacyPolicyBinding::inflate) {
        var agreeAtInit: View? = null
        override fun init(savedInstanceState: Bundle?) { agreeAtInit = binding.btnAgree }
    }

    class MvvmDialog(context: Context) : BaseMvvmDialog<TestBinding>(context) {
        override fun getLayoutId() = TestBinding.LAYOUT
        override fun init(savedInstanceState: Bundle?) {}
    }

    class PolicyFragment : BaseDialogFragment<DialogPrivacyPolicyBinding>(DialogPrivacyPolicyBinding::inflate) {
        var args: Bundle? = null
        override fun getGravity() = Gravity.TOP
        override fun getHeight() = 500
        override fun initForSave(bundle: Bundle?) { args = bundle }
    }

    private fun Dialog.content() = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    @Test
    fun libDialogSetsContentAndWindowAndClearsRequestsOnDismiss() {
        val d = LibDialog(start(Host::class.java))
        d.show()
        // show is what runs init.
        assertTrue(d.inited)
        assertNotNull(d.findViewById<View>(R.id.btn_start_reader))
        val lp = d.window!!.attributes
        assertEquals(Gravity.BOTTOM, lp.gravity)
        assertEquals(300, lp.width)
        assertEquals(0.3f, lp.dimAmount, 0f)
        // LibDialog does not override the animation, so this style comes from the base.
        assertEquals(BaseR.style.AnimScale, lp.windowAnimations)
        val request = Disposables.empty()
        d.addReqDisposable(request)
        d.dismiss()
        assertFalse(d.isShowing)
        // Dismissing disposes requests registered on the dialog.
        assertTrue(request.isDisposed)
    }

    @Test
    fun bindingAndMvvmDialogsShowTheirBindings() {
        val host = start(Host::class.java)
        val policy = PolicyDialog(host).apply { show() }
        // The agree button in the privacy-policy layout inflates as a ShapeTextView.
        assertTrue(policy.binding.btnAgree is ShapeTextView)
        assertSame(policy.binding.btnAgree, policy.agreeAtInit)
        assertSame(policy.binding.root, policy.content())
        // Must run before the MVVM dialog is shown, so its layout maps to TestBinding.
        TestBinding.install()
        val mvvm = MvvmDialog(host).apply { show() }
        assertSame(mvvm.binding.root, mvvm.content())
    }

    @Test
    fun dialogFragmentShowsBindingWithArgumentsAndWindowSettings() {
        val host = start(Host::class.java)
        val f = PolicyFragment().apply { arguments = bundleOf("k" to 1) }
        f.show(host.supportFragmentManager, "policy")
        // show commits the fragment transaction asynchronously, and idle runs it so the dialog
        // exists.
        idle()
        val dialog = f.dialog!!
        assertTrue(dialog.isShowing)
        // initForSave received the fragment's arguments bundle, not null.
        assertEquals(1, f.args!!.getInt("k"))
        assertNotNull(dialog.findViewById<View>(R.id.btn_agree))
        assertEquals(Gravity.TOP, dialog.window!!.attributes.gravity)
        assertEquals(500, dialog.window!!.attributes.height)
    }
}
