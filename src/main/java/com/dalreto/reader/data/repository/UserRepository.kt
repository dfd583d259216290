/*
 * Logs in through the shared API service and keeps session state in TokenManager, which the other
 * two methods only read or clear. login runs the same status, envelope and payload checks as the
 * novel calls. It saves the token, expiry and user id only after all three pass, so a failed login
 * leaves stored info untouched.
 */
package com.dalreto.reader.data.repository

import com.dalreto.reader.data.api.NetworkConfig
import com.dalreto.reader.data.model.LoginRequest
import com.dalreto.reader.data.model.LoginResponse
import com.dalreto.reader.utils.TokenManager

/**
 * 用户仓库类
 */
class UserRepository {
    private val apiService = NetworkConfig.apiService

    /**
     * 用户登录
     */
    suspend fun login(): Result<LoginResponse> {
        return try {
            // The request is built from its default values only, since login takes no parameters.
            val request = LoginRequest()
            val response = apiService.login(request)
            if (response.isSuccessful) {
                val baseResponse = response.body()
                if (baseResponse != null && baseResponse.isSuccess()) {
                    val loginResponse = baseResponse.data
                    if (loginResponse != null) {
                        // 保存登录信息
                        TokenManager.saveLoginInfo(
                            loginResponse.accessToken,
                            loginResponse.expireAt,
                            loginResponse.userId
                        )
                        // Success is returned only after the save; if saving throws, the catch
                        // below turns it into a failure.
                        Result.success(loginResponse)
                    } else {
                        Result.failure(Exception("登录数据为空"))
                    }
                } else {
                    Result.failure(Exception(baseResponse?.message ?: "登录失败"))
                }
            } else {
                Result.failure(Exception("网络请求失败：${response.code()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * 检查是否已登录
     */
    fun isLoggedIn(): Boolean {
        return TokenManager.isLoggedIn()
    }

    /**
     * 退出登录
     */
    fun logout() {
        TokenManager.clearLoginInfo()
    }
}
