package com.dorrotro.android.client.asm.sdk;

/**
 * Stand-in for the FIDO client SDK (not served by any registry): the digest an authenticator kernel
 * signs with.
 */
public interface IAKDigestMethod {
}
