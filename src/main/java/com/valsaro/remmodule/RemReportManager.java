package com.valsaro.remmodule;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.valsaro.commonssdk.models.ApiResponse;
import com.valsaro.commonssdk.models.ConfigService;
import com.valsaro.commonssdk.models.RemApiDetails;
import com.valsaro.commonssdk.models.ResponseData;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.commonssdk.ntp.NetworkUtils;
import com.valsaro.commonssdk.prefs.ASDKEnvPrefs;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.commonssdk.utils.BasUtils;
import com.valsaro.commonssdk.utils.DeviceInfo;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import app.network2.ServiceResponse;
import app.scheduler.MainThreadSchedulers;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static state and static methods; most public methods that touch the reports map are
 * synchronized on the class, while handleSendResponse runs unsynchronized on the main thread from
 * the upload callback.
 */
public class RemReportManager {

    /**
     * Keyed by flow name such as "dat_token"; an entry exists from the first recorded action or
     * stored report until sendReportIfAllowed removes it after handing the report to
     * sendReportToServer.
     */
    public static final Map<String, REMReport> reports = new ConcurrentHashMap<>();

    private static final SimpleDateFormat formatter =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    /**
     * The backup key for a flow is this prefix followed directly by the flow name, with no
     * separator, e.g. the prefix plus "logout".
     */
    private static final String BACKUP_REM_FILE_PREFIX = "com.valsaro.remmodule_BACKUP_REM_REPORT";

    /**
     * Flow names whose backup keys sendStoredReports checks, in this order; "dat_certificate" and
     * "update_profile" have config switches but are not scanned here.
     */
    public static final String[] storedFlowNames = {
            "bio_push",
            "auth_code",
            "nse_email",
            "access_token",
            "logout",
            "user_profile",
            "first_name",
            "config_service",
            "dat_token",
            "set_bio_enabled"
    };

    /**
     * Read through getCurrentFlow.
     */
    public static RemTransactionInfo currentFlow = null;

    /**
     * Every flow made here gets flow component "login" and takes its auth params and transaction
     * id from RunTimeVariables at the moment of the call.
     */
    public static RemTransactionInfo createFlow(String flowName) {
        return new RemTransactionInfo.Builder()
                .withFlow(flowName)
                .withFlowComponent("login")
                .withAuthParams(RunTimeVariables.getInstance().getOauthParams())
                .withTransId(RunTimeVariables.getInstance().getTransId())
                .build();
    }

    /**
     * Maps each known flow name to its config-service switch; a null name throws from the string
     * switch.
     */
    public static boolean isConfigServiceEnabled(String flowName) {
        switch (flowName) {
            case "bio_push":
                return RunTimeVariables.getInstance().configServiceEnabled(ConfigService.ENABLE_REM_BIOPUSH);
            case "auth_code":
                return RunTimeVariables.getInstance().configServiceEnabled(ConfigService.ENABLE_REM_AUTHCODE);
            case "nse_email":
                return RunTimeVariables.getInstance().configServiceEnabled(ConfigService.ENABLE_REM_NSEEMAIL);
            case "access_token":
                return RunTimeVariables.getInstance().configServiceEnabled(ConfigService.ENABLE_REM_ACCESSTOKEN);
            case "logout":
                return RunTimeVariables.getInstance().configServiceEnabled(ConfigService.ENABLE_REM_LOGOUT);
            case "user_profile":
                return RunTimeVariables.getInstance().configServiceEnabled(ConfigService.ENABLE_REM_USERPROFILE);
            case "first_name":
                return RunTimeVariables.getInstance().configServiceEnabled(ConfigService.ENABLE_REM_FIRSTNAME);
            case "config_service":
                return RunTimeVariables.getInstance().configServiceEnabled(ConfigService.ENABLE_REM_CONFIGSERVICE);
            case "dat_token":
                return RunTimeVariables.getInstance().configServiceEnabled(ConfigService.ENABLE_REM_DATTAKEN);
            case "set_bio_enabled":
                return RunTimeVariables.getInstance().configServiceEnabled(ConfigService.ENABLE_REM_SETBIOENABLED);
            case "dat_certificate":
                return RunTimeVariables.getInstance().configServiceEnabled(ConfigService.ENABLE_REM_DATCERTIFICATE);
            case "update_profile":
                return RunTimeVariables.getInstance().configServiceEnabled(ConfigService.ENABLE_REM_UPDATE_PROFILE);
        }

        // Flow names without a switch, including any unknown name, are always treated as enabled.
        return true;
    }

