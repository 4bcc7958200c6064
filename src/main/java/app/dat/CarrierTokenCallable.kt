package app.dat

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.telephony.UiccCardInfo
import androidx.core.content.ContextCompat
import carrier.CarrierTokenInfo
import com.valsaro.commonssdk.utils.DeviceInfo
import com.valsaro.datsdk.helperlib.sit.eap.EapAkaCommon
import com.valsaro.datsdk.helperlib.sit.http.AkaTokenRequestWith3GppAuth
import com.valsaro.datsdk.helperlib.sit.http.AkaTokenResponseWith3GppAuth
import com.valsaro.environmentsdk.EnvironmentSdkImpl
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.networkhandler.operations.NetworkCallable
import exceptions.ExceptionFactory

/**
 * Fetches a carrier token for the first SIM subscription on which the app has carrier privileges,
 * using the subscription's IMSI-based EAP identity.
 */
class CarrierTokenCallable(val runTimeData: RunTimeData, val context: Context) :
    NetworkCallable<ArrayList<CarrierTokenInfo>>() {

    /**
     * The same message is used when either the challenge response or the token response reports
     * failure.
     */
    val failureMessage = "Failed to get a successful response from the server."

    /**
     * Runs two round trips: a challenge request, a SIM AKA computation, and then the EAP response
     * that returns the token. The token is stored only on the first CarrierTokenInfo.
     */
    override fun call(): ArrayList<CarrierTokenInfo> {
        val carrierTokenInfos = getCarrierTokenInfos(context)

        // The list is empty below API 22, without carrier privileges, or when gathering threw
        // early.
        if (carrierTokenInfos.isEmpty()) {
            AsdkLog.e("Device does not have carrier privileges")
            val exceptionCode = ExceptionCode.NO_CARRIER_PRIVILEGES
            ExceptionFactory.getInstance()
                .throwCustomException(exceptionCode, exceptionCode.errorDescription)
        }

        // The same device id is sent as the client id in both requests.
        val clientId = DeviceInfo.getDeviceId(context)

        try {
            // Only the first subscription is authenticated; any others are returned without a
            // token.
            val carrierTokenInfo = carrierTokenInfos[0]
            // The identity is sent in both requests and is also the first input to the master key
            // below.
            val eapIdentity = TelephonyIds.buildEapIdentity(carrierTokenInfo.imsi)
            val networkAuthUrl = EnvironmentSdkImpl.getEnvironmentConfig(
                runTimeData.environment,
                "SitSes"
            )
            val client = AkaRequestClient(null, networkAuthUrl)
            AsdkLog.d("Req: Url: $networkAuthUrl")
            val request = AkaTokenRequestWith3GppAuth(clientId, eapIdentity, null)
            // Kept so that the second request can carry the challenge's message id.
            val messageId = request.header.messageId
            // Set to true for the challenge round and set back to false before the token round.
            client.isChallengeRequest = true
            val akaChallengeResponse =
                client.request(request, AkaTokenResponseWith3GppAuth::class.java)
            val carrierToken: String
            if (!akaChallengeResponse.isChallengeSuccessful()) {
                AsdkLog.d(failureMessage)
                throw ExceptionFactory.getInstance().createCustomException(message = failureMessage)
            } else {
                // The response must echo the request it answers; a mismatch is treated as an
                // error.
                if (!akaChallengeResponse.matchesRequest(request)) {
                    throw ExceptionFactory.getInstance().createCustomException(message = "wrong message id")
                }

                // Stays null unless every step below succeeds, and null ends in the "Aka failure"
                // exception.
                var iccChallengeResponse: String? = null

                val eapAkaChallenge = akaChallengeResponse.body.eapMessage
                if (eapAkaChallenge != null) {
                    val apduChannel =
                        SimApduChannel(context, carrierTokenInfo.slotIndex)

                    // The SIM must be present before any APDU traffic is tried.
                    val iccReady =
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && apduChannel.telephonyManager.hasIccCard()
                    if (!iccReady) {
                        throw ExceptionFactory.getInstance().createCustomException(message = "Icc failure")
                    }

                    // If the challenge cannot be parsed, no response is built and the flow falls
                    // through to "Aka failure".
                    val eapAkaRequest = EapAkaRequest.parse(eapAkaChallenge)
                    if (eapAkaRequest != null) {
                        var doAkaResponse: AkaResponse? = null
                        try {

                            // Above API 23 the base64 variant is used; otherwise the request
                            // targets the "ISIM" application directly.
                            doAkaResponse =
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                    apduChannel.performBase64AkaAuthentication(
                                        eapAkaRequest.rand
                                    )
                                } else {
                                    apduChannel.performAkaAuthentication(
                                        eapAkaRequest.rand,
                                        "ISIM"
                                    )
                                }
                        } catch (e: SecurityException) {
                            throw ExceptionFactory.getInstance()
                                .createSdkSystemException(e, e.message)
                        }

                        if (doAkaResponse != null) {
                            // Result code 0xdb leads to key derivation and 0xdc throws "Aka
                            // retry". Any other code builds no response, which ends in "Aka
                            // failure".
                            if (doAkaResponse.resultCode == 0xdb) {
                                // eapCreateKeys fills these as output buffers, 16 bytes each for
                                // the two keys and 64 bytes each for MSK and EMSK.
                                val kEncr = ByteArray(16)
                                val kAut = ByteArray(16)
                                val msk = ByteArray(64)
                                val emsk = ByteArray(64)

                                // The master key comes from the identity bytes together with the
                                // IK and CK the SIM returned.
                                val mk = EapAkaCommon.eapCreateMk(
                                    eapIdentity.toByteArray(),
                                    doAkaResponse.ik,
                                    doAkaResponse.ck
                                )

                                EapAkaCommon.eapCreateKeys(
                                    mk,
                                    kEncr,
                                    kAut,
                                    msk,
                                    emsk
                                )

                                // The server's MAC is checked with K_aut over the challenge text
                                // before any client response is built, so a forged challenge gets
                                // no answer.
                                val server_message = eapAkaChallenge.toByteArray()
                                val server_mac = eapAkaRequest.mac.toByteArray()
                                val isServerMacValid = EapAkaCommon.eapVerifyMac(
                                    kAut,
                                    server_message,
                                    server_mac
                                )
                                AsdkLog.d("isServerMacValid: $isServerMacValid")
                                if (!isServerMacValid) {
                                    throw ExceptionFactory.getInstance().createCustomException(message = "Server MAC mismatch")
                                }

                                // The client MAC covers the SIM's RES and the EAP identifier,
                                // under the same K_aut.
                                val client_mac =
                                    EapAkaCommon.eapCreateMac(
                                        kAut,
                                        doAkaResponse.res,
                                        eapAkaRequest.identifier
                                    )
                                AsdkLog.d("MAC (hex): " + HexUtils.bytesToHex(client_mac))

                                // send client response and mac
                                AsdkLog.d("Creating the EAP response...")
                                iccChallengeResponse = EapResponseBuilder.build(
                                    doAkaResponse.res,
                                    client_mac,
                                    eapAkaRequest.identifier
                                )
                            } else if (doAkaResponse.resultCode == 0xdc) {
                                throw ExceptionFactory.getInstance().createCustomException(message = "Aka retry")
                            }
                        }
                    }
                }
                AsdkLog.d("iccChallengeResponse: $iccChallengeResponse")
                // Inside apply the receiver is the non-null response. When it is null, the run
                // branch throws instead.
                iccChallengeResponse?.apply {
                    // Reuses the challenge's message id, tying the token request to the challenge
                    // it answers.
                    val akaChallengeResponseRequest = AkaTokenRequestWith3GppAuth(
                        clientId, eapIdentity, iccChallengeResponse,
                        messageId
                    )

                    AsdkLog.d("prev messageId: $messageId current messageId: ${akaChallengeResponseRequest.header.messageId}")

                    client.isChallengeRequest = false
                    val akaResponse =
                        client.request(
                            akaChallengeResponseRequest,
                            AkaTokenResponseWith3GppAuth::class.java
                        )

                    val string: String

                    // The token is accepted only when the response reports success and matches
                    // this second request.
                    if (akaResponse.isTokenSuccessful()) {
                        if (akaResponse.matchesRequest(akaChallengeResponseRequest)) {
                            string = akaResponse.body.token
                        } else {
                            throw ExceptionFactory.getInstance().createCustomException()
                        }
                    } else {
                        AsdkLog.d(failureMessage)
                        throw ExceptionFactory.getInstance().createCustomException(message = failureMessage)
                    }

                    carrierToken = string

                } ?: run {
                    throw ExceptionFactory.getInstance().createCustomException(message = "Aka failure")
                }
            }

            // The token is set only after the whole exchange succeeds. Any exception above leaves
            // it unset and is logged and rethrown.
            carrierTokenInfo.carrierToken = carrierToken
        } catch (e: Exception) {
            AsdkLog.e(e)
            // SDK exceptions pass through unchanged, and anything else is wrapped as an SDK system
            // exception.
            if (e is ASDKException) throw e
            throw ExceptionFactory.getInstance().createSdkSystemException(e, e.message)
        }

        AsdkLog.i("carrierTokenInfoList : $carrierTokenInfos")

        return carrierTokenInfos
    }

    /**
     * Builds one CarrierTokenInfo per active subscription on API 29+ when READ_PHONE_STATE is
     * granted. Otherwise it builds one entry from the default subscription, and only when the app
     * has carrier privileges.
     */
    fun getCarrierTokenInfos(context: Context): ArrayList<CarrierTokenInfo> {
        val carrierTokenInfoList = ArrayList<CarrierTokenInfo>()
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                return carrierTokenInfoList
            }

            val tm = this.context
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val subscriptionManager: SubscriptionManager =
                this.context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager

            // has carrier permissions for any subscription
            if (tm.hasCarrierPrivileges()) {
                // Only this branch sets slotIndex and simType; the else branch fills just the IMSI
                // and carrier name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    ContextCompat.checkSelfPermission(
                        context,
                        android.Manifest.permission.READ_PHONE_STATE
                    ) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    val uiccCardsInfoList = tm.getUiccCardsInfo()
                    val subscriptionInfoList: MutableList<SubscriptionInfo> =
                        subscriptionManager.activeSubscriptionInfoList
                    for (info in subscriptionInfoList) { // for all subscriptionInfo
                        val imsi =
                            tm.createForSubscriptionId(info.subscriptionId).subscriberId
                        val carrierTokenInfo = CarrierTokenInfo(imsi)

                        val cardInfoList = ArrayList<UiccCardInfo>()
                        // UICC cards are matched to the subscription by slot index.
                        for (o in uiccCardsInfoList) { // for all uicc
                            if (o.slotIndex == info.simSlotIndex) {
                                cardInfoList.add(o)
                            }
                        }

                        // Only the first matching card is used. If no card matches, indexing
                        // throws and the outer catch ends gathering with the entries built so far.
                        val uiccInfo = cardInfoList[0]
                        AsdkLog.i("uiccInfo : $uiccInfo")
                        carrierTokenInfo.simType =
                            if ((uiccInfo.isEuicc)) "eSIM" else "SIM"
                        carrierTokenInfo.slotIndex = info.simSlotIndex
                        carrierTokenInfo.carrierName = info.carrierName.toString()
                        carrierTokenInfoList.add(carrierTokenInfo)
                    }
                } else {
                    val imsi = tm.subscriberId
                    val carrierTokenInfo = CarrierTokenInfo(imsi)
                    val carrierName = tm.networkOperatorName
                    carrierTokenInfo.carrierName = carrierName
                    carrierTokenInfoList.add(carrierTokenInfo)
                }
            }
        } catch (e: Exception) {
            AsdkLog.w(e)
        }

        AsdkLog.d("carrierTokenInfos : $carrierTokenInfoList")
        return carrierTokenInfoList
    }


}
