package com.instabug.apm.networkinterception.sanitization

import android.net.Uri
import com.instabug.library.diagnostics.DiagnosticsLogger
import model.NetworkLog
import sanitizer.LogSanitizer

/**
 * A sanitizer that validates against the SDK's own domains and
 * uses the provided `sanitizationQueries` for URL sanitization.
 *
 * @property instabugDomains A set of the SDK's own domains.
 * @property sanitizationQueries A set of queries used for URL sanitization.
 */
internal class UrlSanitizer(
    private val instabugDomains: Set<String>,
    private val sanitizationQueries: Set<String>
) : LogSanitizer {

    /**
     * Substring match ignoring case, so any host containing a listed domain matches, e.g. a
     * subdomain of it.
     */
    private fun Uri.matchesSdkDomain(): Boolean {
        instabugDomains.forEach { instabugDomain ->
            if (host.contains(instabugDomain, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    private fun Uri.removeSensitiveQueries(): Uri {
        // Query parameters are read from the original Uri because the builder's query is already
        // cleared; repeated parameters keep only their first value.
        return buildUpon().clearQuery().apply {
            // Both sides are lowercased, so "Token" is removed when "token" is listed.
            val expectedQueries = sanitizationQueries.map { it.lowercase() }

            queryParameterNames
                .asSequence()
                .filterNot { query -> query.lowercase() in expectedQueries }
                .forEach { queryName -> appendQueryParameter(queryName, getQueryParameter(queryName)) }
        }.build()
    }

    /**
     * Mutates and returns the same log; URLs on other hosts, or that fail to parse, are left
     * unchanged.
     */
    override fun sanitize(item: NetworkLog): NetworkLog = item.apply {
        try {
            item.url?.let { url -> Uri.parse(url) }
                ?.takeIf { uri -> uri.matchesSdkDomain() }
                ?.let { uri -> uri.removeSensitiveQueries() }
                ?.let { sanitizedUri -> item.url = sanitizedUri.toString() }
        } catch (e: Exception) {
            DiagnosticsLogger.logError(e, "failed to parse string to uri: ${item.url}")
        }
    }
}