    /**
     * Turns a finished API call into one SessionAction and, as a side effect, writes success or
     * failure into the flow's transaction info; any exception is logged and null is returned
     * instead.
     */
    public static SessionAction buildApiSessionAction(RemApiDetails remApiDetails) {

        try {
            ApiResponse apiResponse = remApiDetails.getApiResponse();

            SessionAction.Builder apiSessionActionBuilder = new SessionAction.Builder()
                    .addExtraAction(
                            new Pair<>("apiRoute", remApiDetails.getGeneralRequest().getUrl()),
                            new Pair<>("apiProvider", remApiDetails.getApiProvider()),
                            new Pair<>("apiHttpStatus", String.valueOf(apiResponse.getStatus().getCode()))
                    )
                    .addTimestamp("apiStartTime", remApiDetails.getApiStartTime())
                    .addTimestamp("apiEndTime", remApiDetails.getApiEndTime());

            // if there is an error, report it along with the status code.
            ArrayList<com.valsaro.commonssdk.models.Error> errors = apiResponse.getStatus().getError();
            // When no report exists for this flow, this is a detached object, so the status
            // changes below are not stored in the map.
            RemTransactionInfo remTransactionInfo = getFlowDetails(remApiDetails.getFlowName());

            // Only the first error in the list is reported; an empty or null list counts as
            // success and clears the earlier error fields.
            if (errors != null && !errors.isEmpty()) {
                com.valsaro.commonssdk.models.Error error = errors.get(0);

                apiSessionActionBuilder.addExtraAction(new Pair<>("apiErrorCode", error.getCode()));
                remTransactionInfo.setStatus("failed");
                remTransactionInfo.setErrorCode(error.getCode());
                remTransactionInfo.setUserMessage(error.getDescription());
                remTransactionInfo.setFailureReason(getUrlPath(remApiDetails.getGeneralRequest().getUrl()) + " API returned: " + error.getDescription());

                // build response json with errors, then add it to the report
                String responseJsonString = new Gson().toJson(apiResponse);
                // The response is serialised with Gson and reparsed so it can be nested as a JSON
                // object under apiResponseBody.
                JSONObject apiResponseJson = new JSONObject(responseJsonString);
                apiSessionActionBuilder.addExtraActionWithJsonInnerAction("apiResponseBody", "responseBody", apiResponseJson);

                // now add the api request to the report
                JSONObject apiRequestJObj = new JSONObject(remApiDetails.getGeneralRequest().getBody());
                // Only a "data" object at the top level of the request is cleaned; a body that is
                // not valid JSON throws here and the whole method returns null.
                JSONObject dataObject = apiRequestJObj.optJSONObject("data");
                if (dataObject != null) {
                    dataObject.remove("password"); // keeps the password out of the report
                }

                apiSessionActionBuilder.addExtraActionWithJsonInnerAction("apiRequest", "requestBody", apiRequestJObj);

            } else {
                // Clearing the fields keeps a failure from an earlier call in the same flow from
                // surviving a later success.
                remTransactionInfo.setStatus("success");
                remTransactionInfo.setErrorCode(null);
                remTransactionInfo.setUserMessage(null);
                remTransactionInfo.setFailureReason(null);
            }

            // Session number and user id are added under apiResponseBody for both success and
            // error responses whenever data is present.
            ResponseData responseData = apiResponse.getData();
            if (responseData != null) {
                apiSessionActionBuilder.addExtraActionWithInnerAction(
                        "apiResponseBody",
                        "sessionNumber",
                        responseData.getSessionNumber());

                apiSessionActionBuilder.addExtraActionWithInnerAction(
                        "apiResponseBody",
                        "uuid",
                        responseData.getUserId());
            }

            return apiSessionActionBuilder.build();

        } catch (Exception e) {
            AsdkLog.e(e);
        }
        return null;
    }

    /**
     * Sends with the stored transaction info for the flow, or a fresh empty one when no report
     * exists, though sendFlowReport then returns early in that case.
     */
    public static synchronized void sendFlowReportByName(Context requestingContext, String reportName, String flowName)
            throws ASDKException {
        RemTransactionInfo currentFlowInfo = getFlowDetails(flowName);
        sendFlowReport(requestingContext, currentFlowInfo, reportName, flowName);
    }

    /**
     * Returns everything after the URL's authority, so a decoded URL with authority "host:8080"
     * and path "/v1/token?x=1" yields "/v1/token?x=1"; an input that fails to parse is returned
     * decoded and unchanged.
     */
    public static String getUrlPath(String urlString){

        URL url;
        try {
            // Decoding first lets the substring below run on the same text that URL parsed.
            urlString = Uri.decode(urlString);
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            AsdkLog.e(e, "while trying to create URL object for %s", urlString);
            return urlString;
        }
        String authority = url.getAuthority();
        // indexOf finds the first occurrence of the authority text in the whole string, and the
        // result keeps any query and fragment.
        int authPos = urlString.indexOf(authority);
        return urlString.substring(authPos + authority.length());
    }

