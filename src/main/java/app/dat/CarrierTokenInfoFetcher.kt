/*
 * Obtains a carrier token through an EAP-AKA challenge exchange between a server and the SIM.
 * call() first builds one CarrierTokenInfo per eligible subscription with queryCarrierTokenInfos
 * and then authenticates only the first entry. It sends a token request with no challenge response
 * and hands the server's EAP challenge to the SIM through SimApduChannel. After checking the
 * server MAC, it builds an EAP response and sends it in a second request that reuses the first
 * message id. The token from that second answer is written onto the first entry, and the whole
 * list is returned.
 */
package app.dat

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.telephony.UiccCardInfo
import androidx.core.content.ContextCompat
import carrier.CarrierTokenInfo
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.commonssdk.utils.DeviceInfo
import com.valsaro.datsdk.helperlib.sit.eap.EapAkaCommon
import com.valsaro.datsdk.helperlib.sit.http.AkaTokenRequestWith3GppAuth
import com.valsaro.datsdk.helperlib.sit.http.AkaTokenResponseWith3GppAuth
import com.valsaro.datsdk.helperlib.sit.http.MultiRequestWith3GppAuth
import com.valsaro.environmentsdk.EnvironmentSdkImpl
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.networkhandler.operations.NetworkCallable
import exceptions.ExceptionFactory

