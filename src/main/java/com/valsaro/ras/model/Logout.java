package com.valsaro.ras.model;

/**
 * Body of the RAS logout reply.
 */
public class Logout {
    public boolean isSignedOut;

    public boolean getIsSignedOut() {
        return isSignedOut;
    }
}
