// Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile:core and identity, not
// served by the registry): an analytics service stand-in that keeps what it is sent in memory and sends nothing.
package com.adobe.marketing.mobile;

import android.net.Uri;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Identity {
    private static final String EXPERIENCE_CLOUD_ID = UUID.randomUUID().toString().replace("-", "");
    private static final Map<String, VisitorID> IDENTIFIERS = new ConcurrentHashMap<>();

    private Identity() {
    }

    public static void getExperienceCloudId(AdobeCallback<String> callback) {
        callback.call(EXPERIENCE_CLOUD_ID);
    }

    /** The url with this visitor's Experience Cloud id in its adobe_mc parameter. */
    public static void appendVisitorInfoForURL(String baseURL, AdobeCallback<String> callback) {
        if (baseURL == null || baseURL.isEmpty()) {
            callback.call(baseURL);
            return;
        }
        callback.call(Uri.parse(baseURL).buildUpon()
                .appendQueryParameter("adobe_mc", "MCMID=" + EXPERIENCE_CLOUD_ID).build().toString());
    }

    public static void syncIdentifier(String identifierType, String identifier, VisitorID.AuthenticationState authenticationState) {
        if (identifierType == null || identifier == null) return;
        IDENTIFIERS.put(identifierType, new VisitorID("d_cid_ic", identifierType, identifier, authenticationState));
    }
}
