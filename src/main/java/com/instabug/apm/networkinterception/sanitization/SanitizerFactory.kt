/*
 * Builds a composite sanitizer for a log source: the SDK request sanitizer is added only when
 * source equals 2, and the user-defined sanitizer is always added after it.
 */
package com.instabug.apm.networkinterception.sanitization

import sanitizer.CompositeSanitizer
import sanitizer.LogSanitizer

internal class SanitizerFactory(
    private val instabugRequestSanitizerFactory: SdkRequestSanitizerFactory,
    private val userDefinedSanitizerFactory: UserDefinedSanitizerFactory
) {
    fun createSanitizers(source: Int): LogSanitizer {
        return CompositeSanitizer().apply {
            if (source == 2) {
                addSanitizer(instabugRequestSanitizerFactory.createSanitizer())
            }
            addSanitizer(userDefinedSanitizerFactory.createSanitizer())
        }
    }
}
