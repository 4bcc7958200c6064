/*
 * Stand-in for the FIDO client SDK (not served by any registry): a key-store matcher's input, the
 * Signature (initialised with the authenticator's key) that the user verification unlocks.
 */
package com.dorrotro.android.client.asm.authenticator.matcherparams;

import android.content.Context;

import com.dorrotro.android.client.asm.sdk.IMatcher;

import java.security.Signature;
import java.util.List;

public class KSMatcherInParams extends IMatcher.MatcherInParams {
    private final Signature signatureObject;

    public KSMatcherInParams(Signature signatureObject, List<IMatcher.Extension> extensions,
            String transText, Context startContext) {
        super(extensions, transText, startContext);
        this.signatureObject = signatureObject;
    }

    public Signature getSignatureObject() {
        return signatureObject;
    }
}
