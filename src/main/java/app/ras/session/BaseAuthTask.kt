/*
 * Base for auth tasks, giving each one the AuthRunTimeData it shares.
 */
package app.ras.session

import com.valsaro.ras.sdk.RasResult
import com.valsaro.remreporting.RemTask

abstract class BaseAuthTask(
    rasResult: RasResult,
    val runTimeData: AuthRunTimeData
) : RemTask()
