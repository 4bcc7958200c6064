/*
 * Wraps the repository's network log processor in a NetworkLogSanitizer when one is set, network
 * logs are enabled in the APM configuration and a converter was supplied; otherwise returns null.
 */
package com.instabug.apm.networkinterception.sanitization

import apm.logging.ApmLogger
import app.convert.Converter
import app.prefs.ApmConfigurationProvider
import repository.NetworkInterceptionRepository
import sanitizer.LogSanitizer

internal class UserDefinedSanitizerFactory(
    private val mapper: Converter?,
    private val apmConfigurationProvider: ApmConfigurationProvider,
    private val networkInterceptionRepo: NetworkInterceptionRepository,
    private val logger: ApmLogger
) {

    fun createSanitizer(): LogSanitizer? {
        // Checking the processor first means a missing processor yields null without reading the
        // enabled flag.
        return networkInterceptionRepo.networkLogProcessor
            ?.takeIf { apmConfigurationProvider.isNetworkLogsEnabled }
            ?.let { listener ->
                if (mapper != null) NetworkLogSanitizer(listener, mapper, logger)
                else null
            }
    }
}
