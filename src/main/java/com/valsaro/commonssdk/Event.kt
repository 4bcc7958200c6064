package com.valsaro.commonssdk

/**
 * Base of what operations and tasks send on their channels: status messages, results, responses.
 */
abstract class Event
