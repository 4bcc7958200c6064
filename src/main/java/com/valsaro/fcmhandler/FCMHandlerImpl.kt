/*
 * Keeps one shared handler that connects the app to Firebase Cloud Messaging for a named
 * environment, fetches the device's messaging token and routes incoming push data. The first
 * getInstance call runs init, which either reuses the environment's FirebaseApp or builds one from
 * string resources and the Base64 constants below. Init then starts a background token fetch,
 * which stores the token in RunTimeVariables and DATPrefs. onMessageReceived, called afterwards
 * for each push, sends device-detail payloads to the DAT storage helpers and app payloads to
 * PushHandler.
 */
package com.valsaro.fcmhandler

import android.content.Context
import android.util.Base64
import androidx.annotation.Keep
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.datsdk.dat.utils.DATPreferences
import com.valsaro.datsdk.utils.DATPrefs
import com.valsaro.datsdk.utils.DatUtils
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.pushhandlersdk.PushHandler
import exceptions.ExceptionFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Keep
class FCMHandlerImpl private constructor(val context: Context, private val fcmEnvironment: String) {


    /**
     * Assigned in init before prepareFcmId reads it, so it is set by the time any caller can use
     * the singleton.
     */
    private lateinit var firebaseAppInstance: FirebaseApp
    /**
     * Receives the fetched token under a fixed key once prepareFcmId finishes.
     */
    private val datPrefs: DATPrefs = DATPrefs.getInstance()

    // Encoded key and app id parts, joined and decoded in getKey() and getAppId()
    private val KEY_PART_ONE = "BlkehNVeDdVbkdzVH1yTiF2Yn"
    /**
     * Each pair is concatenated, then Base64-decoded as one string, so neither half decodes on its
     * own.
     */
    private val KEY_PART_TWO = "hkdu5UNpFjYMBDem1WOSd3UwR2b"
    private val APP_ID_PART_ONE = "xoDO4UTMzYTMwMTN0AjOh5GZy"
    private val APP_ID_PART_TWO = "9WakpzY1IDN1EjZlVjZxYzMiZmM"

    /**
     * Holds the single shared instance and the data keys that onMessageReceived checks.
     */
    companion object {

        @Volatile
        private var instance: FCMHandlerImpl? = null
        /**
         * Prefixed to the environment to form the FirebaseApp name looked up in
         * createFCMInstanceByEnvironment.
         */
        const val ENVIRONMENT_PREFIX = "TMOID_FCM_SDK_"
        /**
         * Data key for payloads forwarded to PushHandler.
         */
        const val APP_ID = "tmoID"
        /**
         * Data key for device-detail payloads. It is checked before APP_ID.
         */
        const val F_DAT = "Device_Details"

        /**
         * Double-checked locking, so only the first call builds the handler. Its context and env
         * are kept, and later calls get that same instance even if they pass a different env.
         */
        fun getInstance(context: Context, env: String) =
            instance ?: synchronized(this) {
                instance ?: FCMHandlerImpl(context, env).also { instance = it }
            }

    }

    /**
     * Sets firebaseAppInstance either by looking up an existing named app or by creating one.
     */
    private fun createFCMInstanceByEnvironment(
        context: Context,
        fcmEnvironment: String,
        gcmSenderId: String,
        storageBucket: String
    ) {
        try {
            // FirebaseApp.getInstance throws IllegalStateException when no app with that name
            // exists, so the catch below is the first-time setup path.
            firebaseAppInstance = FirebaseApp.getInstance(ENVIRONMENT_PREFIX + fcmEnvironment)
        } catch (e: IllegalStateException) {


            // The API key and application id come from the split constants, while the sender id
            // and storage bucket come from resources passed in by init.
            val options = FirebaseOptions.Builder()
                .setApiKey(getKey())
                .setApplicationId(getAppId())
                .setGcmSenderId(gcmSenderId)
                .setStorageBucket(storageBucket)
                .build()

            firebaseAppInstance =
                FirebaseApp.initializeApp(context, options, this.fcmEnvironment)
        }
    }

    /**
     * Setup must come first: prepareFcmId takes firebaseAppInstance, which is unset until
     * createFCMInstanceByEnvironment returns.
     */
    init {
                // Reuse the environment's FirebaseApp if it exists, else initialize it
                createFCMInstanceByEnvironment(
                    context, fcmEnvironment,
                    getString(context, FcmHandlerIds.senderId),
                    getString(context, FcmHandlerIds.storageBucket)
                )

        prepareFcmId(firebaseAppInstance)
    }

    /**
     * Trims, decodes with flag 0 (Base64.DEFAULT), reads the bytes as UTF-8 and trims again. Input
     * that is not valid Base64 makes Base64.decode throw IllegalArgumentException.
     */
    private fun decodeString(keyString: String): String {
        var reversedString = keyString.trim()
        Base64.decode(reversedString.toByteArray(), 0).also {
            reversedString = it.toString(charset = Charsets.UTF_8).trim()
        }

        return reversedString
    }