    /**
     * Used for HTTP results given as raw strings; a body that is not JSON, or a missing key read
     * with getString, lands in the catch and the raw body is stored under
     * apiResponseBody.response.
     */
    public static SessionAction addApiResponse(SessionAction.Builder sessionActionBuilder, String responseBody, String requestBody, String statusCode, long timestamp, String actionId, String flow)
            throws ASDKException {

        try {
            JSONObject responseJSON = new JSONObject(responseBody);
            sessionActionBuilder.addTimestamp("apiEndTime", timestamp);
            // The code is compared as text, so only exactly "200" is success; "201" or "200 " take
            // the error branch.
            boolean isSuccess = statusCode.equals("200");

            // On success only the status is set; earlier error fields in the transaction info are
            // left as they were.
            if (isSuccess) {
                getFlowDetails(flow).setStatus("success");
            } else {
                sessionActionBuilder.addExtraActionWithJsonInnerAction("apiResponseBody",
                        "responseBody",
                        responseJSON);

                if (requestBody != null) {
                    sessionActionBuilder.addExtraActionWithJsonInnerAction("apiRequest",
                            "requestBody",
                            new JSONObject(requestBody));
                }

                // An OAuth-style error_description wins over a systemMessage body; the error code
                // comes from "error", else "statusCode", else none is added.
                if (responseJSON.has("error_description")
                        && responseJSON.getString("error_description") != null
                        && !responseJSON.getString("error_description").isEmpty()) {
                    // In cases where there is the "error" field
                    if (responseJSON.has("error")) {
                        sessionActionBuilder.addExtraAction(new Pair<>(
                                "apiErrorCode",
                                responseJSON.getString("error")));
                    } else if (responseJSON.has("statusCode")) {
                        sessionActionBuilder.addExtraAction(new Pair<>(
                                "apiErrorCode",
                                responseJSON.getString("statusCode")));
                    }

                    // The action id is passed as the prefix for the failure reason, giving e.g.
                    // "token API returned: ..." when actionId is "token".
                    recordErrorResponse(responseBody, actionId, flow);
                } else if (responseJSON.has("systemMessage")
                        && responseJSON.getString("systemMessage") != null
                        && !responseJSON.getString("systemMessage").isEmpty() ) {

                    // This branch requires a "code" key; without it getString throws and the catch
                    // path returns the builder with the raw body.
                    sessionActionBuilder.addExtraAction(new Pair<>(
                            "apiErrorCode",
                            responseJSON.getString("code")));

                    // Creating the report first makes getFlowDetails return the stored object, so
                    // the fields set below are kept in the map.
                    if (!reports.containsKey(flow)) {
                        reports.put(flow, new REMReport(createFlow(flow)));
                    }
                    RemTransactionInfo currentFlowInfo = getFlowDetails(flow);
                    currentFlowInfo.setErrorCode(responseJSON.getString("systemMessage"));
                    currentFlowInfo.setUserMessage(responseJSON.getString("userMessage"));
                    currentFlowInfo.setFailureReason(actionId + " API returned: " + responseJSON.getString("userMessage"));
                    currentFlowInfo.setStatus("failed");
                    // The report for the flow is created above when it is missing.
                    REMReport currentReport = reports.get(flow);
                    // Reassigning the same object it already holds keeps the map entry and the
                    // local reference in step.
                    currentReport.transactionInfo = currentFlowInfo;
                }
            }

        } catch (JSONException e) {
            // The timestamp and any entries added before the failure stay in the builder.
            return sessionActionBuilder.addExtraActionWithInnerAction("apiResponseBody", "response", responseBody).build();
        }
        return sessionActionBuilder.build();
    }

    /**
     * Unlike addApiResponse, decides failure from the body alone, not from a status code.
     */
    public static SessionAction addLoginResponse(SessionAction.Builder sessionActionBuilder, String responseBody, String requestBody, long timestamp, String actionId, String flow)
            throws ASDKException {

        try {
            JSONObject responseJSON = new JSONObject(responseBody);
            sessionActionBuilder.addTimestamp("apiEndTime", timestamp);

            // Java binds && tighter than ||, so the body is an error when error_description is
            // non-empty or when errorCode is non-empty.
            if (responseJSON.has("error_description")
                    && responseJSON.getString("error_description") != null
                    && !responseJSON.getString("error_description").isEmpty()
                    || responseJSON.has("errorCode")
                    && responseJSON.getString("errorCode") != null
                    && !responseJSON.getString("errorCode").isEmpty()) {
                if (responseJSON.has("error")) {
                    sessionActionBuilder.addExtraAction(new Pair<>(
                            "apiErrorCode",
                            responseJSON.getString("error")));
                } else if (responseJSON.has("statusCode")) {
                    sessionActionBuilder.addExtraAction(new Pair<>(
                            "apiErrorCode",
                            responseJSON.getString("statusCode")));
                }
                sessionActionBuilder.addExtraActionWithJsonInnerAction("apiResponseBody",
                        "responseBody",
                        responseJSON);

                // the request body is optional in the report
                try {
                    sessionActionBuilder.addExtraActionWithJsonInnerAction("apiRequest",
                            "requestBody",
                            new JSONObject(requestBody));
                } catch (Exception e) {
                    AsdkLog.d("unable to parse request to json.");
                }

                // Same failure bookkeeping as addApiResponse, with actionId used as the
                // failure-reason prefix.
                recordErrorResponse(responseBody, actionId, flow);
            } else {
                // A success body may carry the user id as "uuid" or "user_id"; "uuid" is
                // preferred, and both are recorded under the same "uuid" key.
                if (responseJSON.has("session_number")) {
                    sessionActionBuilder.addExtraActionWithInnerAction("apiResponseBody",
                            "sessionNumber",
                            responseJSON.getString("session_number"));
                }
                if (responseJSON.has("uuid")) {
                    sessionActionBuilder.addExtraActionWithInnerAction("apiResponseBody",
                            "uuid",
                            responseJSON.getString("uuid"));
                } else if (responseJSON.has("user_id")) {
                    sessionActionBuilder.addExtraActionWithInnerAction("apiResponseBody",
                            "uuid",
                            responseJSON.getString("user_id"));
                }
            }
        } catch (JSONException e) {
            // A non-JSON login body still produces an action, holding the raw text under
            // apiResponseBody.response.
            return sessionActionBuilder.addExtraActionWithInnerAction("apiResponseBody", "response", responseBody).build();
        }
        return sessionActionBuilder.build();
    }

