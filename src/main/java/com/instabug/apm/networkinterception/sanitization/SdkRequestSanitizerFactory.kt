/*
 * Creates a URL sanitizer for the two domains from DomainConfig using the configured sanitization
 * queries, or returns null when the config is missing or sanitization is disabled.
 */
package com.instabug.apm.networkinterception.sanitization

import config.SanitizationConfig
import network.DomainConfig
import sanitizer.LogSanitizer

internal class SdkRequestSanitizerFactory(
    private val sanitizationConfig: SanitizationConfig?,

    domainProvider: DomainConfig
) {
    fun createSanitizer(): LogSanitizer? = sanitizationConfig
        ?.takeIf { it.isSanitizationEnabled }
        ?.run {
            UrlSanitizer(
                setOf(
                    DomainConfig.sdkDomain,
                    DomainConfig.apmDomain
                ),
                sanitizationQueries
            )
        }
}