    /**
     * This is not a part code signature or verification
    this method can be used for developers to encode the keys
     */
    private fun encodeKeyString(keyString: String) {
        AsdkLog.d("encodeKeyString keyString:$keyString")
        var reversedString = keyString.trim()
        AsdkLog.d("encodeKeyString reversedString:$reversedString")
        Base64.encodeToString(reversedString.toByteArray(), 0).also {
            reversedString = it
        }
        AsdkLog.d("encodeKeyString key:$reversedString")
        reversedString = reversedString.trim()
        AsdkLog.d("encodeKeyString reversedEncodedKey:$reversedString")
        val middleOfString = reversedString.length / 2
        AsdkLog.d("encodeKeyString index:$middleOfString")
        val firstHalfKeyString = reversedString.subSequence(0, middleOfString)
        val secondHalfKeyString = reversedString.subSequence(middleOfString, reversedString.length)
        AsdkLog.d("encodeKeyString firstHalf:$firstHalfKeyString   secondHalf:$secondHalfKeyString")

    }

    /**
     * Decoded afresh on every call, used only when building new FirebaseOptions.
     */
    private fun getAppId(): String {
        return decodeString(APP_ID_PART_ONE + APP_ID_PART_TWO)
    }

    private fun getKey(): String {
        return decodeString(KEY_PART_ONE + KEY_PART_TWO)
    }

    /**
     * Resolves a string resource and throws Resources.NotFoundException if the id is missing.
     */
    private fun getString(context: Context, resourceId: Int) =
        context.resources.getString(resourceId);

    /**
     * A null message throws an ASDKException, and a message with an empty data map is ignored. If
     * both keys are present, only F_DAT is handled, because the when picks its first matching
     * branch.
     */
    @Throws(ASDKException::class)
    fun onMessageReceived(remoteMessage: RemoteMessage?, resultmap: Map<String, String>?) {
        if (remoteMessage == null) {
            AsdkLog.v("onMessageReceived: RemoteMessage is null")
            throw ExceptionFactory
                .getInstance()
                .createSystemException(
                    ExceptionCode.NULL_VALUE,
                    "RemoteMessage should not be null"
                )
        }
        AsdkLog.d("From: " + remoteMessage.from);
        AsdkLog.d("FCM Message Id: " + remoteMessage.messageId)

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            when {
                // A Device_Details value is stored by the DAT type that DatUtils reads from it. It
                // is also stored per client when resultmap has "client_id". With a null resultmap,
                // only the typed save happens.
                remoteMessage.data.containsKey(F_DAT) -> {
                    // Building dat with type
                    val fDat = remoteMessage.data[F_DAT] ?: return
                    val requestDatType = DatUtils.getDatType(fDat)
                    AsdkLog.d("Received FDat : Requested Dat type : %s \n FDat : %s", requestDatType, fDat)
                    DatUtils.saveDatByType(requestDatType, fDat, context)
                    // Saving Device Enrollment Dat here if client id is set
                    // Save the Dat with the given clientId in ASDK.
                    resultmap?.get("client_id")?.let { clientId ->
                        DATPreferences.getInstance(fcmEnvironment, clientId).saveDAT(fDat)
                    }
                }
                // Only the value under tmoID goes to PushHandler, along with resultmap, which may
                // be null.
                remoteMessage.data.containsKey(APP_ID) -> {
                    remoteMessage.data[APP_ID]?.let {
                        PushHandler.getInstance().handleRemoteMessage(context, it, resultmap)
                    }
                }
            }
        }
    }

    /**
     * Runs on Dispatchers.IO because getToken blocks the calling thread until the token is
     * returned. Any exception is logged and dropped, so callers never see token failures.
     */
    internal fun prepareFcmId(firebaseAppInstance: FirebaseApp) {
        // Fetch the FCM token in the background

        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Instance id returns the existing token if there is one, else generates a new one
                val fcmId = FirebaseInstanceId.getInstance(firebaseAppInstance).getToken( /*sender id*/
                    getString(context, FcmHandlerIds.senderId),  /*scope*/"FCM"
                )
                // Set even when null, which clears any earlier runtime value. The preference is
                // written only for a non-null token.
                RunTimeVariables.getInstance().fcmId = fcmId
                fcmId?.let {
                    datPrefs.writeString("ASDK_FCM_HANDLER_com.valsaro.datsdk_fcmid", it)
                }
                AsdkLog.d(" GET_FCM_ID: $fcmId")

            } catch (e: Exception) {
                AsdkLog.e(e)
            }
        }

    }
}
