/*
 * Wraps the SDK phone-location provider to create, list and patch phone locations, and posts
 * telemetry to a URL built from build config plus the thing id. It also opens a SignalR hub stream
 * using the cached login token, and keeps a telemetry counter in the shared-preference store. Each
 * call passes straight through to a provider and returns its stream, so subscribing is left to the
 * caller. The public latitude and longitude fields are the only state held here, and nothing in
 * this class reads or writes them.
 */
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
import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody
import io.reactivex.Completable
import io.reactivex.Observable

@Singleton
class PhoneLocationRepository @Inject constructor(
    serviceProvider: ServiceProvider,
    private val signalRServiceProvider: SignalRServiceProvider,
    private val buildConfig: IBuildConfigProvider,
    private val sharedPreferenceManagerPhoneLocation: SharedPrefStore
) {
    private var serviceProvider: ServiceProvider

    var latitude: Double? = null
    var longitude: Double? = null

    init {
        this.serviceProvider = serviceProvider
    }


    fun createPhoneLocation(phoneLocation: PhoneLocation): Observable<PhoneLocation> {
        return serviceProvider.phoneLocationProvider.
        createPhoneLocation(phoneLocation)
    }

    fun getPhoneLocations() = serviceProvider.phoneLocationProvider.getPhoneLocations()


    /**
     * Returns null, not an empty flow, when there is no cached token response or its access token
     * is null. Only with a token are the hub URL and subscription id read, and the !! operators
     * throw NullPointerException if either build-config value is null.
     */
    fun connectSignalR(): Flow<SignalRHubData?>? {
        var accessToken: String? = null
        val tokenResponse = serviceProvider.loginProvider.getCachedTokenResponse()
        if (tokenResponse != null) {
            accessToken = tokenResponse.accessToken
        }

        var signalRHubData: Flow<SignalRHubData?>? = null

        if (accessToken != null) {
            signalRHubData = signalRServiceProvider.getSignalRConnection()
                .connectToSignalRHub(
                    buildConfig.signalRHubConnectionUrl!!,
                    buildConfig.x_subscriptionId_pl!!,
                    accessToken,
                    SignalREvents.array
                )
        }

        return signalRHubData
    }


    fun patchPhoneLocation(
        thingId: String,
        patches: List<JsonPatch>
    ): Observable<PhoneLocation> {
        return serviceProvider.phoneLocationProvider
            .patchPrimaryDevicePhoneLocation(thingId, patches)
    }

    /**
     * Reads the same "TELEMETRY_NUMBER" key that setTelemetryNumber writes.
     */
    fun getTelemetryNumber(): Int = sharedPreferenceManagerPhoneLocation.getInt("TELEMETRY_NUMBER")

    fun setTelemetryNumber(number: Int) =
        sharedPreferenceManagerPhoneLocation.putInt("TELEMETRY_NUMBER", number)

    /**
     * The URL is plain concatenation with no separator added, so telemetryUrl must end with "/":
     * "base/" and thingId "abc" give "base/abc/telemetry". A null telemetryUrl does not throw
     * here; it returns a Completable that fails when subscribed.
     */
    fun postTelemetry(
        thingId: String,
        requestBody: RequestBody
    ): Completable {
        var completable: Completable
        val telemetryUrl: String? = buildConfig.telemetryUrl
        if (telemetryUrl != null) {
            completable = serviceProvider.phoneLocationProvider
                .postTelemetryProto(requestBody, "$telemetryUrl$thingId/telemetry")
        } else {
            completable = Completable.error(Throwable("Telemetry URL is Null"))
        }
        return completable
    }


}
