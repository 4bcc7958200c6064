/*
 * Gson TypeToken subclass that captures the CarrierTokens type for generic deserialization.
 */
package app.dat

import com.google.gson.reflect.TypeToken

@Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
class CarrierTokenListType : TypeToken<CarrierTokens>()
