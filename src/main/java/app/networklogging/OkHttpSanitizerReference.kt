/*
 * Exposes NetworkInterceptionFactory.okHttpSanitizer as a Kotlin zero-argument property reference.
 * The owner is handed to the superclass, and get does not use it.
 */
package app.networklogging

import app.interception.NetworkInterceptionFactory
import kotlin.jvm.internal.PropertyReference0Impl

// Bound property reference to NetworkInterceptionFactory.okHttpSanitizer.
internal class OkHttpSanitizerReference(owner: Any?) : PropertyReference0Impl(
    owner,
    NetworkInterceptionFactory::class.java,
    "okHttpSanitizer",
    "getOkHttpSanitizer()Lcom/instabug/apm/sanitization/Sanitizer;",
    0
) {
    /**
     * Reads the property again at each call, so it returns whatever value is current then.
     */
    override fun get(): Any? = NetworkInterceptionFactory.okHttpSanitizer
}
