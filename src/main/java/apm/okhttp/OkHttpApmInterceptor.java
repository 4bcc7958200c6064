/*
 * Records each OkHttp call that passes through the chain into a network log created by the shared
 * network logger, and passes the request on unchanged. intercept first probes chain.call(). If the
 * probe throws, the request is forwarded and nothing is captured. Otherwise captureAndProceed
 * records the method, URL, lowercased request headers and content type, stamps the start times and
 * proceeds. When the response returns it records the status, the response headers and the size
 * and, for requests with the Apollo operation-name header, the response body and a GraphQL error
 * marker. A call that fails is logged with response code 0 and its IOException is rethrown, while
 * failures in the logging code are only reported.
 */
package apm.okhttp;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.instabug.library.diagnostics.DiagnosticsLogger;

import console.ConsoleLogger;
import model.NetworkLog;
import networklogging.NetworkLogger;
import provider.NetworkLoggerProvider;
import reporting.ErrorReporter;
import settings.FeatureSettings;
import utils.MapConverter;
import utils.SdkLogger;

/**
 * Has only static constants, so no state is carried from one intercepted call to the next; each
 * call's values live in locals of captureAndProceed.
 */
public class OkHttpApmInterceptor implements Interceptor {

    private static final String TAG = "InstabugAPMOkhttpInterceptor";
    /**
     * Lowercase because it is looked up in maps whose keys buildRequestHeaders lowercases; the key
     * being present is enough to mark a request as Apollo.
     */
    private static final String APOLLO_OPERATION_NAME_HEADER = "x-apollo-operation-name";

    /**
     * Returns null both when the map is null and when the header is absent.
     */
    private String getOperationName(@Nullable final Map<String, String> requestHeadersMap) {
        return requestHeadersMap != null ? requestHeadersMap.get(APOLLO_OPERATION_NAME_HEADER) : null;
    }

    /**
     * GraphQL operation names and error markers are recorded only when this returns true and the
     * request also carries the Apollo header.
     */
    private boolean isApmEnabled() {
        return FeatureSettings.INSTANCE.isEnabled();
    }

    /**
     * Runs only when chain.proceed throws IOException. Response code 0 and the exception's simple
     * class name, e.g. SocketTimeoutException, mark the log as failed. Any Throwable here is
     * reported instead of thrown, so the caller can still rethrow the original IOException.
     */
    private void onRequestFailed(@Nullable NetworkLog networkLog, IOException exception, @NonNull Call call) {
        try {
            if (networkLog != null) {
                networkLog.setEndTimeNanos(System.nanoTime());
                networkLog.setErrorMessage(exception.getClass().getSimpleName());
                networkLog.setResponseCode(0);
                getNetworkLogger().insertLog(call, exception);
                SdkLogger.error(TAG, "Failed to proceed request", exception);
            }
        } catch (Throwable throwable) {
            reportInterceptError(throwable);
        }
    }

    private static NetworkLogger getNetworkLogger() {
        return NetworkLoggerProvider.get();
    }

    /**
     * Called after proceed on both the success and the failure path; contentLength is stored as
     * returned, including -1 when the length is unknown.
     */
    private void populateRequestBody(@Nullable final NetworkLog networkLog, @NonNull final Request request) {
        try {
            final RequestBody requestBody = request.body();
            if (networkLog != null && requestBody != null) {
                networkLog.setRequestBodySize(requestBody.contentLength());
                networkLog.setRequestBody(readRequestBody(requestBody));
            }
        } catch (Exception e) {
            SdkLogger.error(TAG, "Failed to handle Request body", e);
        }
    }

    /**
     * Builds headers map from request and requestBody
     *
     * @param request     incoming request object
     * @param requestBody body of incoming request object
     * @return requestHeadersMap
     * @throws IOException
     */
    private Map<String, String> buildRequestHeaders(Request request, RequestBody requestBody)
            throws IOException {
        // Values taken from the body go in first, so a request header with the same lowercased
        // name overwrites them; repeated header names keep only their last value.
        final Map<String, String> requestHeadersMap = new HashMap<>();

        if (requestBody != null) {
            final MediaType mediaType = requestBody.contentType();
            if (mediaType != null) {
                requestHeadersMap.put("content-type", mediaType.toString());
            }
            // -1 means the length is unknown, so no content-length entry is added.
            if (requestBody.contentLength() != -1) {
                requestHeadersMap.put("content-length", String.valueOf(requestBody.contentLength()));
            }
        }
        final Headers requestHeaders = request.headers();
        for (int i = 0, length = requestHeaders.size(); i < length; i++) {
            // Names are lowercased so later lookups such as "content-type" match whatever case the
            // request used.
            requestHeadersMap.put(requestHeaders.name(i).toLowerCase(), requestHeaders.value(i));
        }
        return requestHeadersMap;
    }

