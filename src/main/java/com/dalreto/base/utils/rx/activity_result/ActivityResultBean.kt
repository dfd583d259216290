/*
 * Carries one activity result: request code, result code and optional intent.
 */
package com.dalreto.base.utils.rx.activity_result

import android.content.Intent

data class ActivityResultBean(val requestCode: Int, val resultCode: Int, val data: Intent?)
