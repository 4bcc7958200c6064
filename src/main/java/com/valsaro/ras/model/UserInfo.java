/*
 * Keeps the current user's state in a process-wide singleton, split between plain fields (ids,
 * contact details, flags) and values held in RasPrefs (first name, bio flags, access token and
 * auth code JSON). getInstance creates the singleton lazily, and every no-arg construction
 * refreshes the static prefs that all prefs-backed accessors read. reset clears the plain fields
 * in place and reloads the prefs-backed values from RasPrefsData. getAccessToken and getAuthCode
 * turn stored JSON into session objects or throw NO_SESSION, and isLoggedIn reduces that to a
 * boolean.
 */
package com.valsaro.ras.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.valsaro.ras.sdk.models.AccessToken;
import com.valsaro.commonssdk.models.AuthCode;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.ras.sdk.RasPrefsData;
import com.valsaro.ras.utils.RasAuthUtils;
import com.valsaro.ras.utils.RasPrefs;

import auth.StringIds;
import exceptions.ExceptionFactory;

public class UserInfo implements Parcelable {
    /**
     * The shared object that getInstance returns. It stays null until the first call, and since it
     * is public, any assignment changes what every later getInstance returns.
     */
    public static UserInfo instance;
    /**
     * Reassigned by every no-arg construction. A UserInfo built from a Parcel uses whatever
     * instance was last assigned, or fetches one when none was.
     */
    public static RasPrefs prefs;

    /**
     * The plain fields below live only in this object. reset clears them, and they travel to
     * another process only through the Parcel, never through prefs.
     */
    public boolean keepMeLoggedIn;
    public String userId;
    public String clientId;
    public boolean isPrimaryUser;
    public String transId;
    public boolean needsBioChangedEmail;
    public boolean bioUpdateEmail;
    public String msisdn;
    public String email;
    public String displayType;
    public boolean logoutFlag;


    /**
     * Clears the singleton in place rather than replacing it, so references held elsewhere see the
     * cleared values. First name and bio flags are read from RasPrefsData and written back through
     * the setters into prefs. Because setFirstName skips null, a missing name leaves the stored
     * one as it was. The bio defaults (enabled true, registered false) match those used by
     * isBioEnabled and isBioRegistered.
     */
    public static synchronized void reset() {
        try {
            UserInfo instance = UserInfo.getInstance();
            instance.setFirstName(RasPrefsData.Companion.getInstance().readString("com.valsaro.firstName", null));
            instance.setBioEnabled(RasPrefsData.Companion.getInstance().readBoolean("com.valsaro.rassdk.isBasEnabled", true));
            instance.setBioRegistered(RasPrefsData.Companion.getInstance().readBoolean("com.valsaro.rassdk.isbasregistered", false));
            instance.setKeepMeLoggedIn(false);
            instance.setUserId(null);
            instance.setClientId(null);
            instance.setPrimaryUser(false);
            instance.setTransId(null);
            instance.setNeedsBioChangedEmail(false);
            instance.setMsisdn(null);
            instance.setEmail(null);
            instance.setBioUpdateEmailValue(false);
            instance.setDisplayType(null);
            instance.setLogoutFlagValue(false);
        } catch (ASDKException e) {
            // The exception is only logged, so a failure in getInstance or an early setter leaves
            // the later fields unchanged.
            AsdkLog.e(e);
        }
    }

    /**
     * Synchronized, so threads racing on the first call still get one object. If the constructor
     * throws, the exception propagates and instance stays null, so the next call tries again.
     */
    public static synchronized UserInfo getInstance() throws ASDKException {
        if (instance == null) {
            Context context = AsdkContextProvider.context;
            instance = new UserInfo();
        }
        return instance;
    }


    /**
     * Same lazy creation as getInstance.
     */
    public static synchronized UserInfo getInstanceWithContext(Context context) throws ASDKException {
        if (instance == null) {
            instance = new UserInfo();
        }
        return instance;
    }

    /**
     * Each construction replaces the static prefs for every instance, including ones unparcelled
     * earlier.
     */
    public UserInfo() throws ASDKException {
        prefs = RasPrefs.getInstance();
    }


