/*
 * Publishes Result values to collectors of flow. broadcast launches each emit on a dedicated
 * thread named flowName and returns at once. The flow has no replay, so collectors see only values
 * emitted after they start collecting.
 */
package com.valsaro.datsdk.kiss.bus

import com.valsaro.commonssdk.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

open class ASDKSharedFlow<T>(flowName:String) {

    private val sharedFlow: MutableSharedFlow<Result<T>> = MutableSharedFlow()
    private val scope: CoroutineScope = CoroutineScope(newSingleThreadContext(flowName))
    val flow: SharedFlow<Result<T>> = sharedFlow.asSharedFlow()

    /**
     * Send a data event for this shared flow.
     */
    fun broadcast(result: Result<T>) {
        scope.launch {
            sharedFlow.emit(result)
        }
    }
}
