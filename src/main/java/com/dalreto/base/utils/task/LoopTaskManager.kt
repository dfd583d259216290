/*
 * Runs periodic tasks on coroutines, grouping tasks by interval so that each interval has one loop
 * shared by all its tasks. addTask stores a task in its interval's LooperEntity and starts a loop
 * if none is active. Each loop waits one interval, then runs every task, and drops any task whose
 * doTask returns true. A loop ends once its set is empty. release stops every loop and the scope.
 */
package com.dalreto.base.utils.task

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object LoopTaskManager {

    /**
     * SupervisorJob keeps a failure in one interval's loop from cancelling the loops of other
     * intervals.
     */
    val looperScope: CoroutineScope = CoroutineScope(
        Dispatchers.IO + SupervisorJob()
    )

    /**
     * The key is the interval in milliseconds, since it is passed straight to delay.
     */
    private val taskMap = ConcurrentHashMap<Long, LooperEntity>()

    fun addDefaultTask() {

    }

    @Synchronized
    fun addTask(task: LooperTask) {
        // An interval of zero or less throws before anything is stored.
        if (task.interval <= 0) {
            throw IllegalArgumentException("interval invalid")
        }

        val entity = taskMap.getOrPut(task.interval) {
            LooperEntity()
        }
        entity.task.add(task)
        // Start a loop when none is running for this interval
        if (entity.job?.isActive != true) {
            entity.job = looperScope.launch {
                while (isActive) {
                    // Checked and the job cleared under addTask's lock, so a task added as this loop
                    // ends starts a new loop.
                    if (synchronized(this@LoopTaskManager) { entity.task.isEmpty().also { if (it) entity.job = null } }) {
                        break
                    }
                    // The loop waits before it runs anything, so a task with interval 1000 first
                    // runs about 1000 ms after its loop starts.
                    delay(task.interval)
                    // CopyOnWriteArraySet iterates over a snapshot, so removals here and
                    // concurrent adds do not disturb this pass. A task added mid-pass waits for
                    // the next tick.
                    for (item in entity.task) {
                        if (item.doTask()) {
                            entity.task.remove(item)
                        }
                    }
                }
            }
        }
    }

    /**
     * Each loop is cancelled and emptied before the map and then the scope are cancelled.
     */
    fun release() {
        taskMap.values.forEach {
            it.job?.cancel()
            it.task.clear()
        }
        taskMap.clear()
        looperScope.cancel()
    }
}
