package com.pelvimex.sync_up_logger_sdk

import com.valsaro.kids.R

/**
 * Background colour of the level label of a log row, one per log level.
 */
object LogLevels {
    val verbose = R.color.logger_level_verbose
    val debug = R.color.logger_level_debug
    val info = R.color.logger_level_info
    val warn = R.color.logger_level_warn
    val error = R.color.logger_level_error
}
