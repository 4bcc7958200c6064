/*
 * A second Gson TypeToken subclass that captures the same CarrierTokens type.
 */
package app.dat

import com.google.gson.reflect.TypeToken

@Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
class CarrierTokenListTypeAlt : TypeToken<CarrierTokens>()
