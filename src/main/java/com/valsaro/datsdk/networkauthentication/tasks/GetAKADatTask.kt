/*
 * Fetches an AKA DAT through a DatAgentImpl built from the run-time data's client id, environment
 * and transaction id, and turns the response into a Result. On success the token also goes into
 * the shared map under aka_dat_string. Any session actions in the response are added to the map
 * whether or not the call succeeded.
 */
package com.valsaro.datsdk.networkauthentication.tasks

import app.dat.NetworkAuthRunTimeData
import com.valsaro.commonssdk.Result
import com.valsaro.datsdk.dat.DatAgentImpl
import com.valsaro.datsdk.dat.model.DatResponse
import com.valsaro.remreporting.RemTask

internal class GetAKADatTask(@JvmField val runTimeData: NetworkAuthRunTimeData) : RemTask() {
  override suspend fun runTask(map: HashMap<String, Any>, result: Result<Any>?): Result<Any> {
    // useCurrentDat is negated, so getAKADat receives true when the config asks not to reuse the
    // current DAT.
    val response: DatResponse = DatAgentImpl(
      runTimeData.networkAuthConfig.clientId,
      runTimeData.environment,
      runTimeData.transId
    ).getAKADat(!runTimeData.networkAuthConfig.useCurrentDat)

    val myResult: Result<Any> = if (response.isSuccess()) {
      // The !! assumes that a successful response always carries a datToken.
      val datToken = response.datToken!!
      map["aka_dat_string"] = datToken
      Result.Success(datToken)
    } else {
      // Falls back to a generic RuntimeException when the response has no asdkException.
      Result.ExceptionError(response.asdkException ?: RuntimeException("Couldn't get AKA DAT"))
    }

    response.sessionActions?.let { addSessionActions(it, map) }

    return myResult
  }
}
