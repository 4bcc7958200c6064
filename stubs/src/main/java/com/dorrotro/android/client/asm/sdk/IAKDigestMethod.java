/*
 * Stand-in for the FIDO client SDK (not served by any registry): the digest an authenticator kernel
 * signs with.
 */
package com.dorrotro.android.client.asm.sdk;

public interface IAKDigestMethod {
}
