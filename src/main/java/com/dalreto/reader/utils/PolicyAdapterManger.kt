/*
 * Turns agreement titles inside a text into coloured links that can be tapped. setPolicy searches
 * the text for each keyword in privacyModels and wraps every match in a TextClickSpan. It then
 * installs LinkMovementMethod so that taps reach the spans. Tapping a URL-type span calls
 * enterPrivacy, which opens WebViewActivity with the model's value and keyword. The extension form
 * picks the link colour or the main text colour from the highLight flag.
 */
package com.dalreto.reader.utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.quaranor.library.ui.WebViewActivity
import com.dalreto.base.BaseAppManager
import com.dalreto.base.utils.extension.getResColor
import com.dalreto.reader.R
import java.util.regex.Pattern

const val 用户协议: String = "https://docs.example/terms/user.html"
const val 隐私协议: String = "https://docs.example/terms/privacy.html"

@JvmField
val USER_PRIVACY: PrivacyModel = PrivacyModel("用户协议", "《用户协议》", 用户协议, PrivacyModel.CLICK_TYPE_URL)


//app收集的用户信息清单
@JvmField
val APP_COLLECT_USER_LIST: PrivacyModel = PrivacyModel(
    "个人信息收集清单",
    "《个人信息收集清单》",
    "/v1/client/h5/android/collection_checklist",
    PrivacyModel.CLICK_TYPE_URL
)


val USER_SERVER_PRIVACY: PrivacyModel = PrivacyModel(
    "用户服务协议",
    "《用户服务协议》",
    "/v1/client/h5/android/privacy",
    PrivacyModel.CLICK_TYPE_URL
)

@JvmField
val PRIVACY_POLICY: PrivacyModel = PrivacyModel("隐私政策协议", "《隐私政策》", 隐私协议, PrivacyModel.CLICK_TYPE_URL)

val VIP_SERVER_POLICY: PrivacyModel = PrivacyModel(
    "会员服务协议",
    "《会员服务协议》",
    "/v1/client/h5/android/vip/policy",
    PrivacyModel.CLICK_TYPE_URL
)

val VIP_RENEW_POLICY: PrivacyModel = PrivacyModel(
    "会员续费协议",
    "《会员续费协议》",
    "/v1/client/h5/android/renewal/policy",
    PrivacyModel.CLICK_TYPE_URL
)

/**
 * setPolicy only searches for the models in this array; a keyword missing from it stays plain
 * text.
 */
private var privacyModels = arrayOf(
    USER_PRIVACY,
    USER_SERVER_PRIVACY,
    PRIVACY_POLICY,
    VIP_RENEW_POLICY,
    VIP_SERVER_POLICY,
)

/**
 * Both colours are resolved once, when this file's top-level properties are first initialized, so
 * BaseAppManager must hold the application by then.
 */
private val light: Int = BaseAppManager.getInstance().getApplication().getResColor(R.color.link_txt)
private val gray: Int = BaseAppManager.getInstance().getApplication().getResColor(R.color.main_txt)

/**
 * 设置协议关键字高亮、点击跳转
 */
fun TextView?.setPolicy(text: String?, highLight: Boolean = true) {
    setPolicy(this, text, if (highLight) light else gray)
}

fun setPolicy(tv: TextView?, text: String?, color: Int) {
    val spanned = SpannableStringBuilder(text)
    for (model in privacyModels) {
        // The keyword is compiled as a regex; the 《》 brackets are ordinary characters, so each
        // keyword matches only itself.
        val pattern = Pattern.compile(model.keyword)
        val matcher = pattern.matcher(spanned)
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            // Every model in privacyModels has CLICK_TYPE_URL, so all of them take the else
            // branch.
            if (model.type == PrivacyModel.CLICK_TYPE_EVENT) {
                spanned.setSpan(
                    TextClickSpan(model, color) {},
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                spanned.setSpan(TextClickSpan(model, color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
    tv?.text = spanned
    // Without this movement method, taps on a ClickableSpan are not delivered.
    tv?.movementMethod = LinkMovementMethod.getInstance()
}


fun enterPrivacy(context: Context, privacyModel: PrivacyModel) {
    try {
        WebViewActivity.startMethod(context, privacyModel.value, privacyModel.keyword)
    } catch (e: Exception) {
        e.printStackTrace()
    }

}