    /**
     * Marks the flow as failed, fills error details from the throwable unless an API failure
     * already set a reason, and adds a crash action unless the same stack trace is already the
     * flow's newest one.
     */
    public static void addThrowableInfo(SessionAction.Builder sessionActionBuilder, Throwable throwable, long timestamp, String flowName) {
        // Status is set before the null check, so a null throwable still marks the flow failed and
        // adds nothing else.
        getFlowDetails(flowName).setStatus("failed");

        if (throwable == null) {
            return;
        }

        RemTransactionInfo remTransactionInfo = getFlowDetails(flowName);
        // For a flow with no report, getFlowDetails gives a new object each call, so this reason
        // is always empty and the fields set below are not stored.
        String existingFailureReason = remTransactionInfo.getFailureReason();
        // If failure reason has already been set (due to API failure), then do not override it
        if (existingFailureReason == null || existingFailureReason.isEmpty()) {
            String exceptionClassSimpleName = throwable.getClass().getSimpleName();
            String throwableMessage = throwable.getMessage() != null ? throwable.getMessage() : "";
            StackTraceElement[] stackTraceElements = throwable.getStackTrace();
            String rootCause = "";
            // The root cause is the first frame whose text starts with "com.valsaro"; if there is
            // none, the reason ends in ". At: " with nothing after it.
            for (StackTraceElement ste : stackTraceElements) {
                if (ste.toString().startsWith("com.valsaro")) {
                    rootCause = ste.toString();
                    break;
                }
            }

            AsdkLog.e("CheckedException Stacktrace: " + Arrays.toString(stackTraceElements));

            // The route is present only when the caller's builder recorded an API call; without it
            // the failure reason has no "API returned" prefix.
            String apiRoute = (String) sessionActionBuilder.getExtraActionValue("apiRoute");
            String errorCode;
            String errorDescription;
            boolean isASDKException = throwable instanceof ASDKException;
            // ASDKException supplies its own code; any other throwable uses its class simple name,
            // e.g. "IOException", and its message or "".
            if (isASDKException) {
                ASDKException ex = (ASDKException) throwable;
                errorCode = ex.getCode();
                errorDescription = ex.getMessage();
            } else if (throwable instanceof Exception) {
                errorCode = exceptionClassSimpleName;
                errorDescription = throwableMessage;
            } else {
                errorCode = exceptionClassSimpleName;
                errorDescription = throwableMessage;
            }

            String apiPrefix = "";
            if (apiRoute != null) {
                apiPrefix = getUrlPath(apiRoute) + " API returned: ";
            }
            // Example: route path "/v1/token", message "timeout", and a first matching frame yield
            // "/v1/token API returned: timeout. At: " followed by that frame's text.
            String exceptionMessage = apiPrefix + errorDescription + ". At: " + rootCause;

            // apiErrorCode is added to the action only when an API route gave this failure an API
            // context.
            if (!apiPrefix.isEmpty()) {
                sessionActionBuilder.addExtraAction(new Pair<>("apiErrorCode", errorCode));
            }

            remTransactionInfo.setErrorCode(errorCode);
            remTransactionInfo.setUserMessage(errorDescription);
            remTransactionInfo.setFailureReason(exceptionMessage);
        }

        // Avoid adding the same exception twice to the flow.
        byte[] exceptionBytes = Log.getStackTraceString(throwable).getBytes(StandardCharsets.UTF_8);
        // NO_WRAP keeps the Base64 text on one line so it can be compared with the stored value as
        // a plain string.
        String encodeStacktrace = Base64.encodeToString(exceptionBytes, Base64.NO_WRAP);
        // Looks at the flow's stored actions, not at the builder passed in, so a repeat within a
        // builder not yet recorded is not detected.
        String existingCrashAction = getLastExtraValue(flowName, "crashCallStackTrace");
        if (!encodeStacktrace.equals(existingCrashAction)) {
            sessionActionBuilder.addCrashAction(throwable, timestamp);
        }
    }

