/*
 * Decides at launch whether the user is logged in, publishing LOADING, SUCCESS or FAILED through
 * loginState and a failure message through error. A stored login goes straight to SUCCESS with no
 * call; otherwise the repository login runs in viewModelScope, which is cancelled when the
 * ViewModel is cleared.
 */
package com.dalreto.reader.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalreto.reader.data.repository.UserRepository
import kotlinx.coroutines.launch

class LaunchViewModel : ViewModel() {

    private val userRepository = UserRepository()

    // 自动登录状态
    enum class LoginState {
        LOADING,
        SUCCESS,
        FAILED
    }

    private val _loginState = MutableLiveData<LoginState>()
    val loginState: LiveData<LoginState> = _loginState

    // 错误信息
    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error

    /**
     * 自动登录
     */
    fun autoLogin() {
        // 检查本地是否已有用户信息
        if (userRepository.isLoggedIn()) {
            // Set synchronously, so observers see SUCCESS without ever passing through LOADING.
            _loginState.value = LoginState.SUCCESS
            return
        }

        _loginState.value = LoginState.LOADING

        viewModelScope.launch {
            val result = userRepository.login()
            result.onSuccess {
                _loginState.value = LoginState.SUCCESS
            }.onFailure { e ->
                _error.value = e.message ?: "登录失败"
                // Set after error, so an observer reacting to FAILED can already read the message.
                _loginState.value = LoginState.FAILED
            }
        }
    }
}