    /**
     * Builds headers map from response
     *
     * @param response incoming response object
     * @return responseHeadersMap
     */
    @SuppressLint("DefaultLocale")
    private Map<String, String> buildResponseHeaders(Response response) {
        final Map<String, String> responseHeadersMap = new HashMap<>();
        final Headers responseHeaders = response.headers();
        for (int i = 0, length = responseHeaders.size(); i < length; i++) {
            // Repeated names, such as several Set-Cookie lines, collapse to the last value.
            responseHeadersMap.put(responseHeaders.name(i).toLowerCase(), responseHeaders.value(i));
        }
        return responseHeadersMap;
    }

    /**
     * @param networkLog The {@link NetworkLog} holding the request information
     * @param headersMap map ot headers used to check for isGraphQl
     * @param isGraphQl  Boolean to indicate whether the request is graphQl or not
     * @param response   {@link Response} holding the response information
     *                   Fill the {@link NetworkLog} with the response information
     */
    @SuppressLint("DefaultLocale")
    private void populateResponseLog(@Nullable final NetworkLog networkLog,
                                     @Nullable final Map<String, String> headersMap,
                                     final boolean isGraphQl, @Nullable final Response response, @NonNull final Call call) {
        // Does nothing when there is no log or no response.
        if (networkLog != null && response != null) {
            try {
                networkLog.setEndTimeNanos(System.nanoTime());
                networkLog.setResponseCode(response.code());
                // A positive status clears any error message set earlier on this log.
                if (response.code() > 0) {
                    networkLog.setErrorMessage(null);

                }
                // Response headers
                final Map<String, String> responseHeadersMap = buildResponseHeaders(response);
                networkLog.setResponseHeaders(MapConverter.convert(responseHeadersMap)
                        .toString());

                // Response headers - Content-Type
                networkLog.setResponseContentType(responseHeadersMap.get("content-type"));

                // Response headers - Content-Length
                final String responseContentLength = responseHeadersMap.get("content-length");
                if (responseContentLength != null) {
                    // For Apollo requests this header value is replaced below by the size of the
                    // buffered body.
                    networkLog.setResponseBodySize(Long.parseLong(responseContentLength));
                }


                try {
                    // Only Apollo requests have their response body captured. ResponseBodyBuffer
                    // reads from a clone of the source's buffer, so the caller can still consume
                    // the body.
                    if (isApolloRequest(headersMap) && response.body() != null) {
                        ResponseBodyBuffer responseBodyBuffer = new ResponseBodyBuffer(response.body());
                        networkLog.setResponseBodySize(responseBodyBuffer.size());
                        String responseBody = responseBodyBuffer.readBody();
                        networkLog.setResponseBody(responseBody);
                        // isGraphQl also requires APM to be enabled, so the body is captured for
                        // Apollo requests even when the error check is skipped.
                        if (isGraphQl) {
                            final String graphQlError = getGraphQlError(responseBody);
                            if (graphQlError != null)
                                networkLog.setGraphQlError(graphQlError);
                        }

                    }
                } catch (OutOfMemoryError oom) {
                    // OutOfMemoryError is not an Exception, so it needs its own catch; buffering a
                    // large body can raise it, and the log is still inserted below.
                    ErrorReporter.reportError(oom, "Not enough memory for saving response");
                    SdkLogger.error(TAG, "Not enough memory for saving response", oom);
                } catch (Exception e) {
                    SdkLogger.error(TAG, "Failed to get response body", e);
                }
                SdkLogger.debug(TAG, "inserting network log");
                // A null exception marks a completed call. This line is still reached when body
                // capture fails, because those failures are caught just above.
                getNetworkLogger().insertLog(call, null);
            } catch (Throwable t) {
                // Catching Throwable, including from insertLog, keeps logging failures from
                // replacing the response that is returned to the caller.
                reportInterceptError(t);
            }
        }
    }

    /**
     * Get the graphql error by checking if the key "errors" exist and not empty in the response
     *
     * @return GraphQLError if an error exist or null if not
     */
    private String getGraphQlError(String responseBody) {
        // Returns the fixed marker only when the body is a JSON object whose top-level "errors" is
        // a non-empty array. For example {"errors":[{"message":"x"}]} gives "GraphQLError", while
        // {"errors":[]}, a missing key or a body that is not JSON gives null.
        try {
            if (responseBody != null) {
                final JSONObject responseJson = new JSONObject(responseBody);
                // Check if graphql contains an error.
                final JSONArray rootErrors = responseJson.optJSONArray("errors");
                if (rootErrors != null && rootErrors.length() != 0)
                    return "GraphQLError";
            }
        } catch (JSONException ignored) {
        }
        return null;
    }

    /**
     * Only the key's presence is tested, so the header counts even when its value is empty.
     */
    private boolean isApolloRequest(@Nullable Map<String, String> requestHeadersMap) {
        if (requestHeadersMap != null) {
            return requestHeadersMap.containsKey(APOLLO_OPERATION_NAME_HEADER);
        } else {
            return false;
        }
    }

