/*
 * Launches an activity through one tagged, UI-less fragment per activity and returns that
 * fragment's subject, which emits the result once and then completes. The helper finds or adds the
 * fragment when constructed, so it must be built while the activity's fragment manager is usable.
 */
package com.dalreto.base.utils.rx.activity_result

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

/**
 * Starts activities for result through a headless fragment and exposes the result as an [Observable].
 */
open class RxActivityResultHelper(val activity: FragmentActivity) {
    private val TAG = "RxActivityResultHelper"
    private val mActivityResultFragment: ActivityResultFragment = getActivityResultFragment(activity)


    private fun getActivityResultFragment(activity: FragmentActivity): ActivityResultFragment {

        var activityResultFragment =
            findActivityResultFragment(activity)
        if (activityResultFragment == null) {
            activityResultFragment = ActivityResultFragment()
            val fragmentManager = activity.supportFragmentManager
            fragmentManager
                .beginTransaction()
                .add(activityResultFragment, TAG)
                .commitAllowingStateLoss()
            // Runs the add now, so the fragment is attached before startActivityForResult uses it.
            fragmentManager.executePendingTransactions()
        }
        return activityResultFragment
    }


    private fun findActivityResultFragment(activity: FragmentActivity): ActivityResultFragment? {
        return activity.supportFragmentManager.findFragmentByTag(TAG) as? ActivityResultFragment
    }

    fun startActivityForResult(requestCode: Int, intent: Intent): Observable<ActivityResultBean> {
        mActivityResultFragment.startActivityForResult(intent, requestCode)
        // Swaps in a fresh subject, since the previous result completed the old one.
        mActivityResultFragment.createSubject()
        return mActivityResultFragment.mSubject
    }


}
