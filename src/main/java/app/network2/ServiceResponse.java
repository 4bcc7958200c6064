package app.network2;

/**
 * Reply of a REM report upload: the HTTP status code of the call.
 */
public class ServiceResponse {
    public int statusCode;
}
