/*
 * Checks the launcher path: the manifest's launcher activity, the consent dialog on first launch
 * with its agree, reject and link actions, and the timed jump to MainActivity once consent is
 * stored. launch() writes the consent flag to SpUtils under agreedKey before building the activity
 * from the resolved launcher intent, so SplashActivity sees the flag while it is created.
 * TokenManager is cleared before each test, so every login check observes a new login.
 */
package com.dalreto.reader

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import com.dalreto.base.BaseAppManager
import com.dalreto.base.utils.SpUtils
import com.dalreto.reader.main.MainActivity
import com.dalreto.reader.splash.SplashActivity
import com.dalreto.reader.utils.PRIVACY_POLICY
import com.dalreto.reader.utils.TokenManager
import com.dalreto.reader.utils.USER_PRIVACY
import com.dalreto.sys_files.splash.PolicyDialog
import com.quaranor.library.ui.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.security.Permission
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.Logger
import okhttp3.OkHttpClient

/** The launcher screen, the consent dialog and login. */
@RunWith(RobolectricTestRunner::class)
class SplashFlowTest {

    /**
     * Preference key for the consent flag; tests write it before launch and read it back after the
     * dialog's buttons.
     */
    private val agreedKey = "key_privacy_policy_agreed"

    @Before
    fun setUp() {
        TokenManager.clearLoginInfo()
    }

    /** The manifest's launcher: ACTION_MAIN + CATEGORY_LAUNCHER resolved by the package manager. */
    private fun launcher(): Intent {
        val app = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // resolveActivity returns null when no activity matches, so the !! fails the test if the
        // manifest declares no launcher.
        val info = app.packageManager.resolveActivity(main, 0)!!.activityInfo
        return main.setClassName(info.packageName, info.name)
    }

    /** Starts the app as its launcher does. */
    private fun launch(agreed: Boolean): SplashActivity {
        SpUtils.putBoolean(agreedKey, agreed)
        val intent = launcher()
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get() as SplashActivity
    }

    /**
     * Fails unless the latest dialog is a PolicyDialog that is still showing.
     */
    private fun policyDialog() = (ShadowDialog.getLatestDialog() as PolicyDialog).also { assertTrue(it.isShowing) }

    @Test
    fun startSetsUpTheApplicationAndShowsTheSplash() {
        assertEquals(SplashActivity::class.java.name, launcher().component?.className)
        val activity = launch(agreed = false)
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is ReaderApplication)
        // Starting the app must also register the same application object with BaseAppManager.
        assertSame(app, BaseAppManager.getInstance().getApplication())
        with(activity.binding) {
            assertEquals(app.getString(R.string.app_name), tvAppName.text.toString())
            assertTrue(tvSlogan.text.isNotBlank())
            assertEquals("版本 1.0", tvVersion.text.toString())
        }
    }

    @Test
    fun firstLaunchAgreeStoresConsentLogsInAndOpensMain() {
        // OkHttp's log on the JVM, opened to INFO; this build is not debuggable, so no body (with
        // the token) is logged.
        val logged = mutableListOf<String>()
        // The level is lowered to INFO and a handler attached, so every record from this logger is
        // collected; both are undone in finally, which keeps the change out of other tests.
        val okhttpLog = Logger.getLogger(OkHttpClient::class.java.name).apply { level = Level.INFO }
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { logged += record.message }
            override fun flush() {}
            override fun close() {}
        }
        okhttpLog.addHandler(handler)
        try {
            val activity = launch(agreed = false)
            policyDialog().binding.btnAgree.performClick()
            assertTrue(SpUtils.getBoolean(agreedKey))
            assertTrue(activity.isFinishing)
            assertEquals(MainActivity::class.java.name, nextStarted()?.component?.className)
            // Login runs on real threads after the dialog closes, so it is polled for.
            waitUntil("login") { TokenManager.isLoggedIn() }
        } finally {
            okhttpLog.removeHandler(handler)
            okhttpLog.level = null
        }
        val token = TokenManager.getAccessToken()!!
        // Fails, printing the collected messages, if any log line contains the access token.
        assertTrue(logged.toString(), logged.none { token in it })
    }

    @Test
    fun firstLaunchRejectShowsToastAndExits() {
        launch(agreed = false)
        val dialog = policyDialog()
        // The installed SecurityManager vetoes System.exit by recording the status and throwing,
        // so the reject path cannot end the test JVM. checkPermission allows everything else, and
        // the previous manager is restored in finally.
        val previous = System.getSecurityManager()
        var exitStatus: Int? = null
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) {
                exitStatus = status
                throw SecurityException("exit")
            }
        })
        try {
            dialog.binding.btnReject.performClick()
            // Advances the fake clock two seconds so an exit scheduled after the toast runs inside
            // the try; the SecurityException it raises is swallowed.
            idle(2000)
        } catch (e: SecurityException) {
        } finally {
            System.setSecurityManager(previous)
        }
        // Rejecting must exit with status 0 after the toast and leave consent unstored.
        assertEquals(0, exitStatus)
        assertEquals("不同意", ShadowToast.getTextOfLatestToast())
        assertFalse(SpUtils.getBoolean(agreedKey))
    }

    @Test
    fun policyTextLinksOpenTheirPages() {
        launch(agreed = false)
        val content = policyDialog().binding.tvContent
        val text = content.text as Spanned
        for (model in listOf(USER_PRIVACY, PRIVACY_POLICY)) {
            // Each link span covers its keyword's text; single() requires exactly one
            // ClickableSpan over it.
            val start = text.indexOf(model.keyword)
            assertTrue(model.keyword, start >= 0)
            text.getSpans(start, start + model.keyword.length, ClickableSpan::class.java).single().onClick(content)
            val intent = nextStarted()!!
            assertEquals(WebViewActivity::class.java.name, intent.component?.className)
            assertEquals(listOf(model.value, model.keyword), listOf(intent.getStringExtra("url"), intent.getStringExtra("title")))
        }
    }

    @Test
    fun laterLaunchLogsInAtOnceAndOpensMainAfterTheDelay() {
        val activity = launch(agreed = true)
        // With consent already stored, no dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog())
        waitUntil("login") { TokenManager.isLoggedIn() }
        // Login has finished but nothing has started yet: MainActivity waits for the splash delay,
        // which idle(1500) then lets pass on the fake clock.
        assertNull(nextStarted())
        idle(1500)
        assertEquals(MainActivity::class.java.name, nextStarted()?.component?.className)
        assertTrue(activity.isFinishing)
    }
}
