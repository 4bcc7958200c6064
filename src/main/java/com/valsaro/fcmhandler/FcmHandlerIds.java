package com.valsaro.fcmhandler;

/* Resource ids used by the FCM handler. */
public final class FcmHandlerIds {
    public static final int senderId;
    public static final int storageBucket;

    static {
        // Both ids are set once here and never change afterwards.
        senderId = 2131951821;
        storageBucket = 2131951822;
    }
}
