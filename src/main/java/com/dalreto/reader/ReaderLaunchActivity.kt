/*
 * Launch screen. It builds its views and ViewModel, wires the buttons, observes login state and
 * errors, then starts auto-login. While login is loading, the start button is disabled and
 * relabelled. Once login succeeds or fails it leads to MainActivity. A second button opens
 * ReaderActivity on a fixed demo book.
 */
package com.dalreto.reader

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.dalreto.reader.main.MainActivity
import com.dalreto.reader.viewmodel.LaunchViewModel
import com.zalratec.core.activity.ReaderActivity

/**
 * 阅读器启动Activity
 */
class ReaderLaunchActivity : AppCompatActivity() {
    
    private lateinit var viewModel: LaunchViewModel
    private lateinit var btnStartReader: Button
    private lateinit var btnTestFeatures: Button
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reader_launch)
        
        // Order matters here: the lateinit fields set by initViewModel and initViews are read by
        // setupButtons and observeData, and reading them earlier throws
        // UninitializedPropertyAccessException.
        initViewModel()
        initViews()
        setupButtons()
        observeData()
        
        // 自动登录
        viewModel.autoLogin()
    }
    
    private fun initViewModel() {
        // The ViewModel is scoped to this activity, so the same instance survives configuration
        // changes.
        viewModel = ViewModelProvider(this)[LaunchViewModel::class.java]
    }
    
    private fun initViews() {
        btnStartReader = findViewById(R.id.btn_start_reader)
        btnTestFeatures = findViewById(R.id.btn_test_features)
    }
    
    private fun setupButtons() {
        btnStartReader.setOnClickListener {
            // 启动主Activity
            navigateToMainActivity()
        }
        
        // Opens the reader directly with a hard-coded demo book id and title, bypassing login.
        btnTestFeatures.setOnClickListener {
            // 启动阅读器Activity，打开示例书籍
            ReaderActivity.start(
                this@ReaderLaunchActivity,
                bookId = "demo_book_doupo",
                bookTitle = "斗破苍穹"
            )
        }
    }
    
    private fun observeData() {
        // 监听登录状态
        viewModel.loginState.observe(this) { state ->
            when (state) {
                LaunchViewModel.LoginState.LOADING -> {
                    showLoading(true)
                }
                // Success and failure both end the loading state, which leaves the start button
                // usable either way.
                LaunchViewModel.LoginState.SUCCESS -> {
                    showLoading(false)
                    btnStartReader.isEnabled = true
                }
                LaunchViewModel.LoginState.FAILED -> {
                    showLoading(false)
                    btnStartReader.isEnabled = true
                }
                else -> {
                }
            }
        }
        
        // 监听错误信息
        viewModel.error.observe(this) { errorMessage ->
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
        }
    }
    
    /**
     * Loading shows a logging-in label and disables the button. Otherwise the start label is
     * restored and the button is enabled.
     */
    private fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            btnStartReader.text = "登录中..."
            btnStartReader.isEnabled = false
        } else {
            btnStartReader.text = "开始阅读"
            btnStartReader.isEnabled = true
        }
    }
    
    private fun navigateToMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        // Finishing removes the launch screen from the back stack, so Back from MainActivity does
        // not return here.
        finish()
    }
}
