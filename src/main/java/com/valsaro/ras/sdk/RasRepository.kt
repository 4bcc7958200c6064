/*
 * Turns each server call (access token, auth code, logout, profile, config) into a chain of tasks
 * that is queued on DefaultProcessor and answered through a channel. Each call method first gets a
 * DAT from DatAgentImpl; if that fails or the token is null it returns a DAT failure result
 * without building a report or queuing anything. Otherwise it builds a RemReport, wires tasks
 * through successTask and failedTask inside a callbackFlow, and hands the flow to collectFlow.
 * collectFlow takes the first event as the result, passes it to processResult, and sends the REM
 * report with the same DAT. A successful access token or auth code result also starts a config
 * call and, when no first name is stored, a v3 profile call.
 */
package com.valsaro.ras.sdk

import com.valsaro.commonssdk.Event
import com.valsaro.commonssdk.tasks.CheckNetworkTask
import com.valsaro.commonssdk.tasks.CurrentTimeTask
import com.valsaro.commonssdk.tasks.NetworkRetryTask
import com.valsaro.datsdk.dat.DatAgentImpl
import com.valsaro.datsdk.dat.model.DatResponse
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.ras.sdk.tasks.CheckForValidSession
import com.valsaro.ras.sdk.tasks.GetAccessTokenTask
import com.valsaro.ras.sdk.tasks.GetCertificateRequest
import com.valsaro.ras.sdk.tasks.GetExistingAccessToken
import com.valsaro.ras.sdk.tasks.GetProfileTask
import com.valsaro.ras.sdk.tasks.LogoutTask
import com.valsaro.remreporting.RemReport
import com.valsaro.remreporting.RemService
import com.valsaro.remreporting.SessionActionData
import exceptionhandler.mapping.ThrowableStringifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.ras.session.AllOsConfigTask
import app.ras.session.Android9ConfigTask
import app.ras.session.AuthCodeTask
import app.ras.session.AuthRunTimeData
import app.ras.session.BaseAuthTask
import app.ras.session.ConfigServiceTask
import app.ras.session.DefaultProcessor
import app.ras.session.EventChannelOperation
import app.ras.session.JwtVerifyTask
import app.ras.session.SaveAccessTokenTask
import app.ras.session.SaveAuthCodeTask

/**
 * An API to handle fetching of data to and from the server.
 */
internal class RasRepository(private val runTimeData: AuthRunTimeData) {

    /**
     * The enum names are used as the names of the queued EventChannelOperation; AUTH_TOKEN is the
     * type used by getAuthCode.
     */
    enum class OperationTypes {
        ACCESS_TOKEN,
        AUTH_TOKEN,
        LOGOUT,
        PROFILE_V1,
        PROFILE_V3,
        CONFIG,
    }

    private suspend fun addOperation(
        operation: EventChannelOperation,
        channel: SendChannel<Event>,
    ) {
        try {
            // Any exception from queueing is sent as the call's result, so it reaches the caller.
            DefaultProcessor.instance.addOperation(operation)
        } catch (e: Exception) {
            // Because this send becomes the flow's first event, collectFlow returns the exception
            // result instead of waiting on awaitClose for an answer that never comes.
            channel.send(RasExceptionResult(e))
        }
    }

    /**
     * Returned by each call method when the DAT step fails, using the numeric code and description
     * of ExceptionCode.DAT_FAILURE.
     */
    private fun datFailureResult(): FailedResult {
        val exCode = ExceptionCode.DAT_FAILURE
        return FailedResult(exCode.errorCode.toInt(), exCode.errorDescription)
    }

    private fun createRemReport(
        method: String,
        clientId: String?,
        sessionActions: List<SessionActionData>?,
    ): RemReport {
        // A null client id is left out; the report then takes the run-time one.
        val remReport = RemReport(method, "ras", authParams = mutableMapOf<String, String>().apply { clientId?.let { put("client_id", it) } })
        // Session actions from the DAT response are added here; collectFlow later passes the
        // result's own session actions to prepareRemReport.
        sessionActions?.let { remReport.sessionActions.addAll(it) }
        return remReport
    }

