/*
 * Base for use cases that expose work as a flow: invoke wraps the subclass's flow so that upstream
 * exceptions become Result.ExceptionError emissions.
 */
package com.valsaro.commonssdk

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

abstract class FlowUseCase<in P, R>(private val coroutineDispatcher: CoroutineDispatcher) {

    operator fun invoke(parameters: P): Flow<Result<R>> {
        // flowOn moves createFlow and catch onto coroutineDispatcher, while the collector stays on
        // the caller's context.
        return createFlow(parameters)
            .catch { e -> emit(Result.ExceptionError(e as Exception)) }
            .flowOn(coroutineDispatcher)
    }

    /**
     * Override this to set the code to be executed.
     */
    abstract fun createFlow(parameters: P): Flow<Result<R>>
}
