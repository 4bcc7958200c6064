package com.valsaro.datsdk.kiss

/**
 * How an orchestrated operation ended.
 */
enum class ResultStatus {
    Success,
    Failed
}
