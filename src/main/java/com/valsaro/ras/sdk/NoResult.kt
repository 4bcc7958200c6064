package com.valsaro.ras.sdk

/**
 * The result a RAS task starts from before it has produced one.
 */
class NoResult : RasResult()
