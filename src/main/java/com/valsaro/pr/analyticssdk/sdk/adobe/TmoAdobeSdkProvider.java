/*
 * Forwards the app's analytics events to the Adobe mobile SDK (MobileCore and Identity), with each
 * feature gated by flags in TmoAdobeSdkConfig. The main path is sendEventToAdobe. It stamps the
 * cached experience cloud id onto the event and flattens candidate events into a map. It then adds
 * that id, strips or adds location and IP fields in pIIData, and sends the map as either a
 * trackAction or a trackState. The cached id is filled only asynchronously by
 * fetchExperienceCloudId, so events sent before a successful fetch carry null. The other methods
 * pass URL encoding, advertising ids, lifecycle events, identifiers and notification tracking
 * through to the SDK.
 */
package com.valsaro.pr.analyticssdk.sdk.adobe;

import android.content.Intent;
import android.os.Bundle;

import com.adobe.marketing.mobile.AdobeError;
import com.adobe.marketing.mobile.Identity;
import com.adobe.marketing.mobile.MobileCore;
import com.adobe.marketing.mobile.VisitorID;
import com.google.common.base.Strings;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.AnalyticsEvent;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.AnalyticsEventWithPage;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.PageIdentity;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.PageViewReference;
import com.valsaro.myaccount.events.pojos.collector.event.ClientSideEvent;
import com.valsaro.myaccount.events.pojos.collector.event.eventdata.BaseEventData;
import com.valsaro.pr.analyticssdk.sdk.AdobeErrorCallback;
import com.valsaro.pr.analyticssdk.sdk.AnalyticsUrlEncodeCallback;
import com.valsaro.pr.analyticssdk.sdk.ExperienceCloudIdCallback;
import com.valsaro.pr.analyticssdk.sdk.event.TmoAnalyticsProvider;
import com.valsaro.pr.analyticssdk.sdk.event.TmoAnalyticsSdk;
import com.valsaro.pr.analyticssdk.utils.AnalyticsSdkLog;

import java.util.HashMap;
import java.util.Map;

public class TmoAdobeSdkProvider implements TmoAnalyticsProvider {
    /**
     * Consulted on every call to decide which features run; it is set only in the constructor.
     */
    private TmoAdobeSdkConfig tmoAdobesdkConfig;
    /**
     * Written only by a successful fetchExperienceCloudId callback with a non-null id.
     */
    private String experienceCloudId = null;
    // Stores the last URL returned with the visitor info appended.
    private String encodedURL = null;

    /**
     * These values are sent as the "action" parameter. The switch in trackingNotifications matches
     * the literals 1, 2 and 7, not these fields, so reassigning a field changes the value sent but
     * not which case is chosen.
     */
    public static int LOCAL_OPEN = 1;
    public static int LOCAL_CLICK = 2;
    public static int LOCAL_IMPRESSIONS= 7;

    public TmoAdobeSdkProvider(TmoAdobeSdkConfig tmoAdobesdkConfig) {
        this.tmoAdobesdkConfig = tmoAdobesdkConfig;
    }

    /**
     * Lets the anonymous callbacks below reach the private printAdobeError through an explicit
     * provider reference.
     */
    static void logAdobeError(TmoAdobeSdkProvider provider, String reason, AdobeError adobeError) {
        provider.printAdobeError(reason, adobeError);
    }

    /**
     * Every notification action goes out under the fixed action name "tracking".
     */
    private void collectMessageInfo(HashMap<String, String> messageDict) {
        MobileCore.trackAction("tracking", messageDict);
    }

    /**
     * Logs the given AdobeError and a given error message.
     *
     * @param messageToLog  The custom message to log
     * @param adobeError    The {@link AdobeError} which is logged with the custom message
     */
    private void printAdobeError(final String messageToLog, AdobeError adobeError) {
        // Only these four error values are logged; any other value, including null, logs nothing.
        if (adobeError == AdobeError.UNEXPECTED_ERROR) {
            AnalyticsSdkLog.e( messageToLog + " UNEXPECTED_ERROR");
        } else if (adobeError == AdobeError.CALLBACK_TIMEOUT) {
            AnalyticsSdkLog.e( messageToLog + " CALLBACK_TIMEOUT");
        } else if (adobeError == AdobeError.CALLBACK_NULL) {
            AnalyticsSdkLog.e( messageToLog + " CALLBACK_NULL");
        } else if (adobeError == AdobeError.EXTENSION_NOT_INITIALIZED) {
            AnalyticsSdkLog.e( messageToLog + " EXTENSION_NOT_INITIALIZED");
        }
    }

    /**
     * Only event data of type AnalyticsEventWithPage is changed. The id written may still be null
     * if no fetch has succeeded.
     */
    private void expCloudId(ClientSideEvent tmoAnalyticsEventObject) {
        AnalyticsEvent event = getAnalyticsEventDetails(tmoAnalyticsEventObject);
        if (event != null) {
            event.withExperienceCloudId(experienceCloudId);
        }
    }

    private void experienceCloudIdtoALLEvents(Map data) {
        // Overwrites any value the flattened map already had under this key.
        data.put("adobe_app_event.event_data.experience_cloud_id", this.experienceCloudId);
    }

