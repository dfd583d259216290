package com.dalreto.reader.utils

class PrivacyModel(
    /** 协议标题（如用户协议、隐私政策） */
    var title: String,
    /** 需要在 [TextView] 中高亮、可点击的关键字（通常与《…》文案一致） */
    var keyword: String,
    /** 点击后打开的地址 */
    var value: String,
    /** 点击行为：[CLICK_TYPE_URL] 打开链接；[CLICK_TYPE_EVENT] 走自定义回调 */
    var type: Int
) {
    /**
     * Must match TextClickSpan's constants of the same names.
     */
    companion object {
        const val CLICK_TYPE_URL = 0
        const val CLICK_TYPE_EVENT = 1
    }
}