    /**
     * The first argument names the API for the failure-reason text; the third is the flow whose
     * report is updated, created if missing.
     */
    public static void recordErrorResponse(String response, String flowName, String currentFlowName) {
        try {
            // Creating the report before getFlowDetails ensures the updates below land on the
            // stored transaction info.
            if (!reports.containsKey(currentFlowName)) {
                REMReport newReport = new REMReport(createFlow(currentFlowName));
                reports.put(currentFlowName, newReport);
            }

            RemTransactionInfo currentFlowInfo = getFlowDetails(currentFlowName);
            currentFlowInfo.setStatus("failed");

            // Status is already "failed" before parsing, so a body that is not JSON still leaves
            // the flow marked failed with its other fields unchanged.
            JSONObject responseJSON = new JSONObject(response);
            // Error code precedence is "error", then "error_code", then "errorCode"; when none is
            // a non-empty string the code is cleared.
            if (responseJSON.has("error") &&
                    responseJSON.getString("error") != null &&
                    !responseJSON.getString("error").isEmpty()) {
                currentFlowInfo.setErrorCode(responseJSON.getString("error"));
            } else if (responseJSON.has("error_code") &&
                    responseJSON.getString("error_code") != null &&
                    !responseJSON.getString("error_code").isEmpty()) {
                currentFlowInfo.setErrorCode(responseJSON.getString("error_code"));
            } else if (responseJSON.has("errorCode") &&
                    responseJSON.getString("errorCode") != null &&
                    !responseJSON.getString("errorCode").isEmpty()) {
                currentFlowInfo.setErrorCode(responseJSON.getString("errorCode"));
            } else {
                // if none of the options above, set null into err code
                currentFlowInfo.setErrorCode(null);
            }

            // When neither description key is non-empty, the user message is cleared but any
            // earlier failure reason is kept.
            if (responseJSON.has("error_description") &&
                    responseJSON.getString("error_description") != null &&
                    !responseJSON.getString("error_description").isEmpty()) {
                currentFlowInfo.setUserMessage(responseJSON.getString("error_description"));
                currentFlowInfo.setFailureReason(flowName + " API returned: " + responseJSON.getString("error_description"));
            } else if (responseJSON.has("errorDescription") &&
                    responseJSON.getString("errorDescription") != null &&
                    !responseJSON.getString("errorDescription").isEmpty()) {
                currentFlowInfo.setUserMessage(responseJSON.getString("errorDescription"));
                currentFlowInfo.setFailureReason(flowName + " API returned: " + responseJSON.getString("errorDescription"));
            } else {
                // if none of the options above, set null into user message
                currentFlowInfo.setUserMessage(null);
            }

            REMReport currentReport = reports.get(currentFlowName);
            currentReport.transactionInfo = currentFlowInfo;
        } catch (JSONException e) {
            AsdkLog.e("Exception : %s", e.getMessage());
        }
    }

    /**
     * Fills the transaction info straight from a throwable, with the first stack frame as the
     * failure reason; the builder and timestamp arguments are not read.
     */
    public static void setFailureDetails(RemTransactionInfo remTransactionInfo,
                                         SessionAction.Builder sessionActionBuilder,
                                         Throwable throwable,
                                         long timestamp) {
        StackTraceElement[] stackTraceElementArray = throwable.getStackTrace();
        // An empty stack trace makes this index throw, so the method needs a throwable that
        // carries at least one frame.
        String failureReason = String.valueOf(stackTraceElementArray[0]);
        remTransactionInfo.setStatus("failed");
        remTransactionInfo.setFailureReason(failureReason);

        String errorCode = throwable.getClass().getSimpleName();
        // ASDKException reports its own code; other throwables report their class simple name.
        if (throwable instanceof ASDKException) {
            errorCode = ((ASDKException) throwable).getCode();
            remTransactionInfo.setErrorCode(errorCode);
            remTransactionInfo.setUserMessage(throwable.getMessage());
        } else {
            remTransactionInfo.setErrorCode(errorCode);
            remTransactionInfo.setUserMessage(throwable.getMessage());
        }
    }

    /**
     * Searches the flow's actions from newest to oldest and returns the first non-empty value for
     * the key.
     */
    public static synchronized String getLastExtraValue(String flow, String key) {
        String extraValue = "";

        List<SessionAction> actionList = getSessionActions(flow);
        // The loop stops at the newest non-empty value, so if it runs to the end every value was
        // empty and that empty text is returned; with no actions the result is "".
        for (int i = actionList.size() - 1; i >= 0; i--) {
            SessionAction tempSessionAction = actionList.get(i);
            extraValue = tempSessionAction.getExtraActionString(key);
            if (!extraValue.isEmpty()) {
                break;
            }
        }

        return extraValue;
    }

    // Failed dat reports are kept as one "~" separated string, newest first.
    public static void storeFailedDatRem(String rem) throws ASDKException {
        ASDKEnvPrefs asdkEnvPrefs = REMPrefs.getInstance();

        // Prepends the new report, so a stored "B~A" plus new report "C" becomes "C~B~A"; the
        // report text itself is not checked for "~".
        String finalRem = rem;
        if (asdkEnvPrefs.contains("failed_dat_rem")) {
            String storedFailedDatRem = asdkEnvPrefs.readString("failed_dat_rem", null);
            finalRem = finalRem + "~" + storedFailedDatRem;
        }

        asdkEnvPrefs.writeString("failed_dat_rem", finalRem);
    }

    /**
     * Returns the dat_token backup and removes it from prefs so it is handed out once; returns ""
     * when none is stored.
     */
    public static String popStoredDatRem(Context context) throws ASDKException {
        REMPrefs remPrefs = REMPrefs.getInstance();
        AsdkLog.d("Contains stored dat rem " + remPrefs.contains(BACKUP_REM_FILE_PREFIX + "dat_token"));
        if (remPrefs.contains(BACKUP_REM_FILE_PREFIX + "dat_token")) {
            String rem = remPrefs.readString(BACKUP_REM_FILE_PREFIX + "dat_token", null);
            remPrefs.remove(BACKUP_REM_FILE_PREFIX + "dat_token");
            return rem;
        }

        return "";
    }

