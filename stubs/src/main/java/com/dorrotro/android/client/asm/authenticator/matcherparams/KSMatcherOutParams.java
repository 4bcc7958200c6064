/*
 * Stand-in for the FIDO client SDK (not served by any registry): a key-store matcher's answer, its
 * result and the Signature the verified user unlocked (null unless it succeeded).
 */
package com.dorrotro.android.client.asm.authenticator.matcherparams;

import android.content.Context;

import com.dorrotro.android.client.asm.sdk.IMatcher;

import java.security.Signature;

public class KSMatcherOutParams extends IMatcher.MatcherOutParams {
    private final Signature authSignature;

    KSMatcherOutParams(IMatcher.RESULT matchResult, Signature authSignature) {
        super(matchResult);
        this.authSignature = authSignature;
    }

    public Signature getAuthSignature() {
        return authSignature;
    }

    public static class KSMatcherOutParamsBuilder {
        private Signature authSignature;
        private IMatcher.RESULT matchResult = IMatcher.RESULT.ERRORAUTH;

        public KSMatcherOutParamsBuilder setAuthSignature(Signature authSignature) {
            this.authSignature = authSignature;
            return this;
        }

        public KSMatcherOutParamsBuilder setMatchResult(IMatcher.RESULT matchResult) {
            this.matchResult = matchResult;
            return this;
        }

        public KSMatcherOutParams createKSMatcherOutParams(Context context) {
            return new KSMatcherOutParams(matchResult, matchResult == IMatcher.RESULT.SUCCESS ? authSignature : null);
        }
    }
}
