package com.valsaro.datsdk.dat.model

/**
 * Kinds of device authentication token: LTE-network (LDat), email-bound (EDat) and AKA (AKADat).
 */
enum class DATType {
    LDat,
    EDat,
    AKADat
}