    /**
     * Uploads every stored backup for the listed flows; backups are removed only later, when
     * handleSendResponse sees a 200, so a failed upload leaves them for the next call.
     */
    public static synchronized String sendStoredReports(Context context, String reportName) {
        String finalReport = null;
        if (context != null && reportName != null) {
            for (String storedFlowName : storedFlowNames) {
                REMPrefs remPrefs = REMPrefs.getInstance();
                if (remPrefs.contains(BACKUP_REM_FILE_PREFIX + storedFlowName)) {
                    finalReport = remPrefs.readString(BACKUP_REM_FILE_PREFIX + storedFlowName, null);
                    // The report name is used as the upload's file name for each flow.
                    sendReportToServer(context, finalReport, reportName, storedFlowName);
                    AsdkLog.i("Stored Rem Report: \n%s", finalReport);
                }
            }
        }
        // Returns the last backup found in storedFlowNames order, or null when none exists or an
        // argument is null.
        return finalReport;
    }

    public static RemTransactionInfo getCurrentFlow() {
        return currentFlow;
    }

    /**
     * When no report exists for the flow, returns a new RemTransactionInfo that is not put in the
     * map, so changes made to it are not seen by later calls.
     */
    public static RemTransactionInfo getFlowDetails(String flow) {
        REMReport currentReport = reports.get(flow);
        RemTransactionInfo currentFlowInfo;
        // An existing report lacking transaction info gets one here, so for a stored flow repeated
        // calls return the same object.
        if (currentReport != null) {
            if (currentReport.transactionInfo == null) {
                currentReport.transactionInfo = new RemTransactionInfo();
            }
            currentFlowInfo = currentReport.transactionInfo;
        } else {
            currentFlowInfo = new RemTransactionInfo();
        }

        return currentFlowInfo;

    }

    /**
     * Called on the main thread with each upload result; only 200 and, for dat_token, 401 change
     * stored state, and other codes leave the backup in place.
     */
    public static void handleSendResponse(REMPrefs remPrefs, String flow,
                                          Context context,
                                          String reportName,
                                          String rem,
                                          ServiceResponse response) throws Exception {
        if (response.statusCode == 200) {
            // A 200 means the server accepted the report, so its backup is removed and
            // sendStoredReports will not send it again.
            remPrefs.remove(BACKUP_REM_FILE_PREFIX + flow);
            // only applicable to dat,
            if (flow.equals("dat_token")) {
                remPrefs.writeBoolean("is_dat_rem_failed", false);
                ASDKEnvPrefs asdkEnvPrefs = REMPrefs.getInstance();

                // check if a failed dat rem exists.
                String failedRemStr = asdkEnvPrefs.readString("failed_dat_rem", null);
                // A successful dat_token upload also flushes the whole stored failed queue,
                // sending each entry in its stored order, newest first.
                if (null != failedRemStr && !failedRemStr.isEmpty()) {
                    ArrayList<String> remList = new ArrayList<>(Arrays.asList(
                            failedRemStr.split("~")));
                    // The queue is removed before sending, so entries rejected again are requeued
                    // one by one by their own 401 handling.
                    asdkEnvPrefs.remove("failed_dat_rem");

                    for (String remStr : remList) {
                        sendReportToServer(context, remStr, reportName, flow);
                    }
                }
            }
        }

        // A rejected dat report is kept and retried no sooner than four days later.
        if (response.statusCode == 401 && flow.equals("dat_token")) {
            // Example: a 401 at local time T blocks dat_token sends until four calendar days after
            // T, as checked in sendReportToServer.
            long currentTime = NetworkTime.getInstance().getSystemOrCachedTime();
            Calendar nextDatRemAttemptTime = Calendar.getInstance();
            nextDatRemAttemptTime.setTimeInMillis(currentTime);
            nextDatRemAttemptTime.add(Calendar.DATE, 4);
            remPrefs.writeLong("NEXT_DAT_REM_TIME", nextDatRemAttemptTime.getTimeInMillis());
            remPrefs.writeBoolean("is_dat_rem_failed", true);
            remPrefs.remove(BACKUP_REM_FILE_PREFIX + flow);

            // The rejected report moves from its backup key to the failed queue, so the next
            // successful send or the retry after the wait delivers it.
            storeFailedDatRem(rem);
        }
    }