    /**
     * An object built from a Parcel does not become the singleton. If prefs is still null it tries
     * to fetch it; a failure there is logged and reading goes on.
     */
    public UserInfo(Parcel in) {
        if (prefs == null) {
            try {
                prefs = RasPrefs.getInstance();
            } catch (Exception e) {
                AsdkLog.e(e);
            }
        }
        // First name and the two bio flags are read only to move past them, because those values
        // stay in prefs. The reads must follow writeToParcel's order exactly, or every later field
        // comes from the wrong position.
        in.readString(); //first name
        in.readByte();        //isBioEnabled
        in.readByte();        //isBioRegistered
        // Each boolean travels as one byte: 0 reads as false, any other value as true.
        keepMeLoggedIn = in.readByte() != 0;        //keepMeLoggedIn
        userId = in.readString();
        clientId = in.readString();
        isPrimaryUser = in.readByte() != 0;     //isPrimaryUser
        transId = in.readString();
        needsBioChangedEmail = in.readByte() != 0;     //needsBioChangedEmail
        bioUpdateEmail = in.readByte() != 0;     //bioUpdateEmail
        msisdn = in.readString();
        email = in.readString();
        displayType = in.readString();

        logoutFlag = in.readByte() != 0;     //logoutFlag
    }


    /**
     * Parcelable requires this static field. createFromParcel goes through the Parcel constructor
     * above.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the same order the Parcel constructor reads. The first three values come from
     * prefs. If getFirstName throws, the exception is logged and nothing after that point is
     * written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeString(getFirstName());
            dest.writeByte((byte) (isBioEnabled() ? 1 : 0));     //isBioEnabled
            dest.writeByte((byte) (isBioRegistered() ? 1 : 0));
            dest.writeByte((byte) (keepMeLoggedIn ? 1 : 0));     //keepMeLoggedIn
            dest.writeString(userId);
            dest.writeString(clientId);
            dest.writeByte((byte) (isPrimaryUser ? 1 : 0));     //isPrimaryUser
            dest.writeString(transId);
            dest.writeByte((byte) (needsBioChangedEmail ? 1 : 0));     //needsBioChangedEmail
            dest.writeByte((byte) (bioUpdateEmail ? 1 : 0));     //bioUpdateEmail
            dest.writeString(msisdn);
            dest.writeString(email);
            dest.writeString(displayType);
            dest.writeByte((byte) (logoutFlag ? 1 : 0));     //logoutFlag
        } catch (ASDKException e) {
            AsdkLog.e(e);
        }
    }

    public UserInfo setMsisdn(String azMsisDN) {
        this.msisdn = azMsisDN;
        return this;
    }

    public UserInfo setTransId(String transId) {
        this.transId = transId;
        return this;
    }

    public UserInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public UserInfo setBioUpdateEmail(boolean bioUpdateEmail) {
        this.bioUpdateEmail = bioUpdateEmail;
        return this;
    }

    public UserInfo setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public UserInfo setDisplayType(String displayType) {
        this.displayType = displayType;
        return this;
    }

    public UserInfo setEmail(String email) {
        this.email = email;
        return this;
    }


    /**
     * A null name is ignored, so this method can set the stored name but never clear it.
     */
    public UserInfo setFirstName(String firstName) throws ASDKException {
        if (null != firstName) {
            prefs.writeString("com.valsaro.firstName", firstName);
        }
        return this;
    }

    public String getClientId() {
        return clientId;
    }


    /**
     * Rereads and reparses the stored JSON on every call. Missing or empty JSON fails with the
     * missing-session message. A token whose session id and TTL fail
     * RasAuthUtils.isSessionTtlValid fails with the invalid-session message. Both failures use
     * NO_SESSION.
     */
    public AccessToken getAccessToken() throws ASDKException {
        String accessTokenJson = prefs.readString("com.valsaro.rassdk.accesstoken", null);
        AccessToken accessToken;

        if (null == accessTokenJson || accessTokenJson.isEmpty()) {
            throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.NO_SESSION,
                    AsdkContextProvider.context.getResources().getString(StringIds.missingSession));
        }

