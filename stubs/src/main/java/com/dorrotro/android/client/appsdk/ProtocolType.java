/*
 * Stand-in for the FIDO client SDK (not served by any registry): the protocols a client speaks.
 */
package com.dorrotro.android.client.appsdk;

public enum ProtocolType {
    UAF
}
