/*
 * Runs a push-login request and exposes its progress and result as LiveData. Construction fills in
 * default transaction id and environment values, stores the parameters and builds a DAT agent from
 * them. startLogin takes one DAT token from that agent and passes it to the controller's
 * fetchPushRequest. The outcome is published on the main thread as loading, response, error and
 * either a denied status or a time-ago text. Report calls record the flow around the request, and
 * the subscription is held in disposables.
 */
package app.dat2

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.commonssdk.ntp.NetworkTime
import com.valsaro.commonssdk.sessionaction.SessionAction
import com.valsaro.datsdk.DatSdkAgent
import com.valsaro.datsdk.DatSdkAgentImpl
import com.valsaro.environmentsdk.Environment
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.pushhandlersdk.model.Location
import com.valsaro.pushhandlersdk.model.PushRequestResponse
import com.valsaro.ras.utils.RasPrefs
import com.valsaro.remmodule.RemReportManager
import com.valsaro.remmodule.RemTransactionInfo
import io.reactivex.disposables.CompositeDisposable
import app.scheduler.MainThreadSchedulers
import com.valsaro.kids.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeUnit

class DatViewModel(private val activity: Activity, private val controller: PushApi, private val datParams: MutableMap<String,String>): ViewModel() {

    /**
     * Holds the subscription that each startLogin call adds.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    //  Inputs

    private val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Written only here and exposed read-only as errorMessages; it stays empty until an agent
     * build or a request fails.
     */
    private val errorMessage: MutableLiveData<String> = MutableLiveData()
    val response: MutableLiveData<PushRequestResponse> = MutableLiveData()

    val location: MutableLiveData<Location> = MutableLiveData()
    val deniedStatus: MutableLiveData<Pair<String,String>> = MutableLiveData()
    val timeAgo: MutableLiveData<String> = MutableLiveData()

    /**
     * Shared across calls: each startLogin sets its fields again on this same builder before
     * storing a report.
     */
    var requestBuilder = RemTransactionInfo.Builder()

    //  Outputs (Properties that are observed by other classes)

    val errorMessages: LiveData<String>
        get() = errorMessage

    val loading: LiveData<Boolean>
        get() = isLoading

    val locations: LiveData<Location>
        get() = location

    val deniedStatuses: LiveData<Pair<String,String>>
        get() = deniedStatus

    val timeAgoTexts: LiveData<String>
        get() = timeAgo

    private var datAgent: DatSdkAgent? = null

    /**
     * Returns the network or cached time in epoch milliseconds; setting the GMT zone does not
     * change that epoch value.
     */
    private fun currentTimeMillis(): Long {
        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getTimeZone("GMT")
        calendar.timeInMillis = NetworkTime.getInstance().getSystemOrCachedTime()
        return calendar.time.time
    }

    /**
     * On ASDKException this returns null, which makes startLogin return at once; postValue lets
     * the error be set from any thread.
     */
    private fun createDatAgent(context: Context): DatSdkAgent? {
        var datAgent: DatSdkAgent? = null
        try {
            datAgent = DatSdkAgentImpl.Builder()
                .setEnvironment(datParams["environment"])
                .setClientId(datParams["client_id"])
                .setTransId(datParams["trans_id"])
                .setContext(context)
                .build()
        } catch (exception: ASDKException) {
            AsdkLog.e(exception)
            errorMessage.postValue(exception.message)
        }
        return datAgent
    }

    /**
     * Publishes either deniedStatus or timeAgo, never both; an expired or failed response stops
     * before any date parsing.
     */
    private fun publishTimeAgo(response: PushRequestResponse) {
        // The failure-status check is reached only when isExpired is not null.
        response.isExpired?.let {
            if(it || response.status.equals("failure",true)) {
                deniedStatus.value = Pair("denied", response.status)
                return
            }
        }
        response.createdAt?.let {
            val simpleDateFormat = SimpleDateFormat("", Locale.US)
            simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT")
            val createdDate = simpleDateFormat.parse(it)
            // Whole minutes between now and creation, minus one; created 10 minutes ago gives 9.
            val timeDiffesence =
                TimeUnit.MILLISECONDS.toMinutes(currentTimeMillis()) - TimeUnit.MILLISECONDS.toMinutes(
                    createdDate.time
                ) - 1

            // 2 to 30 gives the minutes text, for example 9; 31 or more gives the over-30 text; 1
            // or less, including negative values, gives the just-now text.
            val timeAgoText = when {
                2 <= timeDiffesence && timeDiffesence < 31 -> {
                    activity.resources?.getString(R.string.minutes_ago, timeDiffesence)
                }
                timeDiffesence > 30 -> {
                    activity.resources?.getString(R.string.more_than_30)
                }
                else -> {
                    activity.resources?.getString(R.string.just_now)
                }
            }
            timeAgo.value = timeAgoText
        }
    }

