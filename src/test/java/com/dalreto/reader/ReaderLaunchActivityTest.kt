package com.dalreto.reader

import android.widget.Button
import androidx.core.widget.doAfterTextChanged
import com.dalreto.reader.main.MainActivity
import com.dalreto.reader.utils.TokenManager
import com.zalratec.core.activity.ReaderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A5: the launch screen's auto-login and its two buttons. */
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
        waitUntil("login") { activity.start.isEnabled && texts.size == 2 }
        assertEquals(listOf("登录中...", "开始阅读"), texts)
        assertTrue(TokenManager.isLoggedIn())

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
        waitUntil("new login") { expired.start.isEnabled && texts.size == 2 }
        assertEquals(listOf("登录中...", "开始阅读"), texts)
        assertNotEquals("old", TokenManager.getAccessToken())
        assertTrue(TokenManager.isLoggedIn())
    }
}
