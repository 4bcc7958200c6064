package failure;

import android.net.Uri;

/**
 * Why the sign-up web flow failed, read from the URL it failed at: the "error" query parameter and
 * its description.
 */
public final class SignUpFailure {
    private final String error;
    private String description;
    private boolean accessTokenFlow;

    public SignUpFailure(String error, String description) {
        this.error = error;
        this.description = description;
    }

    /** The failure the URL names, or null when it names none. */
    public static SignUpFailure fromUrl(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return null;
        }
        String error = uri.getQueryParameter("error");
        if (error == null || error.isEmpty()) {
            return null;
        }
        return new SignUpFailure(error, uri.getQueryParameter("error_description"));
    }

    public String getError() {
        return error;
    }

    public String getDescription() {
        return description;
    }

    public void setErrorDescription(String description) {
        this.description = description;
    }

    public boolean isAccessTokenFlow() {
        return accessTokenFlow;
    }

    public void setAccessTokenFlow(boolean accessTokenFlow) {
        this.accessTokenFlow = accessTokenFlow;
    }
}
