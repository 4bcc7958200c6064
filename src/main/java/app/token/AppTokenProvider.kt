/*
 * Supplies an app token on demand, or null when none exists.
 */
package app.token

interface AppTokenProvider {
    fun getToken(): String?
}
