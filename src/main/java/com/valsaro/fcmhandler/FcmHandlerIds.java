package com.valsaro.fcmhandler;

/* Resource ids used by the FCM handler. */
public final class FcmHandlerIds {
    public static final int firstResourceId;
    public static final int secondResourceId;

    static {
        // Both ids are set once here and never change afterwards.
        firstResourceId = 2131951821;
        secondResourceId = 2131951822;
    }
}