    @JvmSynthetic
    suspend fun getAccessToken(
        oauthParams: MutableMap<String, String>,
        userId: String?,
        password: String?,
    ): RasResult {
        val response = DatAgentImpl(runTimeData.clientId, runTimeData.environment).getDat(true)
        val datToken = response.datToken
        // Written into the caller's map before the DAT check, so the map is changed even when the
        // call returns a DAT failure; the same map object is then given to GetAccessTokenTask.
        oauthParams["display"] = "sdk"

        if (!response.isSuccess() || datToken == null) return datFailureResult()

        val remReport = createRemReport(
            "access_token",
            runTimeData.clientId,
            response.sessionActions
        )

        // The block runs only when collectFlow calls first(), so the tasks are built per
        // collection; awaitClose keeps the channel open until first() cancels the flow after the
        // first event.
        val event = callbackFlow<Event> {
            val operation = EventChannelOperation(OperationTypes.ACCESS_TOKEN.name, channel)

            val currentTimeTask = CurrentTimeTask()
            val existingAccessTokenTask = GetExistingAccessToken(runTimeData = runTimeData)
            val checkForValidSession = CheckForValidSession(runTimeData)
            val checkNetwork = CheckNetworkTask()
            val getAccessToken = GetAccessTokenTask(
                datToken = datToken,
                userId = userId,
                password = password,
                mfaSessionId = null,
                runTimeData = runTimeData,
                oauthParamsMap = oauthParams,
            )

            // The retry task gets the operation's own operationData, so it works on the same state
            // the operation carries.
            val networkRetryTask = NetworkRetryTask(operation.operationData)
            val saveAccessTokenTask = SaveAccessTokenTask(runTimeData, userId)

            /** Describing the flow of operation. */
            operation.currentTask = currentTimeTask

            // Chain: current time, then existing token; only a failed existing-token lookup moves
            // on to the session check, and both outcomes of the session check go to the network
            // check.
            currentTimeTask.successTask = existingAccessTokenTask

            existingAccessTokenTask.failedTask = checkForValidSession

            checkForValidSession.successTask = checkNetwork
            checkForValidSession.failedTask = checkNetwork

            checkNetwork.successTask = getAccessToken

            // A failed token request goes to the retry task, whose success runs the same token
            // request again; a successful one saves the token for the given user id.
            getAccessToken.failedTask = networkRetryTask
            getAccessToken.successTask = saveAccessTokenTask
            networkRetryTask.successTask = getAccessToken

            /** Adding operation to queue. */
            addOperation(operation, channel)

            awaitClose()
        }

        return collectFlow(event, remReport, datToken)
    }

    @JvmSynthetic
    suspend fun configCall(): RasResult {
        // Uses ConfigServiceTask; debugConfigCall and configAllCall differ only in the task they
        // pass to makeConfigCall.
        val response = fetchDat()
        val datToken = response.datToken
        if (!response.isSuccess() || datToken == null) return datFailureResult()
        return makeConfigCall(datToken, response, ConfigServiceTask(datToken, runTimeData))
    }

    /**
     * Reusable method that contains logic for making any call on the Config Service endpoint.
     * Only the [configTask] run within the [EventChannelOperation] differs between the callers.
     *
     * @param datToken the DAT returned from the last DAT request.
     * @param response the original response returned from the DAT Agent that contained the token.
     * @param configTask a [BaseAuthTask] that is different for the mode of the app. It is what will actually
     * be run in the operation.
     */
    @Suppress("EXPERIMENTAL_API_USAGE")
    private suspend fun makeConfigCall(
        datToken: String,
        response: DatResponse,
        configTask: BaseAuthTask,
    ): RasResult {
        val remReport = createRemReport(
            "config_service",
            runTimeData.clientId,
            response.sessionActions
        )

        // Chain: current time (either outcome), network check, certificate request, config task,
        // then JWT verification of the config result.
        val event = callbackFlow<Event> {
            val operation = EventChannelOperation(OperationTypes.CONFIG.name, channel)

            val currentTimeRequest = CurrentTimeTask()
            val checkNetwork = CheckNetworkTask()
            val getCertificateRequest = GetCertificateRequest(datToken, runTimeData)
            val jwtTask = JwtVerifyTask(runTimeData)
            val retryTask = NetworkRetryTask(operation.operationData)
            // A second retry instance so the certificate loop and the config loop each point back
            // to their own request; both share the operation's operationData.
            val certificateRetryTask = NetworkRetryTask(operation.operationData)

            currentTimeRequest.successTask = checkNetwork
            currentTimeRequest.failedTask = checkNetwork
            checkNetwork.successTask = getCertificateRequest
            getCertificateRequest.successTask = configTask
            getCertificateRequest.failedTask = certificateRetryTask
            certificateRetryTask.successTask = getCertificateRequest
            // Certificate and config failures each have their own retry task. Each retry's success
            // re-runs the request that failed.
            configTask.failedTask = retryTask
            configTask.successTask = jwtTask

            retryTask.successTask = configTask
            // The start task is set after all links are wired and before the operation is queued.
            operation.currentTask = currentTimeRequest

            addOperation(operation, channel)
            awaitClose()
        }

        return collectFlow(event, remReport, datToken)
    }

