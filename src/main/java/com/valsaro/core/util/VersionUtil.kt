/*
 * Builds this app's version record and compares dotted version strings. getCurrentAppVersion feeds
 * isCurrentVersionAtLeast. Both at-least checks split their inputs on dots and pass the parts to
 * compareVersionParts. They treat a result of 0 or 1 as true and any thrown exception as false.
 */
package com.valsaro.core.util

import android.os.Build
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.application.CurrentAppVersion
import com.pelvimex.sync_up_mobile_sdk.utils.ConstantsAndKeys

class  VersionUtil {
    companion object {

        /**
         * The version is taken from a fixed version-name string through extractVersion, which
         * gives 1.4.5, and the build number is also fixed. The channel is STORE only when
         * APP_STORE equals release.
         */
        fun getCurrentAppVersion(): CurrentAppVersion {
            return CurrentAppVersion(
                platform = Platform.ANDROID.type,
                distributionChannel =
                if ("release" == ConstantsAndKeys.APP_STORE) {
                    DistributionChannel.STORE.channel
                } else {
                    DistributionChannel.APPCENTER.channel
                },
                version = extractVersion("1.4.5 (222663)") ?: "",
                buildNumber = "222663"
            )
        }

        /**
         * Extracts semantic version (x.y.z) from a version name string.
         *
         * @param versionName Version string (e.g., "1.4.5 (222663)")
         * @return The matched version (e.g., "1.4.5") or null
         */
        fun extractVersion(versionName: String?): String? {
            // find returns the first x.y.z run anywhere in the text, so v2.10.3-beta gives 2.10.3.
            // The string 1.4 has no match and gives null, and a null input is searched as an empty
            // string, which also gives null.
            val versionRegex = Regex("[0-9]+\\.[0-9]+\\.[0-9]+", RegexOption.IGNORE_CASE)
            val matchResult = versionRegex.find(versionName ?: "")
            return matchResult?.value
        }

        /**
         * With target 2.1 and firmware 2.1.5, two parts are compared; both are equal, so the
         * result is 0 and true. Firmware with fewer parts than the target, such as 2.1 against
         * 2.1.0, is indexed past its end, throws, and returns false.
         */
        fun isVersionAtLeast(firmwareVersion: String, targetedVersion: String): Boolean {
            return try {
                val actualVersionString = firmwareVersion.split(".")
                val targetedVersionString = targetedVersion.split(".")

                val comparedVersion =
                    compareVersionParts(targetedVersionString, actualVersionString)

                comparedVersion == 1 || comparedVersion == 0
            } catch (e: Exception) {
                false
            }
        }
        /**
         * Any exception, including a part that is still not numeric after cleaning, returns false
         * instead of propagating.
         */
        fun isCurrentVersionAtLeast(targetedVersion: String): Boolean {
            return try {

                val currentVersion = getCurrentAppVersion()

                val actualVersionString = currentVersion.version.split(".")
                val targetedVersionString = targetedVersion.split(".")

                val comparedVersion =
                    compareVersionParts(targetedVersionString, actualVersionString)

                comparedVersion == 1 || comparedVersion == 0
            } catch (e: Exception) {
                false
            }
        }
        /**
         * Returns 1 when actual is newer and -1 when older; the first differing part decides.
         * Parts compare as numbers, so actual 1.10.0 against target 1.9.9 gives 1, since 10 > 9.
         * Equal parts yield 0; parts after index 2 are not compared.
         */
        private fun compareVersionParts(targetedVersion: List<String>, actualVersion: List<String>): Int {
            // The target's part count decides how many parts are read, so the actual list must be
            // at least that long.
            val compareSize = targetedVersion.size

            for (i in 0 until compareSize){
                // toInt throws NumberFormatException for a part that is not a whole number after
                // cleaning; both callers catch it.
                val actualVersionPart = TextFormatter.cleanVersion(actualVersion[i]).toInt()
                val targetedVersionPart = TextFormatter.cleanVersion(targetedVersion[i]).toInt()
                if (actualVersionPart > targetedVersionPart){
                    return 1
                } else if (actualVersionPart < targetedVersionPart) {
                    return -1
                }

                if (i == 2) return 0
            }
            return 0
        }

        /**
         * API level 31 (S) is Android 12.
         */
        fun isAndroid12OrLater(): Boolean {
            return Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S
        }
    }
}
