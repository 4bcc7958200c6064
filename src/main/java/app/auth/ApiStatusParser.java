/*
 * Turns a raw JSON response string into an auth-code result. It reads the numeric "status" field
 * and passes the payload, that status, the user's MSISDN, the client's session actions and its
 * preferences to RasAuthUtils.parseAuthCodeResponse.
 */
package app.auth;

import com.valsaro.ras.model.UserInfo;
import com.valsaro.ras.utils.RasAuthUtils;

import org.json.JSONObject;

public class ApiStatusParser implements io.reactivex.functions.Function {

    public final BasAuthClient registrationFlow;
    public final UserInfo      userInfo;

    public ApiStatusParser(BasAuthClient loginFlow, UserInfo userInfo) {
        this.registrationFlow = loginFlow;
        this.userInfo = userInfo;
    }

    @Override
    public Object apply(final Object o) throws Exception {
        final String payload = (String) o;
        final JSONObject json = new JSONObject(payload);
        final String msisdn = this.userInfo.getMsisdn();
        // A status such as "200" parses to 200, a missing "status" key makes getString throw, and
        // a non-numeric value makes parseInt throw; either error fails the stream.
        final int status = Integer.parseInt(json.getString("status"));
        return RasAuthUtils.parseAuthCodeResponse(msisdn, payload, status, this.registrationFlow.sessionActions, this.registrationFlow.rasPrefs);
    }
}
