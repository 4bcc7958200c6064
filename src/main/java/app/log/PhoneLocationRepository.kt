package app.log

import app.dialog.factory.SharedPrefStore
import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.phonelocationprovider.model.PhoneLocation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_signalr_sdk.SignalRServiceProvider
import com.pelvimex.sync_up_mobile_signalr_sdk.model.SignalRHubData
import com.valsaro.phone_location.model.SignalREvents
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.c_2
import okhttp3.z_2
import sp.a_2
import sp.m_2

@Singleton
class PhoneLocationRepository @Inject constructor(
    serviceProvider: ServiceProvider,
    private val signalRServiceProvider: SignalRServiceProvider,
    private val buildConfig: IBuildConfigProvider,
    private val sharedPreferenceManagerPhoneLocation: SharedPrefStore
) {
    private var serviceProvider: ServiceProvider

    /**
     * Null until assigned by a caller. Nothing in this class sets them.
     */
    var latitude: Double? = null
    var longitude: Double? = null

    init {
        this.serviceProvider = serviceProvider
    }


    fun createPhoneLocation(name: PhoneLocation): m_2<PhoneLocation> {
        return serviceProvider.phoneLocationProvider.
        createPhoneLocation(name)
    }

    fun getPhoneLocations() = serviceProvider.phoneLocationProvider.getPhoneLocations()


    /**
     * Returns null when there is no cached token response or its access token is null. Only with a
     * token are the hub URL and subscription id forced non-null, so a missing config value throws
     * NullPointerException only then.
     */
    fun connectSignalR(): c_2<SignalRHubData?>? {
        var accessToken: String? = null
        val tokenResponse = serviceProvider.loginProvider.cachedTokenResponse
        if (tokenResponse != null) {
            accessToken = tokenResponse.accessToken
        }

        var signalRHubData: c_2<SignalRHubData?>? = null

        if (accessToken != null) {
            signalRHubData = signalRServiceProvider.signalRConnection
                .connectToSignalRHub(
                    buildConfig.signalRHubConnectionUrl!!,
                    buildConfig.x_subscriptionId_pl!!,
                    accessToken,
                    SignalREvents.eventNames()
                )
        }

        return signalRHubData
    }


    fun patchPhoneLocation(
        thingId: String,
        patches: List<JsonPatch>
    ): m_2<PhoneLocation> {
        return serviceProvider.phoneLocationProvider
            .patchPrimaryDevicePhoneLocation(thingId, patches)
    }

    /**
     * The getter and setter must share the "TELEMETRY_NUMBER" key.
     */
    fun getTelemetryNumber(): Int = sharedPreferenceManagerPhoneLocation.getInt("TELEMETRY_NUMBER")

    fun setTelemetryNumber(number: Int) =
        sharedPreferenceManagerPhoneLocation.putInt("TELEMETRY_NUMBER", number)

    /**
     * The URL is plain concatenation, so telemetryUrl must end with its own separator: "t/" and
     * thingId "42" give "t/42/telemetry". Without a URL, the error travels inside the returned
     * value built from a Throwable, rather than being thrown.
     */
    fun postTelemetry(
        thingId: String,
        requestBody: z_2
    ): a_2 {
        var completable: a_2
        val telemetryUrl: String? = buildConfig.telemetryUrl
        if (telemetryUrl != null) {
            completable = serviceProvider.phoneLocationProvider
                .postTelemetryProto(requestBody, "$telemetryUrl$thingId/telemetry")
        } else {
            completable = a_2.n(Throwable("Telemetry URL is Null"))
        }
        return completable
    }


}
