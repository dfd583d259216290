/*
 * Checks RxActivityResultHelper, the IRxDisManger defaults, requestMain and LoopTaskManager, which
 * together turn asynchronous Android and thread work into Observables and repeating tasks. waitFor
 * is shared by the threaded tests: it spins the main looper so results posted there are delivered.
 * The activity-result test relies on Robolectric's shadow activity to record the started intent
 * and to feed a result back.
 */
package com.dalreto.base.utils

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.dalreto.base.i.IRxDisManger
import com.dalreto.base.utils.extension.requestMain
import com.dalreto.base.utils.rx.activity_result.ActivityResultBean
import com.dalreto.base.utils.rx.activity_result.RxActivityResultHelper
import com.dalreto.base.utils.task.LoopTaskManager
import com.dalreto.base.utils.task.LooperTask
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Activity results as Observables, disposable holders, schedulers and looping tasks. */
@RunWith(RobolectricTestRunner::class)
class RxTasksTest {

    /**
     * Tries up to 1000 times with 5 ms sleeps, about five seconds, and returns quietly on timeout,
     * leaving the following assertions to report the failure.
     */
    private fun waitFor(what: () -> Boolean) {
        var tries = 1000
        while (!what() && tries-- > 0) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun activityResultArrivesOnceAndCompletes() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val results = mutableListOf<ActivityResultBean>()
        var completed = false
        // The error handler rethrows, so any error from the Observable fails the test.
        RxActivityResultHelper(activity).startActivityForResult(7, Intent("test.PICK"))
            .subscribe({ results += it }, { throw it }, { completed = true })
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("test.PICK", started.intent.action)
        // The result goes back with the intent that was started, so it matches request code 7.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("k", "v"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, results.size)
        assertEquals(7 to Activity.RESULT_OK, results[0].requestCode to results[0].resultCode)
        assertEquals("v", results[0].data?.getStringExtra("k"))
        // A single result must also complete the stream.
        assertTrue(completed)
    }

    @Test
    fun disposablesAreKeptAndCleared() {
        // Only the property is implemented, so addReqDisposable and clear run the interface's
        // default bodies.
        val holder = object : IRxDisManger {
            override var disposables: CompositeDisposable? = null
        }
        // A null disposable is ignored, and no CompositeDisposable is created for it.
        holder.addReqDisposable(null)
        assertNull(holder.disposables)
        val d = Disposables.empty()
        holder.addReqDisposable(d)
        holder.clear()
        assertTrue(d.isDisposed)
    }

    @Test
    fun requestMainWorksOffAndDeliversOnMain() {
        var worker = ""
        var onMain = false
        Observable.fromCallable { Thread.currentThread().name }.requestMain()
            .subscribe { worker = it; onMain = Looper.myLooper() == Looper.getMainLooper() }
        waitFor { worker.isNotEmpty() }
        // The work runs on the cached-thread scheduler, whose threads carry this name prefix,
        // while the subscriber checks that delivery comes on the main looper.
        assertTrue(worker, worker.startsWith("RxCachedThreadScheduler"))
        assertTrue(onMain)
    }

    /**
     * doTask returns true once the counter reaches runs, which ends the task, so a task built with
     * 3 runs exactly three times.
     */
    private class Counting(val runs: Int) : LooperTask {
        val count = AtomicInteger()
        /**
         * Ten milliseconds between runs.
         */
        override val interval = 10L
        override fun doTask() = count.incrementAndGet() >= runs
    }

    @Test
    fun loopTasksRunUntilDoneAndLoopsRestart() {
        val first = Counting(3)
        LoopTaskManager.addTask(first)
        waitFor { first.count.get() >= 3 }
        // 60 ms is six intervals, long enough to catch any extra run after the task has finished.
        Thread.sleep(60)
        assertEquals(3, first.count.get())
        val second = Counting(2)
        // Adding a task after the first one has finished must start the loop again.
        LoopTaskManager.addTask(second)
        waitFor { second.count.get() >= 2 }
        assertEquals(2, second.count.get())
        val bad = object : LooperTask {
            override val interval = 0L
            override fun doTask() = true
        }
        // An interval of 0 is refused with this message.
        assertEquals("interval invalid", runCatching { LoopTaskManager.addTask(bad) }.exceptionOrNull()?.message)
    }
}
