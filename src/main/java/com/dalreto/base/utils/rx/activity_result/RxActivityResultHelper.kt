package com.dalreto.base.utils.rx.activity_result

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

/**
 * Starts activities for result through a headless fragment and exposes the result as an [Observable].
 */
open class RxActivityResultHelper(val activity: FragmentActivity) {
    private val TAG = "RxActivityResultHelper"
    /**
     * Reuses a fragment already added under TAG, so all helpers on one activity share one fragment
     * and subject.
     */
    private val mRxPermissionsFragment: ActivityResultFragment = getRxPermissionsFragment(activity)


    private fun getRxPermissionsFragment(activity: FragmentActivity): ActivityResultFragment {

        var rxPermissionsFragment =
            findRxPermissionsFragment(activity)
        if (rxPermissionsFragment == null) {
            rxPermissionsFragment = ActivityResultFragment()
            val fragmentManager = activity.supportFragmentManager
            fragmentManager
                .beginTransaction()
                .add(rxPermissionsFragment, TAG)
                .commitAllowingStateLoss()
            // Runs the add now, so the fragment is attached before startActivityForResult and can
            // be found by tag.
            fragmentManager.executePendingTransactions()
        }
        return rxPermissionsFragment!!
    }


    private fun findRxPermissionsFragment(activity: FragmentActivity): ActivityResultFragment? {
        return activity.supportFragmentManager.findFragmentByTag(TAG) as? ActivityResultFragment
    }

    fun startActivityForResult(requestCode: Int, intent: Intent): Observable<ActivityResultBean> {
        mRxPermissionsFragment.startActivityForResult(intent, requestCode)
        // A new subject per request, because the previous one completed after its result.
        mRxPermissionsFragment.createSubject()
        return mRxPermissionsFragment.mSubject
    }


}
