/*
 * Stand-in for the FIDO client SDK (not served by any registry): the user-verification matcher an
 * authenticator asks to register or authenticate its user (the app's fingerprint and biometric
 * matchers implement it), with the parameter and result types it exchanges.
 */
package com.dorrotro.android.client.asm.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.List;

public interface IMatcher {

    enum RESULT {
        SUCCESS,
        ERRORAUTH,
        CANCEL,
        SYSTEM_CANCELED,
        TIMEOUT,
        USER_LOCKOUT,
        USER_NOT_ENROLLED,
        FALLBACK
    }

    enum EnrollState {
        ENROLLED,
        NOT_ENROLLED
    }

    /** A request extension: its id and its data. */
    class Extension {
        public final String id;
        public final byte[] data;

        public Extension(String id, byte[] data) {
            this.id = id;
            this.data = data;
        }
    }

    /** What an authenticator hands its matcher: the request's extensions and transaction text. */
    class MatcherInParams {
        private final List<Extension> extensions;
        private final String transText;
        private final Context startContext;

        public MatcherInParams(List<Extension> extensions, String transText, Context startContext) {
            this.extensions = extensions;
            this.transText = transText;
            this.startContext = startContext;
        }

        public List<Extension> getExtensions() {
            return extensions;
        }

        public String getTransText() {
            return transText;
        }

        /** The context the matcher starts its screen from: the caller's when one was given. */
        public Context getStartContext(Intent intent, Context context) {
            if (startContext != null) {
                return startContext;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return context;
        }
    }

    /** What a matcher answers: how the user verification ended. */
    class MatcherOutParams {
        private final RESULT matchResult;

        public MatcherOutParams(RESULT matchResult) {
            this.matchResult = matchResult;
        }

        public RESULT getMatchResult() {
            return matchResult;
        }
    }

    class MatcherSettingsInParams {
    }

    class MatcherSettingsOutParams extends MatcherOutParams {
        public MatcherSettingsOutParams(RESULT matchResult) {
            super(matchResult);
        }
    }

    /** The parameter classes a matcher takes and gives. */
    class MatcherDefinedParamsClassList {
        public final Class<?> inParams;
        public final Class<?> outParams;
        public final Class<?> settingsInParams;
        public final Class<?> settingsOutParams;

        public MatcherDefinedParamsClassList(Class<?> inParams, Class<?> outParams,
                Class<?> settingsInParams, Class<?> settingsOutParams) {
            this.inParams = inParams;
            this.outParams = outParams;
            this.settingsInParams = settingsInParams;
            this.settingsOutParams = settingsOutParams;
        }
    }

    MatcherOutParams register(MatcherInParams matcherInParams);

    MatcherOutParams authenticate(MatcherInParams matcherInParams);

    MatcherSettingsOutParams settings(MatcherSettingsInParams matcherSettingsInParams);

    EnrollState isUserEnrolled();

    void cancel();

    MatcherDefinedParamsClassList getMatcherDefinedParamsClassList();

    boolean isUserIDValid(byte[] userId);
}