    /**
     * Precondition: controller must be a PushService, or the cast below throws.
     */
    fun startLogin(environmentName: String) {
        // Without a DAT agent no sign-in starts; errorMessage holds the error that stopped it.
        if (datAgent == null) return
        isLoading.value = true

        requestBuilder.withFlow("").withAuthParams(RunTimeVariables.getInstance().oauthParams)
            .withFlowComponent("login")
            .withSsoTtlRemaining((controller as PushService).ssoSessionTtl)
            .withTransId(RunTimeVariables.getInstance().transId)

        // The report is stored before any token is requested, so it exists even if the request
        // fails.
        RemReportManager.storeReport(activity,"",requestBuilder.build())

        try {
            // take(1) uses only the first DAT the agent emits; observeOn moves both callbacks to
            // the main thread, where setValue is allowed.
            this.datAgent?.let { datSdkAgent ->
                disposables.add(datSdkAgent.datForASDK
                    .take(1L)
                    .map { datResponse -> datResponse.datToken }
                    .flatMap { lDat ->
                        RemReportManager.getFlowDetails("").loginId =
                            RasPrefs.getInstance().readString("com.valsaro.userId")
                        // loginId is set from preferences just before the request, so any report
                        // sent later carries it.
                        controller.fetchPushRequest(
                            lDat,
                            environmentName
                        )
                    }
                    .observeOn(MainThreadSchedulers.mainThread())
                    .subscribe({ pushRequestResponse ->
                        AsdkLog.d("Request Response : ${pushRequestResponse.statusDescription}")
                        // On success the flow status is set, loading ends and the response is set
                        // before publishTimeAgo reads it.
                        RemReportManager.getFlowDetails("").status = "success"
                        isLoading.setValue(false)
                        response.setValue(pushRequestResponse)
                        publishTimeAgo(pushRequestResponse)
                        return@subscribe

                    },  { throwable ->
                        AsdkLog.i("Info ==> %s", throwable)
                        isLoading.setValue(false)
                        // A synthetic failure response makes publishTimeAgo publish a denied
                        // status only if the isExpired it reports is not null.
                        response.setValue(PushRequestResponse("failure"))
                        response.value?.let {
                            publishTimeAgo(it)
                        }
                        throwable.message?.let {
                            errorMessage.setValue(it)
                        }

                        // Records the throwable with the current network time, then sends the flow
                        // report with the agent's current DAT.
                        var actionBuilder = SessionAction.Builder()
                        RemReportManager.addThrowableInfo(actionBuilder,throwable,currentTimeMillis(),"")
                        var action = actionBuilder.build()
                        RemReportManager.recordAction(activity.applicationContext, action,"")
                        RemReportManager.sendFlowReportByName(activity.applicationContext, datSdkAgent.currentDat,"")

                        return@subscribe
                    }))
            }
        }
        catch(e: ASDKException) {
            // Catches ASDKException thrown while the subscription is being set up; errors emitted
            // later go to the error callback instead.
            AsdkLog.e(e)
        }
    }

    /**
     * The defaults must be in place before createDatAgent reads trans_id and environment; an
     * existing key is never overwritten.
     */
    init {
        if(!datParams.containsKey("trans_id"))
            datParams.put("trans_id", UUID.randomUUID().toString())

        if(!datParams.containsKey("environment"))
            datParams.put("environment", Environment.PROD.name)

        // The same map, defaults included, becomes the runtime OAuth params that startLogin later
        // reads back.
        RunTimeVariables.getInstance().oauthParams = datParams
        try {
            this.datAgent = createDatAgent(activity.applicationContext)
        } catch (e: Exception) {
            AsdkLog.e(e)
        }
    }
}
