/*
 * Stand-in for the FIDO client SDK (not served by any registry): the charset the client encodes text in.
 */
package com.dorrotro.android.client.utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Charsets {
    public static final Charset utf8Charset = StandardCharsets.UTF_8;

    private Charsets() {
    }
}