    /**
     * Sends one JSON report string for a flow unless the config disables it; a blocked dat_token
     * report is queued instead, and the result goes to handleSendResponse.
     */
    public static synchronized void sendReportToServer(Context context, String finalReport, String fileName, String flow) {

        // A null context only logs, and the report string is neither sent nor stored.
        if (context == null) {
            AsdkLog.e("This should not happen. Null value parameters.");
            return;
        }

        // A disabled flow drops its pending actions but keeps its map entry and backup.
        if (!isConfigServiceEnabled(flow)) {
            AsdkLog.i(flow.toUpperCase() + " Rem Report is not sharing to Server: Config Service says NO");

            if (reports.get(flow) != null){
                if ( reports.get(flow).sessionActions != null ){
                    reports.get(flow).sessionActions.clear();
                }
            }

            return;
        }

        try {
            REMPrefs remPrefs = REMPrefs.getInstance();

            // This is the process of reporting DAT Token Certificate REM
            boolean isDatRemFailed = remPrefs.readBoolean("is_dat_rem_failed", false);

            // If a dat rem has failed, retrieve from file if enough time has elapsed.
            if (flow.equals("dat_token") && isDatRemFailed) {
                Calendar nextDatCertWriteTime = Calendar.getInstance();
                // Without a stored time the default is one day after the epoch, so any current
                // clock is later and the retry path runs.
                nextDatCertWriteTime.setTimeInMillis(remPrefs.readLong("NEXT_DAT_REM_TIME",
                        86400000L));
                Calendar currentTime = Calendar.getInstance();

                long calculatedTime = NetworkTime.getInstance().getSystemOrCachedTime();
                currentTime.setTimeInMillis(calculatedTime);
                // Within the wait, the new report joins the failed queue and its backup is
                // removed, so nothing is sent.
                if (!currentTime.after(nextDatCertWriteTime)) {
                    storeFailedDatRem(finalReport);
                    remPrefs.remove(BACKUP_REM_FILE_PREFIX + flow);
                    return;
                }
                // retry the most recent failed report, keep the rest stored.
                String remStr = remPrefs.readString("failed_dat_rem", null);
                // Index 0 is the newest queued report; it is sent now and the rest go back to the
                // queue.
                ArrayList<String> remList = new ArrayList<>(Arrays.asList(
                        remStr.split("~")));
                // The flag is cleared before the recursive send below, so that call skips this
                // branch and uploads at once.
                remPrefs.writeBoolean("is_dat_rem_failed", false);
                String retryRem = remList.remove(0);
                remPrefs.remove("failed_dat_rem");
                // Each remaining entry is prepended again, so the leftover list [B, A] is stored
                // as "A~B".
                for (String rem : remList) {
                    storeFailedDatRem(rem);
                }
                // After the retry, the method goes on to upload the current report as well.
                sendReportToServer(context, retryRem, fileName, flow);
            }

            REMServiceImpl remService = new REMServiceImpl();
            // The upload is asynchronous; this method returns before the response, and errors from
            // the stream are only logged.
            remService.sendREMReport(finalReport, context, fileName)
                    .observeOn(MainThreadSchedulers.mainThread())
                    .subscribe(response -> {
                        handleSendResponse(remPrefs, flow, context, fileName, finalReport, response);
                    }, throwable -> AsdkLog.v("sendRemReport Exception: %s", throwable.getMessage()));
        } catch (Exception e) {
            AsdkLog.v("sendRemReport Exception: %s", e);
        }

    }

    /**
     * Returns the live list stored in the report, so callers see and affect the report's own
     * actions; a missing flow gives a new empty list.
     */
    public static synchronized List<SessionAction> getSessionActions(String flowName) {
        if (reports.containsKey(flowName)) {
            return reports.get(flowName).sessionActions;
        }
        return new ArrayList<>();
    }

    /**
     * Builds and sends a flow's report only when the map holds that flow with at least one action;
     * otherwise nothing is sent and the report stays as it is.
     */
    public static synchronized void sendFlowReport(Context context,
                                                   RemTransactionInfo requestingFlow,
                                                   String reportName,
                                                   String flowName) throws ASDKException {

        if (context == null) {
            return;
        }

        if (!reports.containsKey(flowName)) {
            AsdkLog.d("remReport map does not contain the flow specified, report not generated");
            return;
        }

        if (reports.get(flowName).sessionActions.isEmpty()) {
            AsdkLog.d("Session actions list is empty, report not generated");
            return;
        }

        // With the flow present in the map, buildReport uses the report's own transaction info,
        // not requestingFlow.
        REMReport finalReport = buildReport(context, requestingFlow, flowName);

        sendReportIfAllowed(context, finalReport, reportName, flowName);
    }

    /**
     * Sends an already built report if the flow's config switch is on, then removes the flow from
     * the map.
     */
    public static synchronized void sendReportIfAllowed(Context context,
                                                        REMReport finalReport,
                                                        String reportName,
                                                        String flowName) throws ASDKException {

        // When disabled, the flow's actions are cleared but the report itself stays in the map.
        if (!isConfigServiceEnabled(flowName)) {
            AsdkLog.i(flowName.toUpperCase() + " Rem Report is not sharing to Server: Config Service says NO");

            if (reports.get(flowName) != null){
                if ( reports.get(flowName).sessionActions != null ){
                    reports.get(flowName).sessionActions.clear();
                }
            }

            return;
        }

        String jsonifiedFinalReport;
        try {
            jsonifiedFinalReport = finalReport.convertToJsonString();
            sendReportToServer(context, jsonifiedFinalReport, reportName, flowName);
            // The flow is removed right after the upload starts, whatever the server later
            // answers; the prefs backup is what survives a failed send.
            reports.remove(flowName);
        } catch (ASDKException asdkE) {
            AsdkLog.e(asdkE);
        }

    }

