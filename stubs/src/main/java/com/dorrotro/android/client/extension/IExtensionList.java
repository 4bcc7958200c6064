/*
 * Stand-in for the FIDO client SDK (not served by any registry): the extensions of a request, by id,
 * that an extension processor reads and adds to.
 */
package com.dorrotro.android.client.extension;

public interface IExtensionList {
    String getExtension(String id);

    void addExtension(String id, String data, boolean failIfUnknown);

    void removeExtension(String id);
}
