/*
 * Runs a chain of ChainedStep tasks starting from currentTask, sharing one operationData map among
 * them and reporting each step on the optional channel. Success follows the step's primary link,
 * while Failed or a thrown exception follows its secondary link. The run ends when the next link
 * is null.
 */
package app.dat

import com.valsaro.datsdk.kiss.ResultStatus
import com.valsaro.commonssdk.RunState
import java.util.HashMap

open class KissOperation(val name:String = "Operation"):Comparable<KissOperation> {
    val operationData = HashMap<String, Any?>()

    var runState :RunState = RunState.Undefined

    // the channel that task events are sent to
    var channel :DatEventChannel? = null

    var currentTask: ChainedStep? = null

    open fun run() {

        val startTime = System.currentTimeMillis()

        // operations will go as long as there are tasks to run.
        while(currentTask != null) {

            // The task is captured here so the timing event below names the task that ran, since
            // currentTask has already moved on by then.
            val runningTask = currentTask!!

            // link up event bus
            currentTask!!.eventChannel = channel

            // send running announcement on task
            channel?.send(NamedMessageEvent(currentTask!!.simpleName, RunState.Running.name))

            val taskStartTime = System.currentTimeMillis()

            try {
                // execute task, store result
                var result = currentTask!!.execute(operationData)

                // report on result status
                when (result) {
                    // Any other status leaves currentTask unchanged, so the same task runs again
                    // on the next pass.
                    ResultStatus.Success -> {
                        channel?.send(NamedMessageEvent(currentTask!!.simpleName, RunState.Finished.name))
                        currentTask = currentTask!!.primary
                    }
                    ResultStatus.Failed -> {
                        channel?.send(NamedMessageEvent(currentTask!!.simpleName, RunState.Finished.name))
                        currentTask = currentTask!!.secondary
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
                // The exception is kept in the shared map, where later steps can read it, and a
                // later crash overwrites it.
                operationData["task uncaught exception"] = e
                channel?.send(NamedMessageEvent(currentTask!!.simpleName, "${RunState.Crashed.name} - ${e.message}"))
                // set next task
                currentTask = currentTask!!.secondary
            }

            val taskEndTime = System.currentTimeMillis()

            channel?.send(NamedMessageEvent(runningTask.simpleName, "Ran in ${taskEndTime - taskStartTime}ms"))
        }

        val endTime = System.currentTimeMillis()
    }

    /**
     * Every operation compares equal to every other one.
     */
    override fun compareTo(other: KissOperation): Int {
        return 0
    }

    open fun reset() {

    }
}
