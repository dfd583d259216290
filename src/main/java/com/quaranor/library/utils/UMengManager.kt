/*
 * Wraps the UMeng SDK using the application from BaseAppManager: init configures it with a key and
 * channel, the OAID can be fetched by callback or by suspending, and events and the signed-in user
 * are reported through MobclickAgent.
 */
package com.quaranor.library.utils

import android.util.Log
import com.dalreto.base.BaseAppManager
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.listener.OnGetOaidListener
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException

object UMengManager {

    /**
     * 初始化UMeng
     */
    fun init(appKey: String,channel:String) {
        UMConfigure.init(
            BaseAppManager.getInstance().application, appKey,
            channel,UMConfigure.DEVICE_TYPE_PHONE,null
        )
        // Logging is enabled unconditionally and page views are collected automatically.
        UMConfigure.setLogEnabled(true) // 设置日志
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

    fun getOaidByUMeng(callback: (String) -> Unit) {
            UMConfigure.getOaid(BaseAppManager.getInstance().application) { oaid ->
                Log.i("mob","oaid"+oaid)
                // A null OAID is passed on as an empty string.
                callback(oaid ?: "")
            }
    }

    suspend fun getOaidSynchronously(): String? {
        return suspendCancellableCoroutine { continuation ->
            try {
                UMConfigure.getOaid(BaseAppManager.getInstance().application, object : OnGetOaidListener {
                    override fun onGetOaid(oaid: String?) {
                        // Unlike getOaidByUMeng, a null OAID is returned as null; no cancellation
                        // handler is given.
                        continuation.resume(oaid, null)
                    }
                })
            } catch (e: Exception) {
                // Only exceptions thrown by the getOaid call itself reach here.
                continuation.resumeWithException(e)
            }
        }
    }

    /**
     * 设置用户登录ID
     */
    fun setUserId(userID:String) {
        // Signs in under the fixed provider "default".
        MobclickAgent.onProfileSignIn("default", userID);
    }

    fun onEvent(eventId:String,params:Map<String,String>){
        if (params.isNotEmpty()) {
            MobclickAgent.onEvent(BaseAppManager.getInstance().application, eventId, params.toMutableMap())
        }else{
            MobclickAgent.onEvent(BaseAppManager.getInstance().application, eventId)
        }
    }
    /**
     * 统计事件
     */
    fun onEvent(eventId: String, vararg pair: Pair<String, String>) {
        if (pair.isNotEmpty()) {
            // mapOf keeps the last value for a repeated key, so ("a","1") and ("a","2") send a=2.
            MobclickAgent.onEvent(BaseAppManager.getInstance().application, eventId, mapOf(*pair).toMutableMap())
        } else {
            MobclickAgent.onEvent(BaseAppManager.getInstance().application, eventId)
        }
    }

}
