package requests;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The body of the platform's send-email request (a biometric login created, changed or deleted);
 * toString() gives the JSON that is sent and signed. Fields left unset are left out.
 */
public final class EmailRequestModel {
    private String source;
    private String clientId;
    private String userAgent;
    private String transId;
    private String uuid;
    private String biometryTypes;
    private String templateId;
    private String language;

    public void setSource(String source) {
        this.source = source;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setBiometryTypes(String biometryTypes) {
        this.biometryTypes = biometryTypes;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("source", source);
            json.put("client_id", clientId);
            json.put("user_agent", userAgent);
            json.put("trans_id", transId);
            json.put("uuid", uuid);
            json.put("biometry_types", biometryTypes);
            json.put("template_id", templateId);
            json.put("lang", language);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