    @Suppress("EXPERIMENTAL_API_USAGE")
    @JvmSynthetic
    internal suspend fun debugConfigCall(): RasResult {
        val response = fetchDat()
        val datToken = response.datToken
        if (!response.isSuccess() || datToken == null) return datFailureResult()
        // Same DAT check and config chain as configCall, with Android9ConfigTask as the task run
        // after the certificate request.
        return makeConfigCall(datToken, response, Android9ConfigTask(datToken, runTimeData))
    }

    /**
     * Method that handles the process that should occur while made a [profileCall].
     *
     * @see collectFlow
     */
    @JvmSynthetic
    suspend fun profileCall(v1Request: Boolean): RasResult {
        val response = DatAgentImpl(runTimeData.clientId, runTimeData.environment).getDat(true)
        val datToken = response.datToken
        if (!response.isSuccess() || datToken == null) return datFailureResult()

        // For example, v1Request = true gives the method "user_profile" and type PROFILE_V1; false
        // gives "first_name" and PROFILE_V3.
        val remReport = createRemReport(
            if (v1Request) "user_profile" else "first_name",
            runTimeData.clientId,
            response.sessionActions
        )

        val operationType = if (v1Request) OperationTypes.PROFILE_V1 else OperationTypes.PROFILE_V3

        val event = callbackFlow<Event> {
            val operation = EventChannelOperation(operationType.name, channel)

            val currentTimeTask = CurrentTimeTask()
            val checkNetwork = CheckNetworkTask()
            val existingAccessToken = GetExistingAccessToken(runTimeData)
            val profileRequest = GetProfileTask(datToken, runTimeData, v1Request)
            val networkRetry = NetworkRetryTask(operation.operationData)

            currentTimeTask.successTask = checkNetwork
            currentTimeTask.failedTask = checkNetwork
            // The profile request runs only after an existing access token is found; its failures
            // loop through the retry task back to the request.
            checkNetwork.successTask = existingAccessToken
            existingAccessToken.successTask = profileRequest
            profileRequest.failedTask = networkRetry
            networkRetry.successTask = profileRequest

            operation.currentTask = currentTimeTask
            addOperation(operation, channel)

            awaitClose()
        }

        return collectFlow(event, remReport, datToken)
    }

    /**
     * Method that takes the first event of a [Flow] as the [RasResult] of the call, processes it
     * and returns it.
     *
     * @param events The [Flow] of events of the operation.
     * @param remReport The [RemReport] for the call that is made; it is filled with the session
     * actions of the result and sent.
     * @param datToken The DAT token that was obtained for the call and will be used again when
     * sending events to REM.
     */
    @JvmSynthetic
    suspend fun collectFlow(
        events: Flow<Event>,
        remReport: RemReport,
        datToken: String,
    ): RasResult {
        // The first event must be a RasResult or this cast throws; taking it with first() also
        // cancels the flow, which ends the awaitClose in the producer.
        val result = events.first() as RasResult
        processResult(result)

        // A result with no session actions is reported with an empty list.
        remReport.prepareRemReport(result.sessionActions() ?: emptyList())
        // The report is sent with the DAT obtained at the start of the call, not a new one.
        RemService.sendRemReports(remReport, datToken)
        return result
    }

