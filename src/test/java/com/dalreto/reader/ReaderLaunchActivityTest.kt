package com.dalreto.reader

import android.widget.Button
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import com.dalreto.reader.main.MainActivity
import com.dalreto.reader.utils.TokenManager
import com.dalreto.reader.viewmodel.LaunchViewModel
import com.zalratec.core.activity.ReaderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The launch screen's auto-login and its two buttons. */
@RunWith(RobolectricTestRunner::class)
class ReaderLaunchActivityTest {

    @Before
    fun setUp() {
        TokenManager.clearLoginInfo()
    }

    private val texts = mutableListOf<String>()

    /** Starts the screen, noting every label its start button shows from onStart on. */
    private fun launch(): ReaderLaunchActivity {
        texts.clear()
        val controller = Robolectric.buildActivity(ReaderLaunchActivity::class.java).create()
        controller.get().start.doAfterTextChanged { texts += it.toString() }
        return controller.start().postCreate(null).resume().visible().get()
    }

    private val ReaderLaunchActivity.start get() = findViewById<Button>(R.id.btn_start_reader)

    @Test
    fun autoLoginShowsLoadingThenStartOpensMainAndTestOpensTheDemoBook() {
        val activity = launch()
        // A login that ends before onStart shows only its result (LiveData keeps the latest state).
        waitUntil("login") { activity.start.isEnabled && texts.lastOrNull() == "开始阅读" }
        assertTrue(TokenManager.isLoggedIn())
        // While a login runs the button is relabelled and disabled. The local server may answer
        // before autoLogin returns, so the button is read as LOADING reaches observers (the
        // screen's observer came first).
        val viewModel = ViewModelProvider(activity)[LaunchViewModel::class.java]
        var whileLoading: Pair<String, Boolean>? = null
        viewModel.loginState.observeForever {
            if (it == LaunchViewModel.LoginState.LOADING) {
                whileLoading = activity.start.text.toString() to activity.start.isEnabled
            }
        }
        TokenManager.clearLoginInfo()
        viewModel.autoLogin()
        assertEquals("登录中..." to false, whileLoading)
        waitUntil("second login") { activity.start.isEnabled && TokenManager.isLoggedIn() }
        assertEquals("开始阅读", activity.start.text.toString())

        activity.start.performClick()
        assertEquals(MainActivity::class.java.name, nextStarted()?.component?.className)
        assertTrue(activity.isFinishing)

        launch().findViewById<Button>(R.id.btn_test_features).performClick()
        val reader = nextStarted()!!
        assertEquals(ReaderActivity::class.java.name, reader.component?.className)
        assertTrue("demo_book_doupo" in reader.extraValues())
    }

    @Test
    fun storedTokenIsReusedUntilItExpires() {
        TokenManager.saveLoginInfo("kept", System.currentTimeMillis() + 60_000, "u0")
        val fresh = launch()
        assertEquals(listOf("开始阅读"), texts)
        assertTrue(fresh.start.isEnabled)
        assertEquals("kept", TokenManager.getAccessToken())

        TokenManager.saveLoginInfo("old", System.currentTimeMillis() - 1, "u0")
        val expired = launch()
        waitUntil("new login") { expired.start.isEnabled && TokenManager.isLoggedIn() }
        assertNotEquals("old", TokenManager.getAccessToken())
    }
}
