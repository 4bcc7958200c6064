package com.valsaro.fallbackloginsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.utils.AppLocale;

import java.util.HashMap;
import java.util.Map;

/**
 * Parcelable request that carries the request id, user id, auth token and the OAuth query
 * parameters used to build the fallback login page.
 */
public class FallbackLoginAPIRequest implements Parcelable {

    public String id;

    public String userId;

    public String authToken;

    public HashMap<String, String> oauthParameters;

    public FallbackLoginAPIRequest() {
    }

    /**
     * Instantiates a new Api request.
     *
     * @param userId    the user id
     * @param id        the request id
     */
    public FallbackLoginAPIRequest(String userId, String authToken, String id) {
        this();
        this.userId = userId;
        this.authToken = authToken;
        this.id = id;
        // Every request built through this constructor starts with display, language, redirect_uri
        // and response_type already filled in.
        oauthParameters = createDefaultParameters();
    }

    /**
     * Instantiates a new Api request.
     *
     * @param userId      the user id
     * @param id          the request id
     * @param oauthParams the oauth params
     */
    public FallbackLoginAPIRequest(String userId, String authToken, String id, Map<String, String> oauthParams) {
        this(userId, authToken, id);
        if (oauthParams != null && !oauthParams.isEmpty()) {

            // Caller entries only fill keys the defaults lack, so a caller's display or language
            // value never replaces the default one.
            for (Map.Entry<String, String> entry : oauthParams.entrySet()) {
                if (!oauthParameters.containsKey(entry.getKey())) {
                    oauthParameters.put(entry.getKey(), entry.getValue());
                }
            }

            // redirect_uri and response_type are the only keys where the caller's value wins, so a
            // caller's "token" replaces the default "code".
            if (oauthParams.containsKey("redirect_uri")) {
                oauthParameters.put("redirect_uri", oauthParams.get("redirect_uri"));
            }
            if (oauthParams.containsKey("response_type")) {
                oauthParameters.put("response_type", oauthParams.get("response_type"));
            }
        } else {
            // A null or empty map keeps only the defaults, built again here.
            oauthParameters = createDefaultParameters();
        }
    }

    /**
     * Instantiates a new Api request.
     *
     * @param in the in
     */
    public FallbackLoginAPIRequest(Parcel in) {
        this();
        // Read order must match writeToParcel exactly: id, userId, authToken, then the serialized
        // map.
        id = in.readString();
        userId = in.readString();
        authToken = in.readString();
        oauthParameters = (HashMap<String, String>) in.readSerializable();
    }

    /**
     * Builds the default OAuth parameters.
     */
    public HashMap<String, String> createDefaultParameters() {

        HashMap<String, String> defaultParameters = new HashMap<>();
        // display is "app" outside access-token mode and "sdk" in it, read from the runtime state
        // when the request is built.
        if (!RunTimeVariables.getInstance().isAccessToken()) {
            defaultParameters.put("display", "app");
        } else {
            defaultParameters.put("display", "sdk");
        }
        defaultParameters.put("language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
        defaultParameters.put("redirect_uri", "https://localhost");
        defaultParameters.put("response_type", "code");
        return defaultParameters;
    }

    /**
     * Gets o auth params.
     *
     * @return the o auth params
     */
    public HashMap<String, String> getOauthParameters() {
        return oauthParameters;
    }

    /**
     * Gets user id.
     *
     * @return the user id
     */
    public String getUserId() {
        return userId;
    }

    /**
     * equals.
     *
     * @param o the o
     * @return the boolean
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FallbackLoginAPIRequest)) return false;

        FallbackLoginAPIRequest that = (FallbackLoginAPIRequest) o;

        // Only userId and id decide equality, and authToken and the parameters are ignored.
        // hashCode uses id alone, which equal objects always share.
        if (userId != null ? !userId.equals(that.userId) : that.userId != null) return false;
        return id != null ? id.equals(that.id) : that.id == null;

    }

    /**
     * Hash Code
     *
     * @return the integer
     */
    @Override
    public int hashCode() {
        int result;
        result = id != null ? id.hashCode() : 0;
        return result;
    }

    /**
     * To String
     *
     * @return the string
     */
    @Override
    public String toString() {
        // authToken is kept out of the string form.
        return "APIRequest{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", oauthParameters=" + oauthParameters +
                '}';
    }

    /**
     * Describe contents int.
     *
     * @return the int
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write to parcel.
     *
     * @param dest  the dest
     * @param flags the flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the read order in the Parcel constructor, and changing one side
        // alone misreads every later field.
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(authToken);
        dest.writeSerializable(oauthParameters);
    }

    /**
     * The Parcelable Creator
     */
    public static final Creator<FallbackLoginAPIRequest> CREATOR = new Creator<FallbackLoginAPIRequest>() {

        @Override
        public FallbackLoginAPIRequest createFromParcel(Parcel source) {
            return new FallbackLoginAPIRequest(source);
        }

        @Override
        public FallbackLoginAPIRequest[] newArray(int size) {
            return new FallbackLoginAPIRequest[size];
        }
    };

}