class CarrierTokenInfoFetcher(private val context: Context) :
    NetworkCallable<ArrayList<CarrierTokenInfo>>() {

    private val noResponseMessage = "Failed to get a successful response from the server."

    @Throws(ASDKException::class)
    override fun call(): ArrayList<CarrierTokenInfo> {
        val carrierInfoList = queryCarrierTokenInfos(context)
        // An empty list comes from missing carrier privileges, an API level below 22 or a failure
        // swallowed inside queryCarrierTokenInfos, and all of these are reported as
        // NO_CARRIER_PRIVILEGES.
        if (carrierInfoList.isEmpty()) {
            AsdkLog.e("Device does not have carrier privileges")
            val code = ExceptionCode.NO_CARRIER_PRIVILEGES
            ExceptionFactory.getInstance().throwCustomException(code, code.errorDescription)
        }

        val deviceId = DeviceInfo.getDeviceId(context)
        try {
            // Only the first subscription is authenticated; any further entries are returned
            // without a token being set here.
            val carrierTokenInfo = carrierInfoList[0]
            val imsi = carrierTokenInfo.imsi
            val eapIdentity: String = TelephonyIds.buildEapIdentity(imsi)

            val environment = EnvironmentSdkImpl.getEnvironmentConfig(RunTimeVariables.getInstance().environment, "SitSes")
            val client = AkaRequestClient(null, environment)
            AsdkLog.d("Req: Url: $environment")

            // The first round sends a null challenge response, and messageId is kept so the second
            // request can reuse it.
            var request: MultiRequestWith3GppAuth = AkaTokenRequestWith3GppAuth(deviceId, eapIdentity, null)
            val messageId: Int = request.header.messageId
            client.isChallengeRequest = true
            val akaTokenResponseWith3GppFingerPrint: AkaTokenResponseWith3GppAuth = client.request(request, AkaTokenResponseWith3GppAuth::class.java)

            // Both the success flag and the message id match are required, and each failure throws
            // with its own message. The catch below rethrows these ASDKExceptions unchanged.
            if (akaTokenResponseWith3GppFingerPrint.isChallengeSuccessful()) {
                if (akaTokenResponseWith3GppFingerPrint.matchesRequest(request)) {
                    var iccChallengeResponse:String? = null
                    var challenge = akaTokenResponseWith3GppFingerPrint.body.eapMessage
                    // With no EAP message in the response, iccChallengeResponse stays null and
                    // control falls through to the Aka failure below.
                    if (challenge != null) {
                        val channel = SimApduChannel(context, carrierTokenInfo.slotIndex)
                        // The SIM call needs API 21 or higher and a card present; otherwise the
                        // exchange stops with Icc failure.
                        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                                && channel.telephonyManager.hasIccCard())) {
                            throw ExceptionFactory.getInstance().createCustomException(message = "Icc failure")
                        }

                        // A null parse leaves iccChallengeResponse null and ends in Aka failure.
                        // RAND goes to the SIM, while the MAC and identifier are used after the
                        // SIM answers.
                        val challengeRequest = EapAkaRequest.parse(challenge)
                        if (challengeRequest != null) {
                            val rand = challengeRequest.rand
                            var response: AkaResponse? = null
                            response = try {
                                // Above API 23 the base64 variant is used, and at 23 or below the
                                // ISIM application is named. A SecurityException from either call
                                // is wrapped as a system exception.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                    channel.performBase64AkaAuthentication(rand)
                                } else {
                                    channel.performAkaAuthentication(rand, "ISIM")
                                }
                            } catch (e: SecurityException) {
                                throw ExceptionFactory.getInstance().createSdkSystemException(e, e.message)
                            }
                            if (response != null) {
                                // DB: the SIM answered the challenge; DC: the SIM asks for a retry
                                when (response.resultCode) {
                                    "DB".toInt(16) -> {
                                        // Any result code other than DB or DC leaves
                                        // iccChallengeResponse null and ends in Aka failure. These
                                        // arrays are passed to eapCreateKeys, after which k_aut
                                        // keys both MAC steps.
                                        var ck = ByteArray(16)
                                        var k_aut = ByteArray(16)
                                        var ik = ByteArray(64)
                                        var masterKey = ByteArray(64)
                                        // The master key is derived from the EAP identity bytes
                                        // together with the IK and CK returned by the SIM.
                                        val mk = EapAkaCommon.eapCreateMk(
                                            eapIdentity.toByteArray(), response.ik, response.ck)
                                        EapAkaCommon.eapCreateKeys(mk, ck, k_aut, ik, masterKey)

                                        // The server MAC is checked over the full challenge text
                                        // before any answer is built, so a challenge that fails
                                        // this check is never answered.
                                        val result = EapAkaCommon.eapVerifyMac(k_aut, challenge.toByteArray(),
                                            challengeRequest.mac.toByteArray())
                                        AsdkLog.d("isServerMacValid: $result")
                                        if (!result) {
                                            throw ExceptionFactory.getInstance().createCustomException(message = "Aka mac failure")
                                        }

                                        // The outgoing MAC covers RES and the challenge
                                        // identifier. The same identifier goes into the EAP
                                        // response.
                                        val mac = EapAkaCommon.eapCreateMac(
                                            k_aut, response.res, challengeRequest.identifier)
                                        AsdkLog.d("MAC (hex): " + HexUtils.bytesToHex(mac))

                                        AsdkLog.d("Creating the EAP response...")
                                        iccChallengeResponse =
                                            EapResponseBuilder.build(response.res, mac, challengeRequest.identifier)
                                    }
                                    "DC".toInt(16) -> {
                                        throw ExceptionFactory.getInstance().createCustomException(message = "Aka retry")
                                    }
                                }
                            }
                        }
                    }

                    AsdkLog.d("iccChallengeResponse: $iccChallengeResponse")
                    if (iccChallengeResponse == null) {
                        throw ExceptionFactory.getInstance().createCustomException(message = "Aka failure")
                    }
                    // The second round carries the EAP response and the first round's messageId,
                    // and the log line below prints both ids.
                    request = AkaTokenRequestWith3GppAuth(
                        deviceId,
                        eapIdentity,
                        iccChallengeResponse,
                        messageId
                    )

                    AsdkLog.d("prev messageId: $messageId current messageId: ${request.header.messageId}")
                    // The flag is cleared so that AkaRequestClient treats this request as the
                    // verification round, not the challenge round.
                    client.isChallengeRequest = false
                    val verifyChallengeResponse = client.request(request, AkaTokenResponseWith3GppAuth::class.java)

                    // A token is stored only when the response reports a token and also matches
                    // the second request. Otherwise an exception is thrown and no entry gets a
                    // token.
                    if (verifyChallengeResponse.isTokenSuccessful()) {
                        if (verifyChallengeResponse.matchesRequest(request)) {
                            carrierTokenInfo.carrierToken = verifyChallengeResponse.body.token
                        } else {
                            throw ExceptionFactory.getInstance().createCustomException()
                        }
                    } else {
                        AsdkLog.d(noResponseMessage)
                        throw ExceptionFactory.getInstance().createCustomException(message = noResponseMessage)
                    }

                } else {
                    throw ExceptionFactory.getInstance().createCustomException(message = "wrong message id")
                }
            } else {
                AsdkLog.d(noResponseMessage)
                throw ExceptionFactory.getInstance().createCustomException(message = noResponseMessage)
            }
        } catch (e: Exception) {
            AsdkLog.e(e)
            if (e is ASDKException) throw e
            throw ExceptionFactory.getInstance().createSdkSystemException(e, e.message)
        }

        AsdkLog.i("carrierTokenInfoList : $carrierInfoList")
        return carrierInfoList
    }

    /**
     * Returns an empty list below API 22 or when the default TelephonyManager reports no carrier
     * privileges. On API 29 and up with READ_PHONE_STATE granted, each active subscription yields
     * an entry with its own subscriber id, slot, carrier name and SIM type. Otherwise a single
     * entry is built from the default subscriber id and network operator name. Any exception is
     * logged, and the entries added so far are returned.
     */
    fun queryCarrierTokenInfos(context: Context): ArrayList<CarrierTokenInfo> {
        val carrierTokenInfos: ArrayList<CarrierTokenInfo> = ArrayList()
        try {
            if (Build.VERSION.SDK_INT < 22) return carrierTokenInfos
            val telephonyManager = this.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val activeSubscription = this.context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE)
                as SubscriptionManager
            if (telephonyManager.hasCarrierPrivileges()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_PHONE_STATE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val uiccCardInfos = telephonyManager.uiccCardsInfo
                    for (subscriptionInfo in activeSubscription.activeSubscriptionInfoList) {
                        val carrierTokenInfo = CarrierTokenInfo(
                            telephonyManager.createForSubscriptionId(
                                subscriptionInfo.subscriptionId
                            ).subscriberId
                        )
                        // The UICC card is matched by slot index, and the first match decides
                        // whether the entry is eSIM or SIM.
                        val uiccInfoList: List<UiccCardInfo> = uiccCardInfos.filter {
                            it.slotIndex == subscriptionInfo.simSlotIndex }
                        val uiccInfo: UiccCardInfo = uiccInfoList[0]
                        AsdkLog.i("uiccInfo : $uiccInfo")
                        carrierTokenInfo.simType = if (uiccInfo.isEuicc) "eSIM" else "SIM"
                        carrierTokenInfo.slotIndex =
                            subscriptionInfo.simSlotIndex
                        carrierTokenInfo.carrierName =
                            subscriptionInfo.carrierName.toString()
                        carrierTokenInfos.add(carrierTokenInfo)
                    }
                } else {
                    val carrierTokenInfo = CarrierTokenInfo(telephonyManager.subscriberId)
                    carrierTokenInfo.carrierName = telephonyManager.networkOperatorName
                    carrierTokenInfos.add(carrierTokenInfo)
                }
            }
        } catch (e: Exception) {
            AsdkLog.w(e)
        }
        AsdkLog.d("carrierTokenInfos : $carrierTokenInfos")
        return carrierTokenInfos
    }

}
