package com.valsaro.commonssdk

import androidx.annotation.Keep
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

@Keep
abstract class Operation(var name: String = "Operation", channel: SendChannel<in Event>) : Comparable<Operation> {
    var state: RunState = RunState.Undefined
    /**
     * One map is passed to every task of the chain, so values a task stores stay visible to the
     * tasks after it.
     */
    val operationData = HashMap<String, Any>()
    var currentTask: Task? = null

    private val channel: SendChannel<Event>
    var startTime: Long? = null
    var endTime: Long? = null


    init {
        // Kept as SendChannel<Event> so the same instance can be given to each task below.
        this.channel = channel as SendChannel<Event>
    }

    companion object {
        const val EQUAL = 0
    }


    /**
     * Runs the chain of tasks starting at [currentTask], reporting progress to [collector],
     * until no next task is left.
     */
    @Throws(CustomException.TimeNotAvailableException::class)
    open suspend fun executeTasks(collector: FlowCollector<Event>) {

        // Reset on every call, so a second run overwrites the first start time.
        startTime = System.currentTimeMillis()

        // The first task receives null, and each later task receives the Result of the task before
        // it.
        var lastResult: Result<Any>? = null

        while (true) {
            // The loop ends only when a branch sets currentTask to null, so a chain that links
            // back to an earlier task keeps running.
            val task = currentTask ?: break

            // Set a common channel that all tasks share
            task.channel = this.channel

            collector.emit(StatusMessage(task.name, RunState.Running.name))

            beforeExecuteTask(task)

            // The measured time covers runTask and the status message emitted after it.
            val runFreshStartTime = System.currentTimeMillis()
            var taskCompletedMessage: String
            when (val result = task.runTask(operationData, lastResult)) {
                is Result.Success -> {
                    val successData = result.data

                    // Only the first 20 characters of the data go into the status message
                    val dataString: String
                    // A 25-character string is cut to its first 20 characters; a 20-character
                    // string is kept whole by either branch.
                    if (successData.toString().length < 20) {
                        dataString = successData.toString()
                    } else {
                        dataString = successData.toString().substring(0, 20)
                    }
                    taskCompletedMessage = (RunState.Finished.name + " Success Result: " +
                            successData::class.simpleName + "  data: " + dataString)
                    collector.emit(StatusMessage(task.name, taskCompletedMessage))

                    // The last task of the chain reports the result
                    if (task.successTask == null) {
                        sendResult(successData)
                    }
                    // Move on to the next Task.
                    currentTask = task.successTask

                    // Assign last result.
                    lastResult = result
                }
                is Result.ExceptionError -> {
                    taskCompletedMessage = (RunState.Finished.name + " with Exception: " +
                            (result).exception.message)

                    collector.emit(
                        StatusMessage(
                            task.name,
                            taskCompletedMessage
                        )
                    )

                    // No task handles the failure, so report the exception
                    if (task.failedTask == null) {
                        sendResultOnException(result.exception)
                    }

                    // Move on to the next Task.
                    currentTask = task.failedTask

                    // Assign last result.
                    lastResult = result
                }
                is Result.Error -> {
                    taskCompletedMessage = (RunState.Finished.name + " with Error: " +
                            (result as Result.Error).data)
                    collector.emit(StatusMessage(task.name, taskCompletedMessage))

                    // No task handles the failure, so report the error data as the result
                    if (task.failedTask == null) {
                        sendResult(result.data)
                    }

                    // Move on to the next Task.
                    currentTask = task.failedTask

                    // Assign last result.
                    lastResult = result
                }
                else -> {
                    // Nothing is reported here, even when failedTask is null; the loop then just
                    // ends.
                    taskCompletedMessage = (RunState.Finished.name + " Unknown Error!!!")
                    collector.emit(StatusMessage(task.name, taskCompletedMessage))

                    // Move on to the next Task.
                    currentTask = task.failedTask

                    // Assign last result.
                    lastResult = result
                }
            }

            collector.emit(StatusMessage(task.name, "Ran in " +
                    (System.currentTimeMillis() - runFreshStartTime) + "ms"))

            afterExecuteTask(task)
        }

        // Set only when the chain ends normally; if runTask throws, endTime keeps its earlier
        // value.
        endTime = System.currentTimeMillis()
    }


    open fun done() {}

    /**
     * Receives the data of the last task of the chain.
     */
    abstract suspend fun sendResult(result: Any?)

    abstract suspend fun sendResultOnCrash(exception: Exception)

    /**
     * Called when a Task ends with an Exception and no failed task handles it.
     */
    abstract suspend fun sendResultOnException(exception: Exception)

    /**
     * Called before a task runs.
     *
     * @param aTask
     */
    open fun beforeExecuteTask(aTask: Task) {
    }

    /**
     * Called after a task has run.
     *
     * @param aTask
     */
    open fun afterExecuteTask(aTask: Task) {

    }

    /**
     * @param other The other Operation to compare against.
     * @return Always 0.
     */
    override fun compareTo(other: Operation): Int {
        // Every pair of Operations ranks the same, so sorting gives them no order.
        return EQUAL
    }

}
