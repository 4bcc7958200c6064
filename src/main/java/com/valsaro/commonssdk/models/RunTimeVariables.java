package com.valsaro.commonssdk.models;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide state of the identity SDK: the environment, client and transaction ids, the OAuth parameters,
 * the configuration-service switches and the flags the login, web-flow and not-me screens hand to each other.
 */
public final class RunTimeVariables {

    public static final RunTimeVariables instance = new RunTimeVariables();
    public static final Companion Companion = new Companion();

    public static RunTimeVariables getInstance() {
        return instance;
    }

    /** For Kotlin-style callers ({@code RunTimeVariables.Companion.getInstance()}). */
    public static final class Companion {
        private Companion() {
        }

        public RunTimeVariables getInstance() {
            return instance;
        }
    }

    private final Map<ConfigService, Boolean> configServices = new EnumMap<>(ConfigService.class);
    private String environment;
    private String clientId;
    private String transId;
    private String sdkVersion;
    private int language;
    private Map<String, String> oauthParams = new HashMap<>();
    private long popTokenTTL = 86400L;
    private long datRefreshRate = 4L;
    private boolean accessToken;
    private boolean authCode;
    private boolean bioRegistered;
    private boolean agentInitialized;
    private boolean turnSpinnerOff;
    private String displayType;
    private boolean notMeUser;
    private String notMeUserId;
    private String notMeUUID;
    private String notMeSessionId;
    private String notMeSessionTtl;
    private String notMeAccessToken;
    private String userId;
    private boolean fromLogout;
    private boolean fromNal;
    private boolean fromForgotPassword;
    private boolean silentLogin;
    private boolean keepMeLogin;
    private boolean clearCache;
    private boolean shouldDeleteCookies;
    private boolean lifeCycleEventsEnabled = true;
    private boolean configServiceCalled;
    private String encodeDevicePublicKey = "";
    private String fcmId;
    private boolean webSession;
    private String webViewAction;
    private boolean webFlowToolbarCustomized;
    private boolean webFlowToolbarVisibility = true;
    private int webFlowToolbarColor;
    private int webFlowToolbarCloseIcon;
    private boolean webFlowToolbarCloseIconClicked;
    private CustomToolbar customToolbar = new CustomToolbar();
    private boolean rnRConfigTextHint;
    private boolean spinnerBackgroundClear;
    private boolean canShowBioAuthenticationAfterLogout;
    private String fallBackLoginMessage = "";
    private String storedDatRemReport;

    public boolean configServiceEnabled(ConfigService service) {
        Boolean enabled = configServices.get(service);
        return enabled != null && enabled;
    }

