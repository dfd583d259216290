/*
 * Keeps the login token, its expiry time and the user id in one private SharedPreferences file.
 * init must run first. Until then every save is dropped, reads return null or 0, and isLoggedIn is
 * false.
 */
package com.dalreto.reader.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * 授权信息的本地存储（access_token / expire_at / user_id）
 */
object TokenManager {

    private const val PREF_NAME = "reader_token"
    private const val KEY_ACCESS_TOKEN = "access_token"
    private const val KEY_EXPIRE_AT = "expire_at"
    private const val KEY_USER_ID = "user_id"

    private var sharedPreferences: SharedPreferences? = null

    fun init(context: Context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    /**
     * 保存登录信息
     * @param accessToken 登录换取的token
     * @param expireAt 过期时间（毫秒时间戳）
     * @param userId 用户ID
     */
    fun saveLoginInfo(accessToken: String, expireAt: Long, userId: String) {
        sharedPreferences?.edit()?.apply {
            putString(KEY_ACCESS_TOKEN, accessToken)
            putLong(KEY_EXPIRE_AT, expireAt)
            putString(KEY_USER_ID, userId)
            // apply writes to disk in the background, so the values can be read at once but may be
            // lost if the process dies first.
            apply()
        }
    }

    /**
     * 获取token
     */
    fun getAccessToken(): String? {
        return sharedPreferences?.getString(KEY_ACCESS_TOKEN, null)
    }

    /**
     * 获取用户ID
     */
    fun getUserId(): String? {
        return sharedPreferences?.getString(KEY_USER_ID, null)
    }

    /**
     * 获取token过期时间
     */
    fun getExpireAt(): Long {
        return sharedPreferences?.getLong(KEY_EXPIRE_AT, 0L) ?: 0L
    }


    /**
     * 检查token是否过期
     */
    fun isTokenExpired(): Boolean {
        val expireAt = getExpireAt()
        // An expiry of 0, the default when none is stored, never counts as expired. With expireAt
        // 1000 and a current time of 2000, it does.
        return expireAt > 0 && System.currentTimeMillis() > expireAt
    }

    /**
     * 判断是否已登录
     */
    fun isLoggedIn(): Boolean {
        // A non-blank token with no stored expiry therefore counts as logged in.
        return !getAccessToken().isNullOrBlank() && !isTokenExpired()
    }

    /**
     * 清除登录信息
     */
    fun clearLoginInfo() {
        // clear empties the whole preference file, not only these three keys.
        sharedPreferences?.edit()?.clear()?.apply()
    }
}