    private AnalyticsEventWithPage getAnalyticsEventDetails(ClientSideEvent tmoAnalyticsEventObject) {
        BaseEventData eventData = tmoAnalyticsEventObject.getEventData();
        // isInstance is false for null, so missing event data also yields null.
        if (AnalyticsEventWithPage.class.isInstance(eventData)) {
            return (AnalyticsEventWithPage) eventData;
        }
        return null;
    }

    private String trackStateKeyType(ClientSideEvent tmoAnalyticsEventObject) {
        AnalyticsEventWithPage event = getAnalyticsEventDetails(tmoAnalyticsEventObject);
        // The page id becomes the trackState name only when the source reference is a
        // PageViewReference with a non-empty page id. Otherwise null tells the caller to fall back
        // to the event type.
        if(PageViewReference.class.isInstance(event.getSourcePageViewReference())) {
            PageIdentity pageIdentity = event.getSourcePageViewReference();
            if(!Strings.isNullOrEmpty(pageIdentity.getPageId())) {
                return pageIdentity.getPageId();
            } else {
                return null;
            }
        }
        return null;
    }

    public void collectPII(Map<String, String> map) {
        MobileCore.collectPii(map);
    }

    @Override
    public void encodeURL(String url, AnalyticsUrlEncodeCallback callback) {
        // When identity is disabled this only logs and never invokes the callback, unlike
        // fetchExperienceCloudId, which reports a failure.
        if (this.tmoAdobesdkConfig.isIdentifyEnabled()) {
            Identity.appendVisitorInfoForURL(url, new AdobeErrorCallback<String>() {
                @Override
                public void call(String encodedUrl) {
                    // The result is cached before the caller's callback is notified.
                    encodedURL = encodedUrl;
                    if (callback != null) {
                        callback.encodedUrl(encodedUrl);
                    }
                }

                @Override
                public void fail(AdobeError adobeError) {
                    logAdobeError(TmoAdobeSdkProvider.this, "Append VisitorInfo to URL failed.", adobeError);
                    if (callback != null) {
                        callback.fail(adobeError);
                    }
                }
            });
        } else {
            AnalyticsSdkLog.e("Failed to appendVisitorInfo as AdobeSdkConfig's Identify is not enabled.");
        }
    }

    @Override
    public void fetchExperienceCloudId(ExperienceCloudIdCallback callback) {
        if (this.tmoAdobesdkConfig.isIdentifyEnabled()) {
            Identity.getExperienceCloudId(new AdobeErrorCallback<String>() {
                @Override
                public void call(String experienceCloudId) {
                    // A null id is ignored entirely: nothing is cached, nothing is published, and
                    // the callback is not called.
                    if (experienceCloudId != null) {
                        TmoAdobeSdkProvider.this.experienceCloudId = experienceCloudId;
                        // Also publishes the id to TmoAnalyticsSdk so it is available beyond this
                        // instance.
                        TmoAnalyticsSdk.setExperienceCloudId(experienceCloudId);
                        ExperienceCloudIdCallback experienceCloudIdCallback = callback;
                        if (experienceCloudIdCallback != null) {
                            experienceCloudIdCallback.experienceCloudId(TmoAdobeSdkProvider.this.experienceCloudId);
                        }
                    }
                }

                @Override
                public void fail(AdobeError adobeError) {
                    logAdobeError(TmoAdobeSdkProvider.this, "Fetching ExperienceCloudId failed.", adobeError);
                    ExperienceCloudIdCallback experienceCloudIdCallback = callback;
                    if (experienceCloudIdCallback != null) {
                        experienceCloudIdCallback.fail(adobeError);
                    }
                }
            });
            return;
        }
        // With identity disabled, the callback still gets a failure, reported as UNEXPECTED_ERROR.
        if (callback != null) {
            callback.fail(AdobeError.UNEXPECTED_ERROR);
        }
        AnalyticsSdkLog.e("Failed to call getExperienceCloudId() as AdobeSdkConfig's Identify is not enabled.");
    }

    /**
     * Changes the given map in place and returns that same map. For example, with location sharing
     * off and IP sharing on, the lat and long keys are removed and the ipv4 key is set from the
     * config.
     */
    public Map pIIData(Map pIIData) {

        if( !tmoAdobesdkConfig.shareUserLocationFeatureEnabled()){
            pIIData.remove("adobe_app_event.location_lat");
            pIIData.remove("adobe_app_event.location_long");
        }
        if(tmoAdobesdkConfig.shareUserIPAddressFeatureEnabled()) {
            pIIData.put("adobe_app_event.ipv4", tmoAdobesdkConfig.getIpAddress());
        }
        return pIIData;

    }

    @Override
    public void sendAdvertisingInfo(String advertisingId) {
        if (this.tmoAdobesdkConfig.shareAdvertisingIDFeatureEnabled()) {
            // Logs the id at debug level before handing it to the SDK.
            AnalyticsSdkLog.d(String.format("Adobe_AdvertisingID : %s", advertisingId));
            MobileCore.setAdvertisingIdentifier(advertisingId);
            return;
        }
        AnalyticsSdkLog.e("Failed to set AdvertisingIdentifier, as AdvertisingIDFeature is disabled.");
    }