    public void setConfigServiceEnabled(ConfigService service, boolean enabled) {
        configServices.put(service, enabled);
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public Map<String, String> getOauthParams() {
        return oauthParams;
    }

    public void setOauthParams(Map<String, String> oauthParams) {
        this.oauthParams = oauthParams;
    }

    public long getPopTokenTTL() {
        return popTokenTTL;
    }

    public void setPopTokenTTL(long popTokenTTL) {
        this.popTokenTTL = popTokenTTL;
    }

    public long getDatRefreshRate() {
        return datRefreshRate;
    }

    public void setDatRefreshRate(long datRefreshRate) {
        this.datRefreshRate = datRefreshRate;
    }

    public boolean isAccessToken() {
        return accessToken;
    }

    public void setAccessToken(boolean accessToken) {
        this.accessToken = accessToken;
    }

    public boolean isAuthCode() {
        return authCode;
    }

    public void setAuthCode(boolean authCode) {
        this.authCode = authCode;
    }

    public boolean isBioRegistered() {
        return bioRegistered;
    }

    public void setBioRegistered(boolean bioRegistered) {
        this.bioRegistered = bioRegistered;
    }

    public boolean isAgentInitialized() {
        return agentInitialized;
    }

    public void setAgentInitialized(boolean agentInitialized) {
        this.agentInitialized = agentInitialized;
    }

    public boolean isTurnSpinnerOff() {
        return turnSpinnerOff;
    }

    public void setTurnSpinnerOff(boolean turnSpinnerOff) {
        this.turnSpinnerOff = turnSpinnerOff;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public boolean isNotMeUser() {
        return notMeUser;
    }

    public void setNotMeUser(boolean notMeUser) {
        this.notMeUser = notMeUser;
    }

    public String getNotMeUserId() {
        return notMeUserId;
    }

    public void setNotMeUserId(String notMeUserId) {
        this.notMeUserId = notMeUserId;
    }

    public String getNotMeUUID() {
        return notMeUUID;
    }

    public void setNotMeUUID(String notMeUUID) {
        this.notMeUUID = notMeUUID;
    }

    public String getNotMeSessionId() {
        return notMeSessionId;
    }

    public void setNotMeSessionId(String notMeSessionId) {
        this.notMeSessionId = notMeSessionId;
    }

    public String getNotMeSessionTtl() {
        return notMeSessionTtl;
    }

    public void setNotMeSessionTtl(String notMeSessionTtl) {
        this.notMeSessionTtl = notMeSessionTtl;
    }

    public String getNotMeAccessToken() {
        return notMeAccessToken;
    }

    public void setNotMeAccessToken(String notMeAccessToken) {
        this.notMeAccessToken = notMeAccessToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isFromLogout() {
        return fromLogout;
    }

    public void setFromLogout(boolean fromLogout) {
        this.fromLogout = fromLogout;
    }

    public boolean isFromNal() {
        return fromNal;
    }

    public void setFromNal(boolean fromNal) {
        this.fromNal = fromNal;
    }

    public boolean isFromForgotPassword() {
        return fromForgotPassword;
    }

    public void setFromForgotPassword(boolean fromForgotPassword) {
        this.fromForgotPassword = fromForgotPassword;
    }

    public boolean isSilentLogin() {
        return silentLogin;
    }

    public void setSilentLogin(boolean silentLogin) {
        this.silentLogin = silentLogin;
    }

    public boolean isKeepMeLogin() {
        return keepMeLogin;
    }

    public void setKeepMeLogin(boolean keepMeLogin) {
        this.keepMeLogin = keepMeLogin;
    }

    public boolean isClearCache() {
        return clearCache;
    }

    public void setClearCache(boolean clearCache) {
        this.clearCache = clearCache;
    }

    public boolean isShouldDeleteCookies() {
        return shouldDeleteCookies;
    }

    public void setShouldDeleteCookies(boolean shouldDeleteCookies) {
        this.shouldDeleteCookies = shouldDeleteCookies;
    }

    public boolean isLifeCycleEventsEnabled() {
        return lifeCycleEventsEnabled;
    }

    public void setLifeCycleEventsEnabled(boolean lifeCycleEventsEnabled) {
        this.lifeCycleEventsEnabled = lifeCycleEventsEnabled;
    }

    public boolean isConfigServiceCalled() {
        return configServiceCalled;
    }

    public void setConfigServiceCalled(boolean configServiceCalled) {
        this.configServiceCalled = configServiceCalled;
    }

    public String getEncodeDevicePublicKey() {
        return encodeDevicePublicKey;
    }

    public void setEncodeDevicePublicKey(String encodeDevicePublicKey) {
        this.encodeDevicePublicKey = encodeDevicePublicKey;
    }

    public String getFcmId() {
        return fcmId;
    }

    public void setFcmId(String fcmId) {
        this.fcmId = fcmId;
    }

    public boolean isWebSession() {
        return webSession;
    }

    public void setWebSession(boolean webSession) {
        this.webSession = webSession;
    }

    public String getWebViewAction() {
        return webViewAction;
    }

    public void setWebViewAction(String webViewAction) {
        this.webViewAction = webViewAction;
    }

    public boolean isWebFlowToolbarCustomized() {
        return webFlowToolbarCustomized;
    }

    public void setWebFlowToolbarCustomized(boolean webFlowToolbarCustomized) {
        this.webFlowToolbarCustomized = webFlowToolbarCustomized;
    }

    public boolean isWebFlowToolbarVisibility() {
        return webFlowToolbarVisibility;
    }

    public void setWebFlowToolbarVisibility(boolean webFlowToolbarVisibility) {
        this.webFlowToolbarVisibility = webFlowToolbarVisibility;
    }

    public int getWebFlowToolbarColor() {
        return webFlowToolbarColor;
    }

    public void setWebFlowToolbarColor(int webFlowToolbarColor) {
        this.webFlowToolbarColor = webFlowToolbarColor;
    }

    public int getWebFlowToolbarCloseIcon() {
        return webFlowToolbarCloseIcon;
    }

    public void setWebFlowToolbarCloseIcon(int webFlowToolbarCloseIcon) {
        this.webFlowToolbarCloseIcon = webFlowToolbarCloseIcon;
    }

    public CustomToolbar getCustomToolbar() {
        return customToolbar;
    }

    public void setCustomToolbar(CustomToolbar customToolbar) {
        this.customToolbar = customToolbar;
    }

    public boolean isWebFlowToolbarCloseIconClicked() {
        return webFlowToolbarCloseIconClicked;
    }

    public void setWebFlowToolbarCloseIconClicked(boolean webFlowToolbarCloseIconClicked) {
        this.webFlowToolbarCloseIconClicked = webFlowToolbarCloseIconClicked;
    }

    public boolean isRnRConfigTextHint() {
        return rnRConfigTextHint;
    }

    public void setRnRConfigTextHint(boolean rnRConfigTextHint) {
        this.rnRConfigTextHint = rnRConfigTextHint;
    }

    public boolean isSpinnerBackgroundClear() {
        return spinnerBackgroundClear;
    }

    public void setSpinnerBackgroundClear(boolean spinnerBackgroundClear) {
        this.spinnerBackgroundClear = spinnerBackgroundClear;
    }

    public boolean isCanShowBioAuthenticationAfterLogout() {
        return canShowBioAuthenticationAfterLogout;
    }

    public void setCanShowBioAuthenticationAfterLogout(boolean canShowBioAuthenticationAfterLogout) {
        this.canShowBioAuthenticationAfterLogout = canShowBioAuthenticationAfterLogout;
    }

    public String getFallBackLoginMessage() {
        return fallBackLoginMessage;
    }

    public void setFallBackLoginMessage(String fallBackLoginMessage) {
        this.fallBackLoginMessage = fallBackLoginMessage;
    }

    public String getStoredDatRemReport() {
        return storedDatRemReport;
    }

    public void setStoredDatRemReport(String storedDatRemReport) {
        this.storedDatRemReport = storedDatRemReport;
    }
}
