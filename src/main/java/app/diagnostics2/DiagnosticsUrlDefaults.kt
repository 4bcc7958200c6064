/*
 * Supplies a default diagnostics endpoint, which implementers may override.
 */
package app.diagnostics2

internal interface DiagnosticsUrlDefaults {
    fun getDiagnosticsUrl(): String = "https://monitoring.instabug.com/api/sdk/v3/diagnostics"
}
