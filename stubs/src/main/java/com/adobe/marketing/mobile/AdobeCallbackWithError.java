// Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile:core and identity, not
// served by the registry): an analytics service stand-in that keeps what it is sent in memory and sends nothing.
package com.adobe.marketing.mobile;

public interface AdobeCallbackWithError<T> extends AdobeCallback<T> {
    void fail(AdobeError error);
}
