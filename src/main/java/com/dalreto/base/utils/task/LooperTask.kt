/*
 * A unit of periodic work, together with its repeat interval in milliseconds.
 */
package com.dalreto.base.utils.task

interface LooperTask {
    val interval: Long
    //返回值【false】继续执行，【true】去除该任务
    fun doTask(): Boolean
}
