/*
 * Maps the HTTP response of the send email call to its body string while recording the outcome. It
 * reads the status and body, then tags the session action with an action name taken from the
 * template id and with the status. It builds the action with the request and response bodies and
 * marks the flow log failed for non-200 statuses. It then records the action and sends the flow
 * report, and returns the body for every status, so the caller decides success from its content.
 */
package com.valsaro.bassdk.email;

import android.content.Context;

import com.valsaro.bassdk.models.TemplateId;
import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.remmodule.RemReportManager;
import com.valsaro.remmodule.RemTransactionInfo;

import io.reactivex.functions.Function;

import kotlin.Pair;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records the send email response in the session action and the flow report and passes the body on.
 */
public class EmailResponseHandler implements Function<Response, String> {
    /**
     * The same log object the caller created, so status changes made here also appear in the
     * report sent by the caller's error handler.
     */
    private final RemTransactionInfo sessionLog;
    private final SessionAction.Builder sessionAction;
    private final TemplateId templateId;
    private final Context context;
    private final String dat;
    private final GeneralRequest request;

    public EmailResponseHandler(RemTransactionInfo sessionLog, SessionAction.Builder sessionAction, TemplateId templateId, Context context, String dat, GeneralRequest request) {
        this.sessionLog = sessionLog;
        this.sessionAction = sessionAction;
        this.templateId = templateId;
        this.context = context;
        this.dat = dat;
        this.request = request;
    }

    @Override
    public String apply(Response response) throws Exception {
        int status = response.code();
        // The body can be read only once, so it is kept in json for both the report and the return
        // value.
        String json = response.body().string();
        // CHANGE templates map to bio_update, CREATION to bio_register and DELETE to bio_delete;
        // other templates and a null id add no actionName.
        if (templateId != null) {
            switch (templateId) {
                case BIO_AUTH_CHANGE:
                case FACE_AUTH_CHANGE:
                    sessionAction.addExtraAction(new Pair<>("actionName", "bio_update"));
                    break;
                case BIO_AUTH_CREATION:
                case FACE_AUTH_CREATION:
                    sessionAction.addExtraAction(new Pair<>("actionName", "bio_register"));
                    break;
                case BIO_AUTH_DELETE:
                case FACE_AUTH_DELETE:
                    sessionAction.addExtraAction(new Pair<>("actionName", "bio_delete"));
                    break;
                default:
                    break;
            }
        }
        // Stored as text, so a 404 response adds apiHttpStatus "404".
        sessionAction.addExtraAction(new Pair<>("apiHttpStatus", String.valueOf(status)));
        SessionAction action = RemReportManager.addLoginResponse(sessionAction, json, request.getBody(), NetworkTime.getInstance().getSystemOrCachedTime(), "nse/v1/sendEmail", "nse_email");
        // Any status other than 200 marks the flow failed. Its body is then parsed as JSON, and a
        // non-JSON body adds no details. error_code is stored as the placeholder.
        if(status != 200) {
            // Only 200 counts as success, so a 201 or 204 response is also reported as failed.
            sessionLog.setStatus("failed");
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("error_code")) {
                    sessionLog.setPlaceholder(jsonObject.getString("error_code"));
                }
                if (jsonObject.has("error_description")) {
                    String msg = jsonObject.getString("error_description");
                    sessionLog.setUserMessage(msg);
                }
            } catch (JSONException e) {
                // The body is not JSON; the flow stays marked failed without details.
            }
        }
        // Both report calls run after the status checks, so the flow report that is sent carries
        // the failed status and any error details.
        RemReportManager.recordAction(context, action, "nse_email");
        RemReportManager.sendFlowReport(context, sessionLog, dat, "nse_email");

        // Returned unchanged even for error statuses; EmailAgentImpl then parses it for
        // success_code.
        return json;
    }
}
