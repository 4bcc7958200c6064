package com.valsaro.commonssdk

/**
 * Where an orchestrated operation stands, as its status events report it.
 */
enum class RunState {
    Undefined,
    InQueue,
    InOutQueue,
    Running,
    Finished,
    Crashed
}
