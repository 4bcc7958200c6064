package app.ras.session

import com.valsaro.ras.sdk.NoResult

/**
 * Always starts from NoResult, so subclasses pass only runTimeData.
 */
abstract class BaseAuthTask2(runTimeData: AuthRunTimeData) : BaseAuthTask(NoResult(), runTimeData)
