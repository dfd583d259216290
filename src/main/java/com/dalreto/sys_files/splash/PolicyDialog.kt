/*
 * Shows a privacy-policy dialog at 90% of the width whose agree and reject buttons pass true or
 * false to the optional callback and then close it. Touching outside and Back cannot cancel it, so
 * only these buttons dismiss it.
 */
package com.dalreto.sys_files.splash

import android.content.Context
import android.os.Bundle
import com.dalreto.base.ui.base.dialog.BaseBindingDialog
import com.dalreto.base.utils.extension.click
import com.dalreto.reader.R
import com.dalreto.reader.databinding.DialogPrivacyPolicyBinding
import com.dalreto.reader.utils.setPolicy

class PolicyDialog (
    context: Context,
    private val onPrivacyClickListener: ((Boolean) -> Unit)? = null
): BaseBindingDialog<DialogPrivacyPolicyBinding>(
    context,
    DialogPrivacyPolicyBinding::inflate
) {
    override fun getLayoutId(): Int = layoutId

    private var layoutId = 0

    override fun getWidthRate(): Float = 0.9f

    override fun init(savedInstanceState: Bundle?) {
        binding.btnAgree.click {
            // The callback runs before dismiss, so the answer arrives while the dialog is still
            // showing.
            onPrivacyClickListener?.invoke(true)
            dismiss()
        }
        binding.btnReject.click {
            onPrivacyClickListener?.invoke(false)
            dismiss()
        }
        binding.tvContent.setPolicy(context.resources.getString(R.string.privacy_policy_title), false)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
