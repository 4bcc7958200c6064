/*
 * Provides one lazily created, process-wide ForgotPasswordPrefs, an ASDKEnvPrefs with a fixed
 * name, through double-checked locking.
 */
package forgot.password

import com.valsaro.commonssdk.prefs.ASDKEnvPrefs

class ForgotPasswordPrefs : ASDKEnvPrefs("com.valsaro.forgotPasswordSdk") {
    companion object {

        /**
         * Volatile makes a write from one thread visible to readers on other threads.
         */
        @Volatile
        var instance: ForgotPasswordPrefs? = null

        @JvmStatic
        fun getOrCreate(): ForgotPasswordPrefs {
            // Reading the field once into a local lets later calls skip the lock.
            val i = instance
            if (i != null) {
                return i
            } else {
                // Checking again under the lock stops two racing threads from each creating an
                // instance.
                synchronized(this) {
                    val i2 = instance
                    if (i2 != null) {
                        return i2
                    } else {
                        val created = ForgotPasswordPrefs()
                        instance = created
                        return created
                    }
                }
            }
        }

    }
}
