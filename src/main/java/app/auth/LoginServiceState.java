package app.auth;

import com.valsaro.commonssdk.sessionaction.SessionAction;

/**
 * One auth-finish call: the client it runs on, the builder its session actions are recorded in,
 * and whether it is a biometric auth-code login and came from a push.
 */
public final class LoginServiceState {
    public final BasAuthClient service;
    public final SessionAction.Builder builder;
    public final boolean bio;
    public final boolean push;

    public LoginServiceState(BasAuthClient service, SessionAction.Builder builder, boolean bio, boolean push) {
        this.service = service;
        this.builder = builder;
        this.bio = bio;
        this.push = push;
    }
}
