/*
 * Drives a biometric push-approval screen and publishes its state through LiveData for image,
 * message, button text, button visibility, loading flag and push status. Construction fills in any
 * missing trans_id and environment in the shared parameter map, publishes that map as the OAuth
 * params, and builds a DAT agent and a UserInfo record. setBioText decides from authStatus and an
 * order array whether to call checkDeviceToken. checkDeviceToken reads a UUID and then either runs
 * startLogin or shows failure. startLogin takes one DAT token, requests an auth code, shows
 * success and reports "approved" through notifyStatus, while failures go through showFailure,
 * which reports "denied" unless it is given "expired".
 */
package app.dat2

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import auth.AuthManager
import com.valsaro.commonssdk.models.AuthCodeResponse
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.commonssdk.ntp.NetworkTime
import com.valsaro.datsdk.DatSdkAgent
import com.valsaro.datsdk.DatSdkAgentImpl
import com.valsaro.environmentsdk.Environment
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.service.ServiceException
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics
import com.valsaro.pushhandlersdk.model.BioResponse
import com.valsaro.ras.model.UserInfo
import com.valsaro.ras.utils.RasPrefs
import com.valsaro.remmodule.RemReportManager
import com.valsaro.remmodule.RemTransactionInfo
import dat.AsdkDatResponse
import io.reactivex.disposables.CompositeDisposable
import bio.BioAuthManager
import ui.StringRes
import ui.ViewConstants
import java.util.UUID

/**
 * authService is cast to PushService in startLogin and notifyStatus, so a null value or another
 * PushApi implementation throws at that cast. datParams is mutated in init, so the caller sees the
 * added keys.
 */
