/*
 * Holds the tasks that share one interval and the job that loops over them.
 */
package com.dalreto.base.utils.task

import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.Job

data class LooperEntity(
    val task: CopyOnWriteArraySet<LooperTask> = CopyOnWriteArraySet(),
    var job: Job? = null,
)
