package com.azure.android.communication.common;

import java9.util.concurrent.CompletableFuture;

/**
 * A credential that always returns the same static access token.
 */
final class StaticUserCredential extends UserCredential {
    private final CompletableFuture<CommunicationAccessToken> tokenFuture;

    /**
     * Creates a credential
     * @param token a static acquired access token
     */
    StaticUserCredential(String token) {
        // The token is parsed once, and every getToken call returns this same completed future.
        this.tokenFuture = CompletableFuture.completedFuture(TokenParser.createAccessToken(token));
    }

    @Override
    public CompletableFuture<CommunicationAccessToken> getToken() {
        return tokenFuture;
    }
}
