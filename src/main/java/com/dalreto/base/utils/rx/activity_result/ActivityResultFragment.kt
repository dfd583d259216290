/*
 * Receives activity results as a fragment and pushes each one, whatever its request code, to the
 * current subject, then completes that subject.
 */
package com.dalreto.base.utils.rx.activity_result

import android.content.Intent
import androidx.fragment.app.Fragment
import io.reactivex.subjects.PublishSubject

/**
 * Headless fragment that forwards activity results to [mSubject].
 */
class ActivityResultFragment : Fragment() {
    var mSubject: PublishSubject<ActivityResultBean> = PublishSubject.create()

    /**
     * A completed subject emits nothing more, so each new request needs a fresh one.
     */
    fun createSubject() {
        mSubject = PublishSubject.create()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mSubject.onNext(ActivityResultBean(requestCode, resultCode, data))
        mSubject.onComplete()
    }


}
