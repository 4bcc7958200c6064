package com.valsaro.datsdk;

/**
 * What a DAT fetch must do: hand back the stored token, request a new one, or register the device first.
 */
public enum DatStatus {
    EXIST,
    DAT_CALL,
    DAT_REGISTER
}