    /**
     * Fills device, app and session fields into the transaction info and returns the report; a
     * stored report wins over the given info, and a new report is not added to the map.
     */
    public static synchronized REMReport buildReport(Context context, RemTransactionInfo transactionInfo, String flowName) throws ASDKException {
        REMReport finalReport;

        // A new report wraps the caller's info, so the fields set below change that object too.
        if (!reports.containsKey(flowName)) {
            finalReport = new REMReport(transactionInfo);
        } else {
            finalReport = reports.get(flowName);
            if (finalReport.transactionInfo == null) {
                finalReport.transactionInfo = new RemTransactionInfo();
            }
            // From here the given info is ignored and the stored report's own info is updated in
            // place.
            transactionInfo = finalReport.transactionInfo;
        }

        // Any connection other than wifi, including none, is recorded as "mobile".
        transactionInfo.setNetworkType(NetworkUtils.isWifiConnected() ? "wifi" : "mobile");

        try {
            // If the package lookup throws, every field after the app version is skipped, but the
            // report is still returned.
            transactionInfo.setAppVersion(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName);
            if (RunTimeVariables.getInstance().getTransId() != null) {
                transactionInfo.setTransId(RunTimeVariables.getInstance().getTransId());
            } else {
                transactionInfo.setTransId(transactionInfo.getTransId());
            }

            // each built report gets its own SDK id
            transactionInfo.setSdkId(UUID.randomUUID().toString());

            String initialClientId = null;
            if (transactionInfo.getAuthParams() != null) {
                initialClientId = (String) transactionInfo.getAuthParams().get("client_id");
            }
            // A client id from the auth params wins; a missing or empty one falls back to the
            // runtime client id.
            transactionInfo.setClientId(initialClientId == null || initialClientId.isEmpty()
                    ? RunTimeVariables.getInstance().getClientId()
                    : initialClientId);
            // The end time is reset on every build, so it reflects the latest build, not the
            // first.
            transactionInfo.setTransEndTime(formatTimestamp(NetworkTime.getInstance().getSystemOrCachedTime()));

            transactionInfo.setAppName(DeviceInfo.getAppName(context));

            // The environment is lowercased, and a null environment throws here.
            transactionInfo.setMicroServiceEnv(RunTimeVariables.getInstance().getEnvironment().toLowerCase());

            // keep-me-logged-in is not set for the dat flow component
            if (!"dat".equals(transactionInfo.getFlowComponent())) {
                transactionInfo.setKeepMeLoggedIn(String.valueOf(RunTimeVariables.getInstance().isKeepMeLogin()));
            }

            // device info items
            transactionInfo.setIsDeviceBioCapable(String.valueOf(BasUtils.canUseBiometrics()));
            transactionInfo.setIsDeviceBioEnrolled(String.valueOf(BasUtils.isFingerPrintEnabled()));
            transactionInfo.setIsDeviceBioRegistered(String.valueOf(RunTimeVariables.getInstance().isBioRegistered()));
            transactionInfo.setBiometryType(BasUtils.getBiometryType().toLowerCase());
            transactionInfo.setIsPushNotificationsEnabled(String.valueOf(DeviceInfo.isPushNotificationsEnabled(context)));

        } catch (PackageManager.NameNotFoundException e) {
            // Only the package lookup's error is caught; other exceptions from the runtime calls
            // propagate to the caller.
            AsdkLog.e(e);
        }

        // For a stored report this reassigns the object it already held.
        finalReport.transactionInfo = transactionInfo;

        return finalReport;
    }

    /**
     * Starts a flow from the given info, replacing any existing report for the flow and its
     * actions, then writes the built report as the flow's backup.
     */
    public static void storeReport(Context context, String flowName, RemTransactionInfo transactionInfo) {

        try {
            // The start time comes from network time when available, so the report's start and end
            // times share one clock.
            long startTimeInMillis = NetworkTime.getInstance().getSystemOrCachedTime();
            transactionInfo.setTransStartTime(formatTimestamp(startTimeInMillis));
            REMReport finalReport = new REMReport(transactionInfo);

            // The report must be in the map before buildReport, so that buildReport updates this
            // same object.
            reports.put(flowName, finalReport);

            finalReport = buildReport(context, transactionInfo, flowName);
            REMPrefs.getInstance().writeString(BACKUP_REM_FILE_PREFIX + flowName, finalReport.convertToJsonString());
        } catch (Exception e) {
            AsdkLog.e(e);
        }
    }

    /**
     * Adds an action to the flow's report, creating the report if needed, and rewrites the flow's
     * backup so sendStoredReports can later send the latest state.
     */
    public static synchronized void recordAction(Context context, SessionAction sessionAction, String currentFlow) {

        if (context == null || sessionAction == null || currentFlow == null) {
            AsdkLog.e("This should not happen. Null value parameters.");
            return;
        }

        // An action with an empty JSON body is dropped without creating a report.
        if (sessionAction.getRemJSONObject().length() == 0) {
            return;
        }

        if (!reports.containsKey(currentFlow)) {
            REMReport report = new REMReport(createFlow(currentFlow));
            reports.put(currentFlow, report);
        }
        REMReport currentReport = reports.get(currentFlow);

        // The action is added before the build so the saved backup includes it.
        currentReport.sessionActions.add(sessionAction);

        try {

            RemTransactionInfo transactionInfo = getFlowDetails(currentFlow);
            REMReport finalReport = buildReport(context, transactionInfo, currentFlow);

            // Every call rebuilds the report, so the backup gets a new SDK id and end time each
            // time.
            REMPrefs.getInstance().writeString(BACKUP_REM_FILE_PREFIX + currentFlow, finalReport.convertToJsonString());
        } catch (ASDKException e) {
            AsdkLog.e(e);
        }
    }

    /**
     * Formats milliseconds since the epoch as UTC with millisecond precision, e.g. 0 gives
     * "1970-01-01T00:00:00.000Z".
     */
    public static String formatTimestamp(long systemOrCachedTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // Forcing UTC makes the literal "Z" suffix match the printed time, whatever the device
        // time zone is.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        AsdkLog.v("Formatted time to: " + formatter.format(systemOrCachedTime));
        return formatter.format(systemOrCachedTime);
    }
}
