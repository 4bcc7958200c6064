/*
 * Hands out device access tokens of three kinds (L-DAT, enriched and AKA) from stored preferences
 * while they are still valid, and otherwise fetches them through three channel objects, publishing
 * every result on RxJava PublishSubjects instead of returning it directly. The companion
 * getInstance, usually reached through Builder, creates one shared agent whose init wires the
 * three kind-specific subjects into allDatSubject and either stores or loads a pending DAT REM
 * report. Every read of a stored token goes through getCurrentDat(version), which first compares
 * the device DH and RSA public keys with their saved copies and wipes stored tokens on a mismatch.
 * Fetch callbacks emit on the matching subject and, after a successful L-DAT, enriched or combined
 * token fetch, send the pending REM report once. disconnect disposes the fetch subscriptions and
 * nulls the subjects and the singleton, so the next getInstance builds a fresh agent.
 */
package com.valsaro.datsdk

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import androidx.core.util.Pair
import com.google.gson.Gson
import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.models.ConfigService
import com.valsaro.commonssdk.models.RemPrimaryAppParamsDetails
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.commonssdk.sessionaction.SessionAction
import com.valsaro.datsdk.kiss.Orchestrator
import com.valsaro.commonssdk.RunState
import com.valsaro.datsdk.networkauth.NetworkAuthenticationSource
import com.valsaro.datsdk.networkauthentication.model.NetworkAuthRequestConfig
import com.valsaro.datsdk.networkauthentication.model.NetworkAuthToken
import com.valsaro.datsdk.utils.DATPrefs
import com.valsaro.datsdk.utils.DatUtils
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.popsigning.CryptoUtils
import com.valsaro.popsigning.DHKeyPairHelper
import com.valsaro.popsigning.RsaKeyPairHelper
import com.valsaro.remmodule.RemReportManager
import com.valsaro.remmodule.RemTransactionInfo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import app.dat.AkaDatShareOp
import app.dat.BaseOperation
import app.dat.CarrierTokenInfoFetcher
import app.dat.ChainedStep
import app.dat.DatTokenChannel
import app.dat.DatTokenClient
import app.dat.EnrichedTokenChannel
import app.dat.ImsiImeiOperation
import app.dat.NamedMessageEvent
import app.dat.NdasAuthRequestOperation
import app.dat.NetworkAuthOperation
import app.dat.KissOperation
import app.dat.NetworkAuthTask
import app.dat.NetworkCheckOperation
import app.dat.NetworkTokenOperation
import app.dat.NetworkTypeOperation
import app.dat.PrimaryAppReportOperation
import app.dat.UncaughtExceptionOp
import carrier.CarrierTokenInfo
import dat.AsdkDatResponse
import exceptions.ExceptionFactory
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Throws ASDKException when context is null; create instances through getInstance so that only one
 * agent exists.
 */
