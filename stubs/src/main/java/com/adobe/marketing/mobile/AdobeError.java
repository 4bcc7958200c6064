// Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile:core and identity, not
// served by the registry): an analytics service stand-in that keeps what it is sent in memory and sends nothing.
package com.adobe.marketing.mobile;

public enum AdobeError {
    UNEXPECTED_ERROR, CALLBACK_TIMEOUT, CALLBACK_NULL, EXTENSION_NOT_INITIALIZED
}
