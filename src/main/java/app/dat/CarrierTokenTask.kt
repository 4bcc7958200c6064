/*
 * Returns the cached carrier token while it is under three days old, and otherwise fetches, stores
 * and returns a fresh one. The multi-carrier flag decides which cached value is read and written,
 * either the JSON list or the single token. It also decides whether the result is the token string
 * or the list.
 */
package app.dat

import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.Task
import com.valsaro.commonssdk.ntp.NetworkTime
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider
import java.util.concurrent.TimeUnit

class CarrierTokenTask(runTimeData: RunTimeData) : Task() {
    private val runTimeData: RunTimeData

    init {
        this.runTimeData = runTimeData
    }

    @Throws(CustomException.TimeNotAvailableException::class)
    override suspend fun runTask(opData: HashMap<String, Any>, taskData: Result<Any>?): Result<Any> {
        // already have a token
        val preToken = if (runTimeData.isMultiCarrierTokenEnabled) runTimeData.datPrefs.getCarrierTokenInfoListString()
            else runTimeData.datPrefs.getCarrierToken()
        if (preToken != null) {
            // once the token is 3 days old or more, fetch a new one
            val lastFetchTime = runTimeData.datPrefs.getCarrierTokenTime()
            val currentTime = NetworkTime.getInstance().getSystemOrCachedTime()

            // toDays truncates the difference. For example, 259,199,999 ms since the last fetch
            // gives 2 and the cached value is used, while 259,200,000 ms gives 3 and forces a
            // fetch.
            val convert = TimeUnit.MILLISECONDS.toDays(currentTime - lastFetchTime)

            if (convert < 3) {
                return Result.Success(preToken)
            }
        }

        // get new carrier token
        val carrierTokenInfoList = try {
            // A failed fetch is returned as an ExceptionError result rather than thrown, and the
            // cached values and fetch time are left untouched.
            val carriertokenCallable = CarrierTokenCallable(runTimeData, AsdkContextProvider.context)
            carriertokenCallable.call()
        } catch (e: Exception) {
            // return exception
            return Result.ExceptionError(e)
        }
        var token: String = carrierTokenInfoList[0].carrierToken

        if(runTimeData.isMultiCarrierTokenEnabled) {
            // save the carrier token info list in preferences
            runTimeData.datPrefs.saveCarrierTokenInfoList(
                JsonUtils.gson.toJson(carrierTokenInfoList))
        } else {
            // save the carrierToken in preferences
            runTimeData.datPrefs.saveCarrierToken(carrierTokenInfoList[0].carrierToken)
        }

        // The fetch time is written only after a successful fetch and save, so the next cache
        // check measures from this token.
        runTimeData.datPrefs.saveCarrierTokenTime(NetworkTime.getInstance().getSystemOrCachedTime())

        // return result
        return Result.Success(if(!runTimeData.isMultiCarrierTokenEnabled) {
            token
        } else {
            carrierTokenInfoList
        })
    }
}
