/*
 * Base for auth tasks that build on BaseAuthTask with a fixed NoResult instance.
 */
package app.ras.session

import com.valsaro.ras.sdk.NoResult

abstract class NoResultAuthTask(runTimeData: AuthRunTimeData) : BaseAuthTask(NoResult(), runTimeData)
