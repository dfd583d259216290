/*
 * Fills the profile screen: two rows open documents through enterPrivacy, and a text view shows
 * this app's own version name.
 */
package com.dalreto.reader.main.tab

import android.content.pm.PackageManager
import android.os.Bundle
import com.dalreto.base.ui.base.fragment.BaseBindingFragment
import com.dalreto.reader.databinding.FragmentProfileBinding
import com.dalreto.reader.utils.PRIVACY_POLICY
import com.dalreto.reader.utils.USER_PRIVACY
import com.dalreto.reader.utils.enterPrivacy

class ProfileFragment :
    BaseBindingFragment<FragmentProfileBinding>(FragmentProfileBinding::inflate) {

    override fun initForSave(savedInstanceState: Bundle?) {
        setupClickListeners()
        setupVersionInfo()
    }

    private fun setupClickListeners() {

        // Both rows call the same helper, and only the constant passed in selects which document
        // opens.
        binding.layoutPrivacyPolicy.setOnClickListener {
            enterPrivacy(requireContext(), PRIVACY_POLICY)
        }

        binding.layoutUserAgreement.setOnClickListener {
            enterPrivacy(requireContext(), USER_PRIVACY)
        }
    }

    private fun setupVersionInfo() {
        try {
            val packageInfo = requireContext().packageManager
                .getPackageInfo(requireContext().packageName, 0)
            // A versionName of 2.3 is shown as v2.3.
            binding.tvVersionName.text = "v${packageInfo.versionName}"
        } catch (e: PackageManager.NameNotFoundException) {
            // If looking up this package fails, a fixed v1.0.0 is shown rather than leaving the
            // label unset.
            binding.tvVersionName.text = "v1.0.0"
        }
    }
}