    @Override
    public boolean sendEventToAdobe(ClientSideEvent tmoAnalyticsEventObject) {
        // A disabled config returns false before the event is touched, so no id is stamped onto
        // it.
        if(!tmoAdobesdkConfig.isEnabled()) {
             return false;
         }
        if (tmoAnalyticsEventObject != null) {
            //We are appending Experience Cloud id to all objects.
            expCloudId(tmoAnalyticsEventObject);

            if (tmoAdobesdkConfig.isAdobeCandidateEvent(tmoAnalyticsEventObject)) {
                Map confirmedMap = convertToAdobeJsonFromat(tmoAnalyticsEventObject);
                if(confirmedMap!= null) {

                    experienceCloudIdtoALLEvents(confirmedMap);
                    // The action check comes first, so an event that is both an action and a state
                    // is sent only as an action. A candidate that is neither falls through and
                    // returns false.
                    if (tmoAdobesdkConfig.isActionEvent(tmoAnalyticsEventObject)) {
                        Map adobeMap = pIIData(confirmedMap);
                        TmoAdobeConstants.printAdobeEvent(tmoAnalyticsEventObject.getEventType(), adobeMap);

                        MobileCore.trackAction(tmoAnalyticsEventObject.getEventType(), adobeMap);

                        return true;
                    } else if (tmoAdobesdkConfig.isStateEvent(tmoAnalyticsEventObject)) {

                        Map pIIData = pIIData(confirmedMap);
                        TmoAdobeConstants.printAdobeEvent(tmoAnalyticsEventObject.getEventType(), pIIData);

                        // The state name is the source page id when trackStateKeyType finds one,
                        // otherwise the event type.
                        MobileCore.trackState(trackStateKeyType(tmoAnalyticsEventObject) != null ?
                                        trackStateKeyType(tmoAnalyticsEventObject) :  tmoAnalyticsEventObject.getEventType(),

                                pIIData);
                        return true;
                    }

                }


            }
        }
        return false;
    }

    private Map convertToAdobeJsonFromat(ClientSideEvent eventObj) {
        if (eventObj != null) {
            return TmoAdobeConstants.flattenEventToAdobeFormat(eventObj);
        }
        return null;
    }

    /**
     * Forwards lifecycle start and stop events to Adobe when lifecycle tracking is enabled.
     *
     * @param externalData additional data sent with the lifecycle start
     */

    @Override
    public void sendLifeCycleEvent(String event, Map<String, String> externalData) {
        // Only the two lifecycle names below are handled; any other name is ignored. externalData
        // is passed only on start, while stop maps to lifecyclePause.
        if (this.tmoAdobesdkConfig.getTrackLifeCycleEvents()) {
            switch (event) {
                case "analytics.lifecycle.foreground_start":
                    MobileCore.lifecycleStart(externalData);
                    break;
                case "analytics.lifecycle.foreground_stop":
                    MobileCore.lifecyclePause();
                    break;
            }
        }
    }

    public void setSyncIdentifier(String productType, String primaryKey, VisitorID.AuthenticationState authState) {
        Identity.syncIdentifier(productType, primaryKey, authState);
    }

    public void trackingNotifications(Intent intent, int trackingAction) {
        Bundle extra = intent.getExtras();
        if (extra != null) {
            HashMap usrInfo = (HashMap) extra.get("NOTIFICATION_USER_INFO");
            if (usrInfo != null) {
                String deliveryId = (String) usrInfo.get("deliveryId");
                String broadlogId = (String) usrInfo.get("broadlogId");
                HashMap<String, String> params = new HashMap<>();
                // Both ids are required; if either is missing, this logs and returns without
                // tracking anything.
                if(deliveryId == null || broadlogId == null ) {
                    AnalyticsSdkLog.e("Failed to call trackAction, as deliveryId or broadlogId is null.");
                    return;
                }
                params.put("deliveryId", deliveryId);
                params.put("broadlogId", broadlogId);
                // Any value other than 1, 2 or 7 sends nothing. Case 1 sends two actions with the
                // same params map: first the click code 2, then the same map overwritten with the
                // open code 1.
                switch (trackingAction) {
                    case 1:
                        params.put("action", String.valueOf(LOCAL_CLICK));
                        collectMessageInfo(params);
                        params.put("action", String.valueOf(LOCAL_OPEN));
                        collectMessageInfo(params);
                        break;
                    case 2:
                        params.put("action", String.valueOf(LOCAL_CLICK));
                        collectMessageInfo(params);
                        break;
                    case 7:
                        params.put("action", String.valueOf(LOCAL_IMPRESSIONS));
                        collectMessageInfo(params);
                        break;
                }
            } else {
                AnalyticsSdkLog.e("Failed to call trackAction, as intent is missing " + "NOTIFICATION_USER_INFO" + " extra.");
            }
        } else {
            AnalyticsSdkLog.e("Failed to call trackAction. Missing intent extras.");
        }
    }

}