class BioPushViewModel(
    private val activity: Activity,
    private val authService: PushApi?,
    private val datParams: MutableMap<String, String>,
    private val isNewDevice: Boolean
) : ViewModel() {

    /**
     * Starts as "default" and later holds "success", "failure", or the message of a failed login,
     * which may be null.
     */
    private val pushStatusResponse = MutableLiveData<BioResponse>(BioResponse("default"))
    private val isLoading = MutableLiveData<Boolean>(false)
    private val error_msg = MutableLiveData<String?>()
    /**
     * setBioText compares this case-insensitively with "not_received", and a null value never
     * matches.
     */
    var authStatus: String? = null

    private val currentImage = MutableLiveData<Int?>(ViewConstants.initialImage)

    val imageIcon: LiveData<Int?>
        get() = currentImage

    private val btnVisibility = MutableLiveData<Int?>()

    val btnVisibilityLiveData: LiveData<Int?>
        get() = btnVisibility

    private val btnTxt = MutableLiveData<String?>()

    val centerText: LiveData<String?>
        get() = btnTxt

    /**
     * Exposes message, which holds the success or failure text chosen by isNewDevice.
     */
    val demoText: LiveData<String?>
        get() = message

    private val message = MutableLiveData<String?>()

    /**
     * startLogin and notifyStatus both reapply the same flow, component, auth params, SSO TTL and
     * trans id to this builder before each request.
     */
    var requestBuilder: RemTransactionInfo.Builder = RemTransactionInfo.Builder()

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * verificationPlace is passed unchanged to fetchPushStatus. deviceToken is filled by
     * readDeviceToken or checkDeviceToken and sent as the uuid in the auth-code request.
     */
    var verificationPlace: String? = null
    var deviceToken: String? = null

    /**
     * Stays null if building the agent fails; notifyStatus then returns early, while startLogin
     * dereferences it with !! and throws.
     */
    private var datAgent: DatSdkAgent? = null
    private var userInfo: UserInfo? = null

    init {
        // A trans_id supplied by the caller is kept, so the same id reaches RunTimeVariables, the
        // DAT agent, UserInfo and fetchPushStatus.
        if (!datParams.containsKey("trans_id")) {
            val transId = UUID.randomUUID().toString()
            datParams["trans_id"] = transId
        }
        if (!datParams.containsKey("environment")) {
            datParams["environment"] =Environment.PROD.name
        }
        // Runs after the defaults are added, so the published params always contain trans_id and
        // environment.
        RunTimeVariables.getInstance().setOauthParams(datParams)


        // Any exception while building the agent or user is only logged, which leaves datAgent or
        // userInfo null for later calls.
        try {
            val context = activity.applicationContext
            datAgent = createDatAgent(context)
            // The user id is the device UUID, and readDeviceToken also stores it in deviceToken as
            // a side effect.
            userInfo = UserInfo.getInstanceWithContext(activity)
                .setBioUpdateEmail(false)
                .setClientId(datParams["client_id"])
                .setPrimaryUser(true)
                .setUserId(readDeviceToken())
                .setTransId(datParams["trans_id"])
        } catch (e: Exception) {
            AsdkLog.e(e)
        }
    }

    /**
     * An ASDKException yields null here; any other exception reaches the catch in init.
     */
    private fun createDatAgent(context: Context?): DatSdkAgent? {
        var datAgent: DatSdkAgent? = null
        try {
            datAgent = DatSdkAgentImpl.Builder()
                .setEnvironment(datParams["environment"])
                .setClientId(datParams["client_id"])
                .setTransId(datParams["trans_id"])
                .setContext(context)
                .build()
        } catch (e: ASDKException) {
            AsdkLog.e(e)
        }
        return datAgent
    }

    /**
     * Starts a separate session-status subscription whose errors show a "CANCELED" failure, then
     * returns the auth-code stream. A ServerActionsException shows failure in doOnError and still
     * travels on to startLogin's error handler. If building either stream throws, an empty
     * Observable is returned, so startLogin's subscriber gets neither a value nor an error.
     */
    private fun getAuthRetrofitRequest(
        uuid: String?,
        dat: String?,
        biostate: Boolean
    ): io.reactivex.Observable<AuthCodeResponse> {
        try {
            val manager: BioAuthManager = BioAuthManager.getInstance(activity)

            manager.fetchSessionStatus()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // only session errors are handled here
                    },
                    { t: Throwable? ->
                        AsdkLog.i("Info ==> %s", t);
                        error_msg.value = t?.message;
                        showFailure("CANCELED")
                    }
                )
            // biostate, the DAT token and the uuid come straight from startLogin.
            return manager.requestAuthCode(userInfo, uuid, dat, biostate)
                .doOnNext { response: AuthCodeResponse? ->
                    AsdkLog.d(
                        "BioPushAuthResponse "
                                + response
                    )
                }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError { t: Throwable? ->
                    if (t is ServiceException.ServerActionsException) {
                        error_msg.setValue(t.message)
                        showFailure("CANCELED")
                    }
                };
        } catch (e: Exception) {
            AsdkLog.d("Error message: " + e.message)
            return io.reactivex.Observable.empty()
        }
    }

    @Throws(ASDKException::class)
    fun startLogin() {
        requestBuilder.withFlow("")
            .withFlowComponent("login")
            .withAuthParams(RunTimeVariables.getInstance().oauthParams)
            .withSsoTtlRemaining((authService as PushService).ssoSessionTtl)
            .withTransId(RunTimeVariables.getInstance().transId)

        // take(1L) uses only the first DAT token the agent emits, and flatMap turns it into
        // exactly one auth-code request.
        compositeDisposable.add(
            datAgent!!.datForASDK
                .take(1L)
                .map {
                    it.datToken
                }
                .flatMap {
                    RemReportManager.getFlowDetails("")
                        .setLoginId(
                            RasPrefs.getInstance().readString("com.valsaro.userId")
                        )
                    // deviceToken is whatever checkDeviceToken stored just before this call, and
                    // biostate is always true here.
                    getAuthRetrofitRequest(deviceToken, it, true)
                }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        AsdkLog.d("AuthCodeResponse " + it)
                        // On success the status "approved" is sent to the server through
                        // notifyStatus before the UI switches to the success image and text.
                        pushStatusResponse.setValue(BioResponse("success"))
                        notifyStatus("approved")
                        if (isNewDevice) {
                            currentImage.setValue(ViewConstants.newDeviceSuccessImage)
                            message.setValue(activity.resources.getString(StringRes.newDeviceSuccessMessage))
                        } else {
                            currentImage.setValue(ViewConstants.successImage)
                            message.setValue(activity.resources.getString(StringRes.successMessage))
                        }
                        btnTxt.setValue(activity.resources.getString(StringRes.successButtonText))
                        btnVisibility.setValue(ViewConstants.successButtonVisibility)

                        // Ends the NativeBioPush page view and starts and reports a BioPushSuccess
                        // view.
                        TmoAnalytics.pageViewStop("True Native", "NativeBioPush")
                            .componentId(BioPushViewModel::class.java.name).build()
                        TmoAnalytics.pageViewStart("True Native", "BioPushSuccess")
                            .componentId(BioPushViewModel::class.java.name).build()
                        TmoAnalytics.pageViewAdobe("True Native", "BioPushSuccess")
                            .componentId(BioPushViewModel::class.java.name).build()

                    },
                    { t: Throwable ->
                        AsdkLog.i("Info ==> %s", t)
                        AsdkLog.d("Error " + t.message)
                        pushStatusResponse.setValue(BioResponse(t.message))
                        // Failure UI and the "denied" report happen only when the throwable has a
                        // message; otherwise only pushStatusResponse changes.
                        t.message?.let {
                            error_msg.setValue(it)
                            showFailure("CANCELED")
                        }

                        // The error is also recorded as a session action stamped with network
                        // time, or cached time when network time is unavailable.
                        val sessionBuilder = com.valsaro.commonssdk.sessionaction.SessionAction.Builder()
                        RemReportManager.addThrowableInfo(
                            sessionBuilder,
                            t,
                            NetworkTime.getInstance().getSystemOrCachedTime(),
                            ""
                        )
                        RemReportManager.recordAction(
                            activity.applicationContext,
                            sessionBuilder.build(),
                            ""
                        )
                    }
                ))
    }

    fun getPushStatusResponse(): LiveData<BioResponse> {
        return pushStatusResponse
    }

    fun getLoading(): LiveData<Boolean> {
        return isLoading
    }

    /**
     * Examples: authStatus "not_received" with [""] calls checkDeviceToken, and with ["x"] it only
     * clears loading. Any status with ["a", ""] or ["", "b"] calls checkDeviceToken, and with
     * ["a", "b"] it only clears loading. Other sizes, or size 1 without "not_received", just log.
     * A null element never equals "", so it counts as filled.
     */
    fun setBioText(authenticationOrderPush: Array<String?>) {
        // Loading stays true on the checkDeviceToken path until notifyStatus clears it.
        isLoading.setValue(true)
        if (authStatus.equals("not_received", ignoreCase = true)
            && authenticationOrderPush.size == 1
        ) {
            val first = authenticationOrderPush[0]
            if (first.equals("", ignoreCase = true)) {
                checkDeviceToken()
            } else {
                isLoading.setValue(false)
            }
        } else if (authenticationOrderPush.size == 2) {
            val first = authenticationOrderPush[0]
            if (first.equals("", ignoreCase = true)) {
                checkDeviceToken()
            } else {
                val second = authenticationOrderPush[1]
                if (second.equals("", ignoreCase = true)) {
                    checkDeviceToken()
                } else {
                    isLoading.setValue(false)
                }
            }
        } else {
            isLoading.setValue(false)
            AsdkLog.d("request is already " + authStatus)
        }
    }


    /**
     * Any exception, including a null AuthManager, gives a null uuid. A null or empty uuid sets
     * "failure" and reports "denied" instead of logging in.
     */
    @Throws(ASDKException::class)
    fun checkDeviceToken() {
        var uuid: String?
        try {
            val atom: AuthManager? = AuthManager.getInstance()
            uuid = atom!!.getUuid(activity.applicationContext)
            deviceToken = uuid
        } catch (e: Exception) {
            uuid = null
        }
        if (!TextUtils.isEmpty(uuid)) {
            startLogin()
        } else {
            pushStatusResponse.setValue(BioResponse("failure"))
            showFailure("denied")
        }
    }

    /**
     * "expired" skips the "denied" report; notifyStatus's own error handler uses it so that a
     * failed status call does not send another status. Every other value, such as "CANCELED" or
     * "denied", reports "denied".
     */
    fun showFailure(verificationStatus: String) {
        if (verificationStatus != "expired") {
            notifyStatus("denied")
        }
        currentImage.setValue(ViewConstants.failureImage)
        btnVisibility.setValue(ViewConstants.failureButtonVisibility)
        btnTxt.setValue(activity.resources.getString(StringRes.failureButtonText))
        message.setValue(activity.resources.getString(if (isNewDevice) StringRes.newDeviceFailureMessage else StringRes.failureMessage))

        // Ends the NativeBioPush page view and starts and reports a BioPushFailure view.
        TmoAnalytics.pageViewStop("True Native", "NativeBioPush")
            .componentId(BioPushViewModel::class.java.name).build()
        TmoAnalytics.pageViewStart("True Native","BioPushFailure")
            .componentId(BioPushViewModel::class.java.name).build()
        TmoAnalytics.pageViewAdobe("True Native","BioPushFailure")
            .componentId(BioPushViewModel::class.java.name).build()
    }

    /**
     * If getUuid throws, the catch returns null and deviceToken keeps its previous value.
     */
    fun readDeviceToken(): String? {
        val atom: AuthManager?
        try {
            atom = AuthManager.getInstance()
            deviceToken = atom!!.getUuid(activity.applicationContext)
            return deviceToken
        } catch (exp: java.lang.Exception) {
            return null
        }
    }


    private fun notifyStatus(status: String) {
        // Without a DAT agent nothing is sent and loading is not changed.
        if (datAgent == null) return
        isLoading.setValue(true)
        requestBuilder.withFlow("")
            .withFlowComponent("login")
            .withAuthParams(RunTimeVariables.getInstance().oauthParams)
            .withSsoTtlRemaining((authService as PushService).ssoSessionTtl)
            .withTransId(RunTimeVariables.getInstance().transId)
        compositeDisposable.add(
            datAgent!!.datForASDK
                .take(1L)
                .map { getDatResponse: AsdkDatResponse? ->
                    getDatResponse!!.datToken ?: ""
                }
                .flatMap {
                    // postValue is used because this lambda runs before observeOn switches to the
                    // main thread.
                    isLoading.postValue(false)
                    RemReportManager.getFlowDetails("").setLoginId(
                        RasPrefs.getInstance().readString("com.valsaro.userId")
                    )
                    (authService as PushService).fetchPushStatus(
                        status, verificationPlace, datParams["trans_id"], "", it
                    )
                }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // On success the flow report is marked "success" and sent with the agent's
                        // current DAT.
                        RemReportManager.getFlowDetails("")
                            .setStatus("success")
                        RemReportManager.sendFlowReportByName(
                            activity.applicationContext, datAgent!!.currentDat, ""
                        )
                        isLoading.setValue(false)
                        AsdkLog.d("Success Response : " + it.getStatus())
                    },
                    { t: Throwable ->
                        AsdkLog.i("Info ==> %s", t)
                        isLoading.setValue(false)
                        AsdkLog.d("Success Response : " + t.message)
                        // A throwable without a message leaves the screen unchanged apart from
                        // clearing loading.
                        t.message?.let {
                            error_msg.setValue(it)
                            // "expired" shows the failure without sending a status again
                            showFailure("expired")
                        }

                        val sessionBuilder = com.valsaro.commonssdk.sessionaction.SessionAction.Builder()
                        RemReportManager.addThrowableInfo(
                            sessionBuilder,
                            t,
                            NetworkTime.getInstance().getSystemOrCachedTime(),
                            ""
                        )
                        RemReportManager.recordAction(
                            activity.applicationContext,
                            sessionBuilder.build(),
                            ""
                        )

                        // The flow report is still sent on error, but without the success status
                        // set above.
                        RemReportManager.sendFlowReportByName(
                            activity.applicationContext, datAgent!!.currentDat, ""
                        )
                    }
                )
        )
    }
}
