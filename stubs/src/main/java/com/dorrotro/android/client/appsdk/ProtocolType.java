package com.dorrotro.android.client.appsdk;

/**
 * Stand-in for the FIDO client SDK (not served by any registry): the protocols a client speaks.
 */
public enum ProtocolType {
    UAF
}