    /**
     * Method that handles the result of a call. Running logic based on the type of result.
     * In the case of a failure, the message and stackTrace of the exception are logged.
     */
    @JvmSynthetic
    fun processResult(result: RasResult) {
        // For an access token result this gives "RasResult: AccessTokenResult", which starts every
        // log line below.
        val prefix = "RasResult: ${result::class.simpleName}"
        when (result) {
            is RasExceptionResult -> AsdkLog.d(
                "$prefix -> message: ${result.ex.message} stackTrace: ${ThrowableStringifier.stringify(result.ex)}"
            )

            is AccessTokenResult, is AuthCodeResult -> {
                // Launched in a new IO scope not tied to the caller, so the caller gets its result
                // without waiting; these follow-up calls go through collectFlow again, but their
                // results are not token or auth code results, so they start no further calls.
                CoroutineScope(Dispatchers.IO).launch { configCall() }
                // The v3 profile call runs only while no first name is stored under this key, so
                // once one is saved later logins skip it.
                if (RasPrefsData.getInstance().readString("com.valsaro.firstName", null) == null) {
                    CoroutineScope(Dispatchers.IO).launch { profileCall(false) }
                }
            }

            else -> AsdkLog.d(prefix)
        }
    }

    @JvmSynthetic
    suspend fun getAuthCode(
        oauthParams: Map<String, String>,
        userId: String?,
        password: String?,
    ): RasResult {
        val response = DatAgentImpl(runTimeData.clientId, runTimeData.environment).getDat(true)
        val datToken = response.datToken
        if (!response.isSuccess() || datToken == null) return datFailureResult()

        // The report method "auth_code" is used although the operation type is AUTH_TOKEN.
        val remReport = createRemReport(
            "auth_code",
            runTimeData.clientId,
            response.sessionActions
        )

        val event = callbackFlow<Event> {
            val operation = EventChannelOperation(OperationTypes.AUTH_TOKEN.name, channel)

            val currentTimeSyncRequest = CurrentTimeTask()
            val checkNetwork = CheckNetworkTask()
            val authCodeRequest = AuthCodeTask(
                datToken,
                userId,
                password,
                runTimeData,
                oauthParams
            )
            val saveAuthCode = SaveAuthCodeTask(runTimeData)
            val networkRetry = NetworkRetryTask(operation.operationData)

            // Unlike the other chains, only the success of the time task is wired here.
            currentTimeSyncRequest.successTask = checkNetwork
            checkNetwork.successTask = authCodeRequest
            authCodeRequest.failedTask = networkRetry
            // A successful auth code request goes on to SaveAuthCodeTask; failures loop through
            // the retry task back to the request.
            authCodeRequest.successTask = saveAuthCode
            networkRetry.successTask = authCodeRequest

            operation.currentTask = currentTimeSyncRequest
            addOperation(operation, channel)

            awaitClose()
        }

        return collectFlow(event, remReport, datToken)
    }

    @JvmSynthetic
    suspend fun logout(oauthParams: Map<String, String>): RasResult {
        val response = DatAgentImpl(runTimeData.clientId, runTimeData.environment).getDat(true)
        val datToken = response.datToken
        if (!response.isSuccess() || datToken == null) return datFailureResult()

        // Built with the DAT response's session actions, like the other calls.
        val remReport =
            createRemReport("logout", runTimeData.clientId, response.sessionActions)

        val event = callbackFlow<Event> {
            val operation = EventChannelOperation(OperationTypes.LOGOUT.name, channel)

            val currentTimeTask = CurrentTimeTask()
            val checkNetwork = CheckNetworkTask()
            val checkForValidSession = CheckForValidSession(runTimeData)
            val logoutTask = LogoutTask(
                datToken = datToken,
                runTimeData = runTimeData,
                oauthParamsMap = oauthParams,
            )

            // Logout has no retry task: the logout request runs once, after the network check and
            // a successful session check.
            currentTimeTask.successTask = checkNetwork
            currentTimeTask.failedTask = checkNetwork
            checkNetwork.successTask = checkForValidSession
            checkForValidSession.successTask = logoutTask

            operation.currentTask = currentTimeTask
            addOperation(operation, channel)

            awaitClose()
        }

        return collectFlow(event, remReport, datToken)
    }

    @JvmSynthetic
    suspend fun configAllCall(): RasResult {
        val response = fetchDat()
        val datToken = response.datToken
        // Same DAT check as the other config calls, with AllOsConfigTask as the config step.
        return if (!response.isSuccess() || datToken == null) {
            datFailureResult()
        } else {
            // run passes the new task as this, so it becomes the configTask of makeConfigCall.
            AllOsConfigTask(datToken, runTimeData)
                .run { makeConfigCall(datToken, response, this) }
        }
    }

    /**
     * Used by the three config calls; the other calls make the same getDat(true) request inline.
     */
    @JvmSynthetic
    suspend fun fetchDat(): DatResponse = DatAgentImpl(runTimeData.clientId, runTimeData.environment).getDat(true)
}
