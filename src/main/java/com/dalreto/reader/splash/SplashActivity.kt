/*
 * Shows the splash screen and only lets the user into MainActivity once a stored privacy-consent
 * flag is set. On first run PolicyDialog asks for consent. Agreeing saves the flag and moves on at
 * once, while declining closes the screen and later the process. On later runs the jump is posted
 * to handler after SPLASH_DELAY, and onDestroy clears that handler so a screen left early never
 * opens MainActivity. login is started from initForSave and again inside navigateToNextScreen.
 */
package com.dalreto.reader.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import com.quaranor.library.utils.StatusBarUtil
import com.dalreto.base.ui.base.activity.BaseBindingActivity
import com.dalreto.base.utils.SpUtils
import com.dalreto.reader.data.repository.UserRepository
import com.dalreto.reader.databinding.ActivitySplashBinding
import com.dalreto.reader.main.MainActivity
import com.dalreto.sys_files.splash.PolicyDialog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 启动页 - 处理隐私协议确认后跳转到首页
 */
class SplashActivity : BaseBindingActivity<ActivitySplashBinding>(ActivitySplashBinding::inflate) {

    private val userRepository = UserRepository()

    // Holds the delayed jump, which is dropped if the user leaves the splash screen first.
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        private const val SPLASH_DELAY = 1500L  // 延迟1.5秒跳转
    }

    override fun initForSave(savedInstanceState: Bundle?) {

        // 设置全屏及状态栏样式
        setupStatusBar()
        // 显示版本号
        binding.tvVersion.text = getString(com.quaranor.library.R.string.version_format, "1.0")
        // The same preference key is written on consent and reread in navigateToNextScreen, so all
        // three uses must stay in step.
        var agree = SpUtils.getBoolean("key_privacy_policy_agreed", false)
        if (agree.not()) {
            val policyDailog = PolicyDialog(bActivity) {
                if (it) {
                    SpUtils.putBoolean("key_privacy_policy_agreed", true)
                    navigateToNextScreen()
                } else {
                    Toast.makeText(bActivity, "不同意", Toast.LENGTH_SHORT).show()
                    // The process ends once the short toast has shown.
                    Handler(Looper.getMainLooper()).postDelayed({ System.exit(0) }, 2000)
                    // finish closes this screen right away, yet the posted exit still runs because
                    // it sits on a fresh Handler that onDestroy does not clear.
                    finish()
                }
            }
            policyDailog.show()
        } else {
            // 延迟跳转到首页
            handler.postDelayed({
                navigateToNextScreen()
            }, SPLASH_DELAY)
            login()
        }
    }

    override fun onDestroy() {
        // A null token removes every pending runnable and message on this handler, including the
        // delayed jump.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun login() {
        GlobalScope.launch {
            val result = userRepository.login()
            result.onSuccess {

            }.onFailure {

            }
        }
    }

    private fun setupStatusBar() {
        StatusBarUtil.setFullScreen(this)
        StatusBarUtil.setDarkStatusBar(this)
        // These flags let the layout extend behind the status and navigation bars.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }

    /**
     * 跳转到下一个界面
     */
    private fun navigateToNextScreen() {
        login()
        // The flag is read again here, so the jump happens only after consent is stored; on the
        // consent path it was saved just before this call.
        if (SpUtils.getBoolean("key_privacy_policy_agreed", false)) {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
    }
}
