package com.azure.android.communication.common;

import com.azure.android.core.logging.ClientLogger;

import java9.util.concurrent.CompletableFuture;

/**
 * Communication token credential backed by the communication token provided during initialization
 * or an internal communication token refresher.
 */
public final class CommunicationTokenCredential {
    private final ClientLogger logger = new ClientLogger(CommunicationTokenCredential.class);
    private final UserCredential userCredential;

    /**
     * Creates a communication token credential using a static token.
     *
     * @param token The communication token.
     */
    public CommunicationTokenCredential(String token) {
        userCredential = new StaticUserCredential(token);
    }

    /**
     * Creates a communication token credential using a token refresher.
     * @param refreshOptions communication token refresh options {@link CommunicationTokenRefreshOptions}.
     */
    public CommunicationTokenCredential(CommunicationTokenRefreshOptions refreshOptions) {
        // A null refreshOptions fails here; its refresher, proactive flag and initial token are
        // passed to the refreshing credential.
        userCredential = new AutoRefreshUserCredential(
                refreshOptions.getTokenRefresher(),
                refreshOptions.isRefreshProactively(),
                refreshOptions.getInitialToken());
    }

    /**
     * Disposes of the underlying user credential.
     */
    public void dispose() {
        // After disposal, getToken returns a failed future.
        userCredential.dispose();
    }

    /**
     * @return a communication access token
     */
    public CompletableFuture<CommunicationAccessToken> getToken() {
        // A disposed credential yields a failed future rather than throwing, so callers see the
        // error through the future; it is also logged.
        if (userCredential.isDisposed()) {
            return CompletableFuture.failedFuture(
                    logger.logExceptionAsError(new IllegalStateException("UserCredential has been disposed.")));
        }

        return userCredential.getToken();
    }
}