class DatSdkAgentImpl @Throws(ASDKException::class) constructor(
    context: Context?,
    environment: String?,
    clientId: String?,
    transId: String?,
    enrich: Boolean
) : DatSdkAgent {
    /**
     * PublishSubject delivers only to subscribers present when an item is emitted, so a caller
     * must subscribe to a returned subject before its fetch completes or it misses the result.
     */
    var lDatSubject: PublishSubject<AsdkDatResponse>? = PublishSubject.create()
    var enrichedDatSubject: PublishSubject<AsdkDatResponse>? = PublishSubject.create()
    var akaDatSubject: PublishSubject<AsdkDatResponse>? = PublishSubject.create()
    /**
     * Receives every item emitted on the L-DAT, enriched and AKA subjects through the
     * subscriptions made in init, plus direct emissions from dispatchDatResponse, getDat and
     * broadcastError.
     */
    var allDatSubject: PublishSubject<AsdkDatResponse>? = PublishSubject.create()
    /**
     * Used only by the getDatToken path; unlike the other three subjects it is not forwarded to
     * allDatSubject.
     */
    var tokenSubject: PublishSubject<AsdkDatResponse>? = PublishSubject.create()
    /**
     * Holds the fetch subscriptions made by the get* methods so that disconnect can cancel them in
     * one call.
     */
    var disposables: CompositeDisposable? = CompositeDisposable()
    /**
     * True from the start of getEnrichedDat until onEnrichedResponse or onEnrichedError runs, or
     * until getEnrichedDat returns early without a fetch.
     */
    var enrichCallInProgress = false
    /**
     * Set by init when a stored report was popped; sendRemReport clears it after sending, so the
     * stored report goes out at most once.
     */
    var remReportPending = false
    var networkAuthSource: NetworkAuthenticationSource? = null

    /**
     * Only the environment affects an existing agent: getInstance returns the existing singleton
     * and ignores the other builder values once it has been created.
     */
    class Builder {
        @JvmField
        var context: Context? = null
        @JvmField
        var clientId: String? = null
        @JvmField
        var transId: String? = null
        @JvmField
        var environment: String? = null
        @JvmField
        var enrich = false

        @Throws(ASDKException::class)
        fun build(): DatSdkAgent? {
            return getInstance(context, environment, clientId, transId, isEnrich())
        }

        fun isEnrich(): Boolean {
            return enrich
        }

        fun setEnrich(enrich: Boolean): Builder {
            this.enrich = enrich
            return this
        }

        fun setClientId(clientId: String?): Builder {
            this.clientId = clientId
            return this
        }

        fun setContext(context: Context?): Builder {
            this.context = context
            return this
        }

        fun setEnvironment(environment: String?): Builder {
            this.environment = environment
            return this
        }

        /**
         * Writes transId to RunTimeVariables immediately, before build, so getTransID reflects it
         * even when the agent already exists.
         */
        fun setTransId(transId: String?): Builder {
            this.transId = transId
            RunTimeVariables.getInstance().transId = this.transId
            return this
        }

    }

    /**
     * Created once in init with the same constructor arguments; disconnect sets their contexts to
     * null.
     */
    var lDatSource: DatTokenChannel? = null
    var enrichedDatSource: EnrichedTokenChannel? = null
    var akaDatSource: DatTokenClient? = null

    init {
        // File logging is switched on before the context check, so enableFileLogging receives the
        // context even when it is null.
        if (enrich) ExceptionFactory.getInstance().enableFileLogging(context)
        // The later context!! depends on this call throwing MISSING_INPUT for a null context.
        if (context == null) ExceptionFactory.getInstance()
            .throwSystemException(ExceptionCode.MISSING_INPUT, "Context is missing")
        // Loads the DH key pair before any token read, because getCurrentDat compares the encoded
        // DH public key against the saved copy.
        DHKeyPairHelper.getKeyPairFromEncryptedSP()
        // Sets the version only when it is still empty, so a value already placed in
        // RunTimeVariables is kept.
        if (RunTimeVariables.getInstance().sdkVersion.isEmpty()) {
            RunTimeVariables.getInstance().sdkVersion = "1.0.46.0"
        }
        // These subscriptions must exist before any emission; after this, an item emitted on any
        // kind subject also reaches allDatSubject subscribers exactly once.
        lDatSubject!!.subscribe(allDatSubject!!)
        enrichedDatSubject!!.subscribe(allDatSubject!!)
        akaDatSubject!!.subscribe(allDatSubject!!)

        lDatSource = DatTokenChannel(context, environment, clientId, transId)
        enrichedDatSource = EnrichedTokenChannel(context, environment, clientId, transId)
        akaDatSource = DatTokenClient(context, environment, clientId, transId)
        networkAuthSource = NetworkAuthenticationSource(this, context!!)

        // A stored DAT REM report is sent after the next successful token response
        if (!DatUtils.isDataAvailable(context)) {
            // With no data connection the current DAT, which may be empty, is saved for later
            // reporting; getCurrentDat may also wipe stored tokens here if a device key changed.
            RemReportManager.storeFailedDatRem(getCurrentDat())
        } else {
            val storedDatReport = RemReportManager.popStoredDatRem(context)
            // A non-empty popped report is parked in RunTimeVariables and flagged, so the next
            // successful L-DAT, enriched or combined token response sends it through
            // sendRemReport.
            if (storedDatReport.isNotEmpty()) {
                RunTimeVariables.getInstance().storedDatRemReport = storedDatReport
                remReportPending = true
            }
        }
    }

    private fun onLDatResponse(datResponse: AsdkDatResponse) {
        // Emits before trying the REM report, so subscribers get the token even if report sending
        // fails.
        lDatSubject!!.onNext(datResponse)
        if (datResponse.isSuccessful) {
            sendRemReport(datResponse.datToken)
        }
    }

    /**
     * Retry results from the L-DAT fallback go to tokenSubject, because the caller of getDatToken
     * is listening there; no REM report is sent for them.
     */
    private fun onRetryResponse(datResponse: AsdkDatResponse) {
        tokenSubject!!.onNext(datResponse)
    }

    private fun onAkaResponse(datResponse: AsdkDatResponse) {
        akaDatSubject!!.onNext(datResponse)
    }

    private fun onAkaError(t: Throwable) {
        // Errors are turned into response objects and sent with onNext; no subject ever receives
        // onError, so a subject never terminates and stays usable for later calls.
        akaDatSubject!!.onNext(AsdkDatResponse(DatUtils.toAsdkException(t)))
    }

    /**
     * Routes by DatUtils.getDatType of the token, using the same numbering as
     * getCurrentDat(version): 1 goes to the L-DAT subject, 2 to the enriched subject, 3 to the AKA
     * subject, and any other value to allDatSubject only. For example, type 2 reaches
     * enrichedDatSubject and, through the init subscription, allDatSubject, so allDatSubject
     * subscribers see the response exactly once in every branch.
     */
    private fun dispatchDatResponse(datResponse: AsdkDatResponse) {
        val datType = DatUtils.getDatType(datResponse.datToken)
        if (datType == 1) {
            lDatSubject!!.onNext(datResponse)
        } else if (datType == 2) {
            enrichedDatSubject!!.onNext(datResponse)
        } else if (datType == 3) {
            akaDatSubject!!.onNext(datResponse)
        } else {
            allDatSubject!!.onNext(datResponse)
        }
    }

    private fun onEnrichedError(t: Throwable) {
        enrichCallInProgress = false
        val datException = DatUtils.toAsdkException(t)
        // NO_NETWORK is reported as NO_LTE_NETWORK on the enriched path; getDatForASDK drops
        // responses that carry that code.
        if (ExceptionCode.NO_NETWORK.errorCode == datException.code) {
            enrichedDatSubject!!.onNext(AsdkDatResponse(
                ASDKException(
                    ExceptionCode.NO_LTE_NETWORK.errorCode,
                    ExceptionCode.NO_LTE_NETWORK.errorDescription
                )
            )
            )
        } else enrichedDatSubject!!.onNext(AsdkDatResponse(DatUtils.toAsdkException(t)))
    }

    private fun onTokenResponse(datResponse: AsdkDatResponse) {
        AsdkLog.d("<DDT> datResponse returned.")
        // Emits before trying the REM report, so a failure while sending the report cannot
        // withhold the token from tokenSubject subscribers.
        tokenSubject!!.onNext(datResponse)
        if (datResponse.isSuccessful) {
            Log.d("DatTest", "Send REM Report.")
            sendRemReport(datResponse.datToken)
        }
    }

    private fun onLDatError(t: Throwable) {
        lDatSubject!!.onNext(AsdkDatResponse(DatUtils.toAsdkException(t)))
    }

    private fun onEnrichedResponse(datResponse: AsdkDatResponse) {
        // Cleared before emitting, so a subscriber that checks isEnrichCallInProgress while
        // handling the response sees false.
        enrichCallInProgress = false
        enrichedDatSubject!!.onNext(datResponse)
        if (datResponse.isSuccessful) {
            sendRemReport(datResponse.datToken)
        }
    }

    private fun onRetryError(t: Throwable) {
        // Passes fallback type 1, so a failed retry does not fall back again: handleTokenFailure
        // emits either the NO_NETWORK response or the converted error on tokenSubject.
        handleTokenFailure(t, 1, null)
    }

    @Keep
    @Throws(ASDKException::class)
    override fun getCurrentDat(): String {
        // Return the current enriched DAT, else the AKA DAT, else the L-DAT
        return if (getCurrentEnrichedDat().isNotEmpty()) getCurrentEnrichedDat() else if (getCurrentAka().isNotEmpty()) getCurrentAka() else getCurrentLDat()
    }

    @Throws(ASDKException::class)
    override fun getCurrentDat(version: Int): String {
        var dat = ""
        val prefs = DATPrefs.getInstance()
        // Check for a change in device key and clears all stored token(s) in such case
        when (version) {
            3 -> if (isRsaKeyMismatched(prefs)) {
                prefs.remove(DATPrefs.getAKADatTokenKey(RunTimeVariables.getInstance().clientId))
            } else dat = akaDatSource!!.storedDat?:""
            2 -> if (isDhKeyMismatched(prefs)) {
                prefs.remove("com.valsaro.datsdk_server_pub_key")
                prefs.remove("com.valsaro.datsdk_EnrichedToken")
                prefs.remove("com.valsaro.datsdk_dat_token")
            } else dat = enrichedDatSource!!.storedDat?:""
            1 -> if (isDhKeyMismatched(prefs)) {
                prefs.remove("com.valsaro.datsdk_server_pub_key")
                prefs.remove("com.valsaro.datsdk_EnrichedToken")
                prefs.remove("com.valsaro.datsdk_dat_token")
            } else dat = lDatSource!!.storedDat?:""
        }
        return dat
    }

    @Throws(ASDKException::class)
    override fun getCurrentEnrichedDat(): String {
        return getCurrentDat(2)
    }

    @Throws(ASDKException::class)
    override fun getCurrentLDat(): String {
        return getCurrentDat(1)
    }

    @Throws(ASDKException::class)
    override fun getCurrentAka(): String {
        return getCurrentDat(3)
    }

    @Throws(ASDKException::class)
    override fun getTransID(): String {
        return RunTimeVariables.getInstance().transId
    }

    /**
     * Writes empty strings instead of removing the entries; isValidDat treats an empty token as
     * invalid, so the next get* call fetches a new one. A failure is only logged.
     */
    override fun clearDat(context: Context) {
        try {
            DatUtils.saveToPrefs("com.valsaro.datsdk_dat_token", "", context)
            DatUtils.saveToPrefs(DATPrefs.getAKADatTokenKey(RunTimeVariables.getInstance().clientId), "", context)
            DatUtils.saveToPrefs("com.valsaro.datsdk_EnrichedToken", "", context)
        } catch (datException: ASDKException) {
            AsdkLog.e(datException)
        }
    }

    override fun disconnect() {
        // Cancels the fetch subscriptions in flight before the subjects are nulled, so no callback
        // runs against a null subject.
        disposables!!.dispose()
        lDatSource!!.context = null
        akaDatSource!!.context = null
        enrichedDatSource!!.context = null
        lDatSubject = null
        enrichedDatSubject = null
        akaDatSubject = null
        allDatSubject = null
        tokenSubject = null
        disposables = null
        // Clearing the singleton lets the next getInstance call construct a new agent, which runs
        // init again.
        instance = null
    }

    @Throws(ASDKException::class)
    fun getLDatPair(): Pair<Observable<AsdkDatResponse>, AsdkDatResponse?> {
        var datResponse: AsdkDatResponse? = null
        var datResponseSingle: Observable<AsdkDatResponse>
        if (isValidDat(getCurrentLDat())) {
            datResponse = AsdkDatResponse(getCurrentLDat(), ArrayList<SessionAction>())
            datResponseSingle = Observable.just(datResponse)
        } else {
            datResponseSingle = lDatSource!!.fetchDat(false).toObservable()
        }
        return Pair(datResponseSingle, datResponse)
    }

    @Throws(ASDKException::class)
    fun handleTokenFailure(
        t: Throwable,
        fallbackDatType: Int,
        command: AsdkDatResponse?
    ) {
        // Three outcomes: NO_NETWORK is emitted on tokenSubject as is; fallback type 2, meaning
        // the enriched fetch failed, retries with the L-DAT; any other type emits the converted
        // error on tokenSubject.
        val datException = DatUtils.toAsdkException(t)
        val errorMessage = datException.code
        if (ExceptionCode.NO_NETWORK.errorCode == errorMessage) {
            tokenSubject!!.onNext(AsdkDatResponse(datException))
        } else if (fallbackDatType == 2)  // Continuation for fallback ldat - response Future
        {
            val pair = getLDatPair()
            val connectionTaskCommand = pair.second
            val lDatFuture = pair.first
            // The delay is 5 ms when a cached L-DAT is used and 0 ms when a fetch is made. Results
            // go through onRetryResponse and onRetryError, so a second failure ends the chain.
            lDatFuture!!.delay(
                if (connectionTaskCommand != null) 5L else 0L,
                TimeUnit.MILLISECONDS
            )
                .subscribe({ response: AsdkDatResponse -> onRetryResponse(response) }) { throwable: Throwable? ->
                    onRetryError(
                        throwable!!
                    )
                }
        } else tokenSubject!!.onNext(AsdkDatResponse(DatUtils.toAsdkException(t)))
    }

    @Throws(ASDKException::class)
    override fun getDatToken(): Observable<AsdkDatResponse>? {
        var future: Observable<AsdkDatResponse>? = null
        if (isValidDat(getCurrentEnrichedDat())) {
            val datResponse = AsdkDatResponse(getCurrentEnrichedDat(), ArrayList<SessionAction>())
            future = Observable.just(datResponse)
            tokenSubject!!.onNext(datResponse)
        } else {
            var fallbackDatType = 0
            var connectionTaskCommand: AsdkDatResponse? = null
            // Mobile data decides the path: an enriched fetch with fallback type 2, or the L-DAT
            // with fallback type 1.
            if (DatUtils.canUseMobileData(enrichedDatSource!!.context)) {
                fallbackDatType = 2
                future = enrichedDatSource!!.fetchDat(false).toObservable()
            } else {
                // Get LDat or failure
                fallbackDatType = 1
                val pair = getLDatPair()
                future = pair.first
                connectionTaskCommand = pair.second
                // connectionTaskCommand is non-null only when getLDatPair found a valid stored
                // L-DAT, so this returns without starting a fetch.
                if (connectionTaskCommand != null && isValidDat(connectionTaskCommand.datToken)) {
                    tokenSubject!!.onNext(connectionTaskCommand)
                    return future
                }
            }
            disposables!!.add(future!!.subscribe(
                { datResponse: AsdkDatResponse -> onTokenResponse(datResponse) },
                { t: Throwable -> handleTokenFailure(t, fallbackDatType, connectionTaskCommand) })
            )
            return tokenSubject
        }
        return future
    }

    override fun getDat(): Observable<AsdkDatResponse>? {
        var future: Observable<AsdkDatResponse>? = null
        // take(1) dispatches only the first response from the returned observable; tokenSubject
        // could otherwise deliver results of later calls to this subscription as well.
        if (RunTimeVariables.getInstance() != null) {
            try {
                future = getDatToken()
                disposables!!.add(future!!.take(1).subscribe(
                    { datResponse: AsdkDatResponse -> dispatchDatResponse(datResponse) },
                    { throwable: Throwable -> broadcastError(throwable) })
                )
            } catch (datException: ASDKException) {
                AsdkLog.e(datException)
                val datResponse = AsdkDatResponse(DatUtils.toAsdkException(datException))
                allDatSubject!!.onNext(datResponse)
                // Broadcast all-inclusive and type-specific response(s)
                lDatSubject!!.onNext(datResponse)
                enrichedDatSubject!!.onNext(datResponse)
                akaDatSubject!!.onNext(datResponse)
            }
        }
        return future
    }

    fun broadcastError(t: Throwable) {
        // Emits the same error response on allDatSubject and on each kind subject, so subscribers
        // of any single kind also receive it.
        val datResponse = AsdkDatResponse(DatUtils.toAsdkException(t))
        allDatSubject!!.onNext(datResponse)
        //Broadcast all-inclusive and type-specific response(s)
        lDatSubject!!.onNext(datResponse)
        enrichedDatSubject!!.onNext(datResponse)
        akaDatSubject!!.onNext(datResponse)
    }

    override fun getDatForASDK(): Observable<AsdkDatResponse>? {
        var futureDatResponse: Observable<AsdkDatResponse>?
        try {
            // A valid token of any kind is returned directly, in the priority order of
            // getCurrentDat, without emitting on any subject.
            val currentDat = getCurrentDat()
            futureDatResponse = if (isValidDat(currentDat)) {
                val datResponse = AsdkDatResponse(currentDat, ArrayList())
                Observable.just(datResponse)
            } else {
                // Wraps getDat so that errors arrive as onNext and responses carrying
                // NO_LTE_NETWORK are dropped. The emitter never completes, and disposing the
                // caller's subscription disposes the inner getDat subscription through
                // setDisposable.
                Observable.create<AsdkDatResponse> { emitter ->
                    emitter.setDisposable(getDat()!!.subscribe(
                        { datResponse: AsdkDatResponse ->
                            if (datResponse.isSuccessful) {
                                emitter.onNext(datResponse)
                            } else {
                                // NO_LTE_NETWORK errors are not forwarded
                                val asdkException: ASDKException? =
                                    datResponse.asdkException
                                if (asdkException == null || ExceptionCode.NO_LTE_NETWORK.errorCode != asdkException.code) {
                                    emitter.onNext(datResponse)
                                }
                            }
                        },
                        { throwable: Throwable -> emitter.onNext(AsdkDatResponse(DatUtils.toAsdkException(throwable))) }
                    ))
                }
            }
        } catch (datException: ASDKException) {
            AsdkLog.e(datException)
            // A key check or expiry check that throws gives a null result instead of an error
            // response.
            futureDatResponse = null
        }
        return futureDatResponse
    }

    /**
     * Returns Observable.just for a cached token or a synchronous error; otherwise it returns the
     * shared enrichedDatSubject, which receives the fetch result through onEnrichedResponse or
     * onEnrichedError.
     */
    override fun getEnrichedDat(): Observable<AsdkDatResponse>? {
        // Cleared by onEnrichedResponse and onEnrichedError, or here when no request is made.
        enrichCallInProgress = true
        var future: Observable<AsdkDatResponse>? = null
        try {
            val currentEnrichedDat = getCurrentEnrichedDat()
            if (isValidDat(currentEnrichedDat)) {
                val datResponse = AsdkDatResponse(currentEnrichedDat, ArrayList<SessionAction>())
                future = Observable.just(datResponse)
                enrichCallInProgress = false
                enrichedDatSubject!!.onNext(datResponse)
                return future
            } else future = enrichedDatSource!!.fetchDat(false).toObservable()
        } catch (datException: ASDKException) {
            AsdkLog.e(datException)
            enrichCallInProgress = false
            val datResponse = AsdkDatResponse(datException)
            enrichedDatSubject!!.onNext(datResponse)
            return Observable.just(datResponse)
        }
        disposables!!.add(future!!.subscribe(
            { datResponse: AsdkDatResponse -> onEnrichedResponse(datResponse) },
            { throwable: Throwable -> onEnrichedError(throwable) })
        )
        return enrichedDatSubject
    }

    /**
     * Same pattern as getEnrichedDat; a successful fetch also sends the pending REM report through
     * onLDatResponse.
     */
    override fun getLDat(): Observable<AsdkDatResponse>? {
        var future: Observable<AsdkDatResponse>? = null
        try {
            val currentLDat = getCurrentLDat()
            if (isValidDat(currentLDat)) {
                val datResponse = AsdkDatResponse(currentLDat, ArrayList<SessionAction>())
                future = Observable.just(datResponse)
                lDatSubject!!.onNext(datResponse)
                return future
            } else future = lDatSource!!.fetchDat(false).toObservable()
        } catch (datException: ASDKException) {
            AsdkLog.e(datException)
            val datResponse = AsdkDatResponse(datException)
            lDatSubject!!.onNext(datResponse)
            return Observable.just(datResponse)
        }
        disposables!!.add(future!!.subscribe(
            { datResponse: AsdkDatResponse -> onLDatResponse(datResponse) },
            { throwable: Throwable -> onLDatError(throwable) })
        )
        return lDatSubject
    }

    @Throws(ASDKException::class)
    override fun getDatType(): Int {
        // Classifies whichever token getCurrentDat picks, so it can wipe stored tokens as a side
        // effect of the key checks.
        return DatUtils.getDatType(getCurrentDat())
    }

    override fun isEnrichCallInProgress(): Boolean {
        return enrichCallInProgress
    }

    /**
     * Same pattern as getLDat, except that the source already returns an Observable and a
     * successful AKA fetch sends no REM report.
     */
    override fun getAkaDat(): Observable<AsdkDatResponse>? {
        var future: Observable<AsdkDatResponse>? = null
        try {
            val currentAka = getCurrentAka()
            if (isValidDat(currentAka)) {
                val datResponse = AsdkDatResponse(currentAka, ArrayList<SessionAction>())
                future = Observable.just(datResponse)
                akaDatSubject!!.onNext(datResponse)
                return future
            }
            else future = akaDatSource!!.getAkaDat(false)
        } catch (datException: ASDKException) {
            AsdkLog.e(datException)
            val datResponse = AsdkDatResponse(datException)
            akaDatSubject!!.onNext(datResponse)
            return Observable.just(datResponse)
        }
        disposables!!.add(future!!.subscribe(
            { datResponse: AsdkDatResponse -> onAkaResponse(datResponse) },
            { throwable: Throwable -> onAkaError(throwable) })
        )
        return akaDatSubject
    }

    /**
     * Runs synchronously on the calling thread and returns an already completed Single. It records
     * a dat_token REM report and the SIM line number, reuses an unexpired stored AKA token when
     * useExistingDat is true, and otherwise blocks for carrier tokens before requesting a new AKA
     * token. useExistingDat must not be null, because of the !! on it.
     */
    override fun fetchAkaDatForNetworkAuth(
        clientId: String,
        useExistingDat: Boolean?,
        oauthParams: HashMap<String, String>
    ): Single<AsdkDatResponse> {
        val useExisting = useExistingDat!!
        val akaSource = akaDatSource!!
        val configServiceEnabled = RunTimeVariables.getInstance()
            .configServiceEnabled(ConfigService.MULTI_CARRIER_TOKEN)
        val remParamsBuilder = RemTransactionInfo.Builder()
        remParamsBuilder.withFlow("dat_token").withFlowComponent("dat").withAuthParams(oauthParams)
        RemReportManager.storeReport(akaSource.context, "dat_token", remParamsBuilder.build())
        akaSource.datPrefs.writeString("com.valsaro.datsdk_sim_msisdn", DatUtils.getLine1Number(akaSource.context))
        if (useExisting) {
            val akaToken = akaSource.datPrefs.readString(DATPrefs.getAKADatTokenKey(clientId))
            // The reuse path returns before the flow report is marked successful and sent.
            if (!akaToken.isNullOrEmpty() && !DatUtils.isExpired2(akaToken)) {
                AsdkLog.d("AKA Token is not expired")
                return Single.just(AsdkDatResponse(akaToken))
            }
        }
        // blockingFirst blocks the calling thread until the carrier token list is available.
        val carrierTokenInfos = CarrierTokenInfoFetcher(akaSource.context).asObservable()
            .blockingFirst() as ArrayList<CarrierTokenInfo>
        // With MULTI_CARRIER_TOKEN enabled, the whole carrier token list is stored as JSON;
        // otherwise only the first token is stored, which requires the list to hold at least one
        // entry.
        if (configServiceEnabled) {
            akaSource.datPrefs.writeString("com.valsaro.datsdk_aka_token_info_list", Gson().toJson(carrierTokenInfos))
        } else {
            akaSource.datPrefs.writeString(DATPrefs.getAKATokenKey(clientId), carrierTokenInfos[0].carrierToken)
        }
        // The timestamp is stored under the client's key next to the carrier token, whichever
        // storage branch ran above.
        akaSource.datPrefs.writeLong(DATPrefs.getAKATokenTimeKey(clientId), System.currentTimeMillis())
        for (carrierTokenInfo in carrierTokenInfos) {
            AsdkLog.d("carrierTokenRequest: %s", carrierTokenInfo.toTokenJson())
        }
        val akaToken = akaSource.requestAkaTokenForClient(clientId, configServiceEnabled)
        RemReportManager.getFlowDetails("dat_token").setStatus("success")
        RemReportManager.sendFlowReportByName(akaSource.context, akaToken, "dat_token")
        // Session actions are copied into the response before the source's list is cleared, so the
        // response keeps them and the next request starts with an empty list.
        val response = AsdkDatResponse(akaToken, ArrayList(akaSource.sessionActions))
        akaSource.sessionActions.clear()
        return Single.just(response)
    }

    /**
     * Queues the operation and returns at once; results arrive later on source.tokenFlow.flow. The
     * caller's oauthParams map is changed in place: client_id is added, and the same map is stored
     * in operationData.
     */
    override fun getNetworkAuthenticationToken(networkAuthRequestConfig: NetworkAuthRequestConfig): Flow<Result<NetworkAuthToken>> {
        val source = networkAuthSource!!
        val operation: KissOperation = PrimaryAppReportOperation(
            "NetworkAuth", source.context,
            RemPrimaryAppParamsDetails("network_auth_token", "network_auth", networkAuthRequestConfig.oauthParams)
        )
        operation.operationData["client_id"] = networkAuthRequestConfig.clientId
        operation.operationData["useExistingDat"] = networkAuthRequestConfig.useCurrentDat
        val params = operation.operationData
        val oauthParams = networkAuthRequestConfig.oauthParams
        oauthParams["client_id"] = networkAuthRequestConfig.clientId
        params["oauthParams"] = oauthParams
        val fcmId = networkAuthRequestConfig.fcmId
        // push_token is added only when an FCM ID is given.
        if (fcmId != null) {
            operation.operationData["push_token"] = fcmId
        }
        // Each step continues with the next one and falls back to the failure step
        val networkCheck: ChainedStep = NetworkCheckOperation(source.context)
        val akaDatShare: ChainedStep = AkaDatShareOp(source.datSdkAgent)
        val networkType: ChainedStep = NetworkTypeOperation(source.context)
        val imsiImei: ChainedStep = ImsiImeiOperation(source.context)
        val ndasAuthRequest: ChainedStep = NdasAuthRequestOperation(source.context)
        val networkAuth: ChainedStep = NetworkAuthOperation(source.context)
        val networkAuthTask: ChainedStep = NetworkAuthTask(source.context)
        val networkToken: ChainedStep = NetworkTokenOperation(source.context)
        val failureStep = UncaughtExceptionOp(source.context)
        networkCheck.primary = akaDatShare
        networkCheck.secondary = failureStep
        akaDatShare.primary = networkType
        akaDatShare.secondary = failureStep
        networkType.primary = imsiImei
        networkType.secondary = failureStep
        imsiImei.primary = ndasAuthRequest
        imsiImei.secondary = failureStep
        ndasAuthRequest.primary = networkAuth
        ndasAuthRequest.secondary = failureStep
        networkAuth.primary = networkAuthTask
        networkAuth.secondary = failureStep
        networkAuthTask.primary = networkToken
        networkAuthTask.secondary = failureStep
        // networkToken has no primary step, so the chain ends there when it succeeds.
        networkToken.secondary = failureStep
        operation.currentTask = networkCheck
        // The InQueue status is broadcast before the operation is added to the queue, so listeners
        // see it before the operation can start.
        Orchestrator.instance.broadcastStatus(NamedMessageEvent(operation.name, RunState.InQueue.name))
        Orchestrator.operationQueue.add(operation)
        return source.tokenFlow.flow
    }

    fun sendRemReport(datToken: String?) {
        // Sends only when a report is pending and non-empty, then clears both the stored report
        // and the flag so later successes do not send it again. The L-DAT source's context is used
        // whatever kind of token triggered the send.
        if (remReportPending && RunTimeVariables.getInstance()
                .storedDatRemReport != null && !RunTimeVariables.getInstance().storedDatRemReport!!.isEmpty()
        ) {
            RemReportManager.sendReportToServer(
                lDatSource!!.context, RunTimeVariables.getInstance().storedDatRemReport,
                datToken, "dat_token"
            )
            RunTimeVariables.getInstance().storedDatRemReport = ""
            remReportPending = false
        }
    }

    /**
     * Does nothing; all setup happens in init.
     */
    override fun initialize() {}

    @Deprecated("")
    @Keep
    fun switchToUsingKissSdk() {
        // Kept only so existing callers still link; it only logs a message.
        AsdkLog.d("Calling this does nothing.")
    }

    @Throws(ASDKException::class)
    fun isDhKeyMismatched(prefs: DATPrefs): Boolean {
        // Also returns true when the RSA key differs, so L-DAT and enriched tokens are wiped on
        // either key change. A missing saved key reads as null and differs from any non-null
        // encoded key, so a first run with no saved key counts as a mismatch.
        return (DHKeyPairHelper.encodeDHPublicKey("NODE_JS_COMPATIBLE")
                != prefs.readString("com.valsaro.datsdk_device_pub_key_dh", null) || isRsaKeyMismatched(prefs))
    }

    @Throws(ASDKException::class)
    fun isValidDat(dat: String?): Boolean {
        // A token is valid only if it is non-null, non-empty and not expired according to
        // DatUtils.isExpired2.
        return dat != null && !dat.isEmpty() && !DatUtils.isExpired2(dat)
    }

    companion object {
        /**
         * Public and reset to null by disconnect; getInstance creates a new agent only while it is
         * null.
         */
        @JvmField
        var instance: DatSdkAgentImpl? = null
        @Keep
        @JvmStatic
        @Throws(ASDKException::class)
        fun getInstance(
            context: Context?,
            environment: String?,
            clientId: String?,
            transId: String?,
        ): DatSdkAgentImpl? {
            // Delegates with enrich set to false.
            return getInstance(
                context,
                environment,
                clientId,
                transId, false
            )
        }

        @JvmStatic
        @Keep
        @Throws(ASDKException::class)
        fun getInstance(
            context: Context?,
            environment: String?,
            clientId: String?,
            transId: String?,
            enrich: Boolean
        ): DatSdkAgentImpl? {
            // The environment is updated before construction, so a new agent's channels see it,
            // and again afterwards; it is the only argument applied when an agent already exists.
            if (environment != null && environment != RunTimeVariables.getInstance().environment) {
                RunTimeVariables.getInstance().environment = environment
            }
            // The lock is taken only while instance is null, and the second null check inside it
            // stops two threads from both constructing an agent.
            if (instance == null) { // if instance is null, initialize
                synchronized(DatSdkAgentImpl::class.java) {
                    if (instance == null) {
                        AsdkLog.d(
                            "DatSdkAgentImpl is about to initialize..." + " isAgentInitialized :"
                                    + RunTimeVariables.getInstance().isAgentInitialized
                        )
                        instance =
                            DatSdkAgentImpl(context, environment, clientId, transId, enrich)
                    }
                }
            }
            if (environment != null && environment != RunTimeVariables.getInstance().environment) {
                RunTimeVariables.getInstance().environment = environment
            }
            return instance
        }
    }

    @Throws(ASDKException::class)
    fun isRsaKeyMismatched(prefs: DATPrefs): Boolean {
        // Any failure while reading or encoding the device RSA key is rethrown as an
        // ASDKException.
        return try {
            (CryptoUtils.encodePublicKeyPem(RsaKeyPairHelper.getDevicePublicKey())
                    != prefs.readString("com.valsaro.datsdk_device_pub_key_rsa", null))
        } catch (e: Exception) {
            throw ASDKException(e)
        }
    }

}
