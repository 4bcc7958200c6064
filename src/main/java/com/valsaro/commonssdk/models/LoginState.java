package com.valsaro.commonssdk.models;

/** Whether the identity platform's web session (its IAM_SESSION_ID cookie) is signed in. */
public enum LoginState {
    LOGGED_IN,
    LOGGED_OUT
}
