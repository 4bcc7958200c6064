/*
 * Carries the identifiers, session token and OAuth parameters of a sign-up request, and moves them
 * between components as a Parcelable. The constructors fill the parameter map from
 * defaultOauthParameters, which reads RunTimeVariables. The four-argument form merges caller
 * values on top of those defaults under fixed rules. The Parcel constructor and writeToParcel must
 * keep the same field order: requestId, userId, sessionToken, then the map as a serialized
 * HashMap. Equality and hashing depend only on the identifiers, not on the token or the
 * parameters.
 */
package com.valsaro.signupsdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.utils.AppLocale;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.util.HashMap;
import java.util.Map;

public class SignUpAPIRequest implements Parcelable {
    public String requestId;
    public String userId;
    public String sessionToken;
    /**
     * Holds keys such as display, language, redirect_uri and response_type. writeToParcel casts
     * this to HashMap, which is the type defaultOauthParameters builds.
     */
    public Map<String, String> oauthParameters;

    /**
     * Leaves every field null. The other constructors and the Parcel constructor start from it.
     */
    public SignUpAPIRequest () {
    }

    /**
     * Construction with reasonable defaults
     */
    public SignUpAPIRequest(
            String userId,
            String sessionToken,
            String requestId
    ) {
        this();
        this.userId = userId;
        this.sessionToken = sessionToken;
        this.requestId = requestId;
        // defaultOauthParameters builds a new map on every call, so two requests never share one
        // parameter map.
        this.oauthParameters = defaultOauthParameters();
    }

    /**
     * In case we want to customise these values
     *
     * @param userId
     * @param sessionToken
     * @param requestId
     * @param oauthParameters
     */
    public SignUpAPIRequest(
            String userId,
            String sessionToken,
            String requestId,
            Map<String, String> oauthParameters
    ) {
        this(userId, sessionToken, requestId);

        // A null map and an empty map both end with freshly rebuilt defaults, replacing the map
        // the three-argument constructor already set.
        if (oauthParameters == null) {
            this.oauthParameters = defaultOauthParameters();
        } else if (!oauthParameters.isEmpty()) {
            AsdkLog.w("overriding OAUTH defaults");
            for (Map.Entry<String, String> entry : oauthParameters.entrySet()) {
                AsdkLog.w("%s=%s", entry.getKey(), entry.getValue());
                // Caller keys are only added when absent, so the default display and language win
                // over caller values. For example, a caller language of fr is ignored, while a new
                // key such as state is kept.
                if (!this.oauthParameters.containsKey(entry.getKey())) {
                    this.oauthParameters.put(entry.getKey(), entry.getValue());
                }
            }

            // redirect_uri and response_type are the only defaults a caller can replace, which is
            // why they are copied after the merge loop.
            if(oauthParameters.containsKey("redirect_uri")){
                this.oauthParameters.put("redirect_uri",oauthParameters.get("redirect_uri"));
            }

            RunTimeVariables runTimeVariables = RunTimeVariables.getInstance();
            // A non-empty runtime display type is appended after a space. For example, a default
            // display of app and a display type of x gives app x; the caller's own display value
            // never reaches this entry.
            if (runTimeVariables.getDisplayType() != null && !TextUtils.isEmpty(runTimeVariables.getDisplayType())){
                this.oauthParameters.put("display", this.oauthParameters.get("display")+ " " +runTimeVariables.getDisplayType());
            }
            if(oauthParameters.containsKey("response_type")){
                this.oauthParameters.put("response_type",oauthParameters.get("response_type"));
            }
        } else {
            // defaults
            this.oauthParameters = defaultOauthParameters();
        }
    }


    /**
     * Returns a new map with the default OAUTH parameters
     */
    public Map<String, String> defaultOauthParameters() {
        // display is sdk when the runtime access-token setting is on and app otherwise; language
        // is the AppLocale value of the runtime language.
        Map<String, String> params = new HashMap<>();

        if (!RunTimeVariables.getInstance().isAccessToken()) {
            params.put("display", "app");
        } else {
            params.put("display", "sdk");
        }
        params.put("language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
        params.put("redirect_uri", "https://localhost");
        params.put("response_type", "code");

        return params;
    }

    public Map<String, String> getOauthParameters() { return oauthParameters; }

    public String getUserId() { return userId; }

    /**
     * Two requests are equal when both userId and requestId match, compared null-safely with
     * TextUtils.equals; sessionToken and oauthParameters are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SignUpAPIRequest)) return false;

        SignUpAPIRequest that = (SignUpAPIRequest) obj;

        if (!TextUtils.equals(userId, that.userId)) return false;
        if (!TextUtils.equals(requestId, that.requestId)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses requestId alone, which stays consistent with equals because equal requests always
        // share requestId.
        return requestId != null ? requestId.hashCode() : 0;
    }

    @Override
    public String toString() {
        // sessionToken is left out of this text, while the parameter map is printed in full.
        return "APIRequest{" +
                "id='" + requestId + '\'' +
                ", userId='" + userId + '\'' +
                ", oauthParameters=" + oauthParameters +
                '}';
    }

    public static final Creator<SignUpAPIRequest> CREATOR = new Creator<SignUpAPIRequest>() {
        @Override
        public SignUpAPIRequest createFromParcel(Parcel in) {

            return new SignUpAPIRequest(in);
        }

        @Override
        public SignUpAPIRequest[] newArray(int size) {
            return new SignUpAPIRequest[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly, or
        // fields come back shifted.
        dest.writeString(requestId);
        dest.writeString(userId);
        dest.writeString(sessionToken);
        dest.writeSerializable((HashMap<String, String>) oauthParameters);

    }

    /**
     * Reads the fields back in the order writeToParcel wrote them. A null map written as a
     * serializable is read back as null.
     */
    public SignUpAPIRequest(Parcel in) {
        this();
        requestId = in.readString();
        userId = in.readString();
        sessionToken = in.readString();
        oauthParameters = (HashMap<String, String>) in.readSerializable();
    }

}