        accessToken = AccessToken.fromJson(accessTokenJson);
        if (!RasAuthUtils.isSessionTtlValid(accessToken.getSsoSessionId(), accessToken.getSsoSessionTtl())) {
            throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.NO_SESSION,
                    AsdkContextProvider.context.getResources().getString(StringIds.invalidSession));
        }

        return accessToken;
    }


    /**
     * Same checks as getAccessToken, applied to the auth code JSON under its own key.
     */
    public AuthCode getAuthCode() throws ASDKException {
        String authCodeJson = prefs.readString("com.valsaro.rassdk.authcode", null);
        AuthCode authCode;

        if (null == authCodeJson || authCodeJson.isEmpty()) {
            throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.NO_SESSION,
                    AsdkContextProvider.context.getResources().getString(StringIds.missingSession));
        }

        authCode = AuthCode.fromJson(authCodeJson);
        if (!RasAuthUtils.isSessionTtlValid(authCode.getSsoSessionId(), authCode.getSsoSessionTtl())) {
            throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.NO_SESSION,
                    AsdkContextProvider.context.getResources().getString(StringIds.invalidSession));
        }
        return authCode;
    }


    /** Signed in: a stored session that is still valid. */
    public boolean isLoggedIn() {
        try {
            getAccessToken();
            return true;
        } catch (ASDKException e) {
            // Missing and expired sessions both arrive here as ASDKException, so both report
            // false.
            return false;
        }
    }

    /** Stores the session's access token JSON; an empty one ends the session. */
    public UserInfo setAccessToken(String accessTokenJson) {
        prefs.writeString("com.valsaro.rassdk.accesstoken", accessTokenJson);
        return this;
    }

    /** Stores the session's auth code JSON; an empty one clears it. */
    public UserInfo setAuthCode(String authCodeJson) {
        prefs.writeString("com.valsaro.rassdk.authcode", authCodeJson);
        return this;
    }

    public String getFirstName() throws ASDKException {
        return prefs.readString("com.valsaro.firstName", null);
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getTransId() {
        return transId;
    }

    public String getUserId() {
        return userId;
    }

    public UserInfo setBioEnabled(boolean bioEnabled) throws ASDKException {
        prefs.writeBoolean("com.valsaro.rassdk.isBasEnabled", bioEnabled);
        return this;
    }


    /**
     * With nothing stored, bio counts as enabled.
     */
    public boolean isBioEnabled() {
        return prefs.readBoolean("com.valsaro.rassdk.isBasEnabled", true);
    }


    /**
     * Updates the RunTimeVariables copy before writing prefs, so both agree after the call.
     */
    public UserInfo setBioRegistered(boolean isRegistered) throws ASDKException {
        RunTimeVariables.getInstance().setBioRegistered(isRegistered);
        prefs.writeBoolean("com.valsaro.rassdk.isbasregistered", isRegistered);
        return this;
    }

    /**
     * Reading also pushes the stored value into RunTimeVariables. This getter therefore overwrites
     * that runtime copy, and so do toString and writeToParcel, which call it.
     */
    public boolean isBioRegistered() {
        boolean isBioRegistered = prefs.readBoolean("com.valsaro.rassdk.isbasregistered", false);
        RunTimeVariables.getInstance().setBioRegistered(isBioRegistered);
        return isBioRegistered;
    }

    /**
     * Unlike setBioUpdateEmail, it takes a Boolean and returns nothing. A null argument throws
     * NullPointerException on unboxing.
     */
    public void setBioUpdateEmailValue(Boolean value) {
        this.bioUpdateEmail = value;
    }


    /**
     * Calls the prefs-backed getters, so printing the object also refreshes the RunTimeVariables
     * bio flag. Any exception is logged and a fixed fallback string is returned.
     */
    @Override
    public String toString() {
        try {
            return "UserInfo{" +
                    "firstName='" + getFirstName() + '\'' +
                    ", isBioEnabled=" + isBioEnabled() +
                    ", isBioRegistered=" + isBioRegistered() +
                    ", keepMeLoggedIn=" + keepMeLoggedIn +
                    ", userId='" + userId + '\'' +
                    ", clientId='" + clientId + '\'' +
                    ", isPrimaryUser=" + isPrimaryUser +
                    ", transId='" + transId + '\'' +
                    ", needsBioChangedEmail=" + needsBioChangedEmail +
                    ", bioUpdateEmail=" + bioUpdateEmail +
                    ", msisdn='" + msisdn + '\'' +
                    ", email='" + email + '\'' +
                    ", displayType='" + displayType + '\'' +
                    ", logoutFlag=" + logoutFlag +
                    '}';
        } catch (Exception e) {
            AsdkLog.e(e);
            return "Really should never happen";
        }
    }

    /**
     * Takes a boxed value, so null throws NullPointerException on unboxing. setLogoutFlag is the
     * chaining form with a primitive argument.
     */
    public void setLogoutFlagValue(Boolean value) {
        this.logoutFlag = value;
    }

    public void setNeedsBioChangedEmail(Boolean value) {
        this.needsBioChangedEmail = value;
    }

    public UserInfo setPrimaryUser(boolean isPrimaryUser) {
        this.isPrimaryUser = isPrimaryUser;
        return this;
    }

    public boolean isPrimaryUser() {
        return isPrimaryUser;
    }


    public UserInfo setKeepMeLoggedIn(boolean keepMeLoggedIn) {
        this.keepMeLoggedIn = keepMeLoggedIn;
        return this;
    }

    public UserInfo setLogoutFlag(boolean logoutFlag) {
        this.logoutFlag = logoutFlag;
        return this;
    }

}