    /**
     * Returns placeholder text instead of the content for multipart bodies and for declared
     * lengths that fail the size check, and returns null if writing the body throws IOException.
     */
    private static String readRequestBody(RequestBody requestBody) {
        try {
            //Avoid reading multipart body.
            final MediaType contentType = requestBody.contentType();
            String mediaType = "";
            if (contentType != null) {
                mediaType = contentType.toString();
            }
            if (com.instabug.library.networkv2.NetworkBodyUtils.isMultipartType(mediaType)) {
                return "multipart body was omitted";
            } else if (!com.instabug.library.networkv2.NetworkBodyUtils.isWithinSizeLimit(requestBody.contentLength())) {
                return "body omitted due to its large size > 1MB";
            } else {
                // The whole body is written into a new buffer and decoded as UTF-8.
                final Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                return buffer.readUtf8();
            }
        } catch (IOException e) {
            SdkLogger.error(TAG, "Failed to read request body", e);
        }
        return null;
    }

    /**
     * Used when capture is skipped; the request is forwarded with no logging.
     */
    private static Response proceedChain(final Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();
        return chain.proceed(request);
    }

    private Response captureAndProceed(final Interceptor.Chain chain) throws IOException {
        Map<String, String> requestHeadersMap = null;
        Request request = chain.request();
        boolean isGraphQl = false;
        NetworkLog networkLog = null;
        try {
            // createLog sits inside the try, so if it fails networkLog stays null and the request
            // still proceeds without capture. A failure later in this block leaves a partly filled
            // log that is still used.
            networkLog = getNetworkLogger().createLog(chain.call());
            SdkLogger.debug(TAG, "populate network request started");
            final RequestBody requestBody = request.body();

            // Request - Method
            networkLog.setMethod(request.method());

            // Request - Url
            networkLog.setUrl(request.url().toString());

            // Request - Headers
            requestHeadersMap = buildRequestHeaders(request, requestBody);
            // Decided once here and passed on to populateResponseLog, which uses it to decide
            // whether to check the response for GraphQL errors.
            isGraphQl = isGraphQlCaptureEnabled(requestHeadersMap);

            if (isGraphQl) {
                //Get operation name
                networkLog.setOperationName(getOperationName(requestHeadersMap));
            }

            networkLog.setRequestHeaders(MapConverter.convert(requestHeadersMap).toString());


            // Request - Content-Type
            networkLog.setRequestContentType(requestHeadersMap.get("content-type"));

            // $method and $url are literal placeholders replaced by text, e.g. "Request [GET]
            // /path has started." once the URL is filled in.
            ConsoleLogger.info(("Request [$method] $url has started.")
                    .replace("$method", request.method())
                    .replace("$url", request.url().toString()));
        } catch (Throwable throwable) {
            reportInterceptError(throwable);
        }

        // The start times are taken after header capture and just before proceed, so the duration
        // leaves out the logging work. nanoTime measures the duration, and currentTimeMillis *
        // 1000 gives a wall-clock start in microseconds.
        if (networkLog != null) {
            networkLog.setStartTimeNanos(System.nanoTime());
            networkLog.setStartTimestampMicros(System.currentTimeMillis() * 1000);
        }

        Response response = null;
        try {
            response = chain.proceed(request);
            populateRequestBody(networkLog, request);
        } catch (IOException e) {
            populateRequestBody(networkLog, request);
            onRequestFailed(networkLog, e, chain.call());
            // Rethrown so the caller sees the original failure after it has been logged.
            throw e;
        }

        populateResponseLog(networkLog, requestHeadersMap, isGraphQl, response, chain.call());
        return response;
    }

    /**
     * A failure while reporting falls back to printing the stack trace, so reporting never throws
     * into the intercepted call.
     */
    private void reportInterceptError(Throwable throwable) {
        try {
            DiagnosticsLogger.reportException(throwable, "Exception while trying to intercept an OkHttp request");
            SdkLogger.error(TAG, "Exception while trying to intercept an OkHttp request", throwable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * chain.call() serves as the probe. A Chain that cannot provide it fails at run time, and the
     * Throwable catch turns that failure into false with a console warning.
     */
    private boolean isOkHttpSupported(Interceptor.Chain chain) {
        try {
            chain.call();
            return true;
        } catch (Throwable ignored) {
            ConsoleLogger.warn("OkHttp requests won't be captured because the OkHttp" +
                    " version you are using isn't supported by Instabug. Please upgrade to OkHttp V3.14.0 or above.");
            return false;
        }
    }

    private boolean isGraphQlCaptureEnabled(Map<String, String> requestHeadersMap) {
        return isApolloRequest(requestHeadersMap) && isApmEnabled();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The probe runs on every call, so a setup that is not supported logs the warning for each
        // request.
        return isOkHttpSupported(chain) ? captureAndProceed(chain) : proceedChain(chain);
    }
}
