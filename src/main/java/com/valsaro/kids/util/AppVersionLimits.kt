package com.valsaro.kids.util

import com.valsaro.core.util.VersionUtil

/**
 * The app versions below which a stored setting is reset on upgrade (LoginViewModel compares the
 * stored version, the last five characters of the version, against each). Each limit is the
 * current app version: a user upgrading from any older version has the settings reset once.
 */
object AppVersionLimits {
    private fun current(): String = VersionUtil.getCurrentAppVersion().version.takeLast(5)

    fun versionA(): String = current()
    fun versionB(): String = current()
    fun versionC(): String = current()
    fun versionD(): String = current()
    fun versionE(): String = current()
    fun versionF(): String = current()
}
