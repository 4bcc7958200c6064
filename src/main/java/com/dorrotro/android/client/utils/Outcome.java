package com.dorrotro.android.client.utils;

/** How a confirmation screen ended: answered, declined, left without an answer, or closed by the system. */
public enum Outcome {
    SUCCESS, CANCELED, USER_NOT_RESPONSIVE, SYSTEM_CANCELED
}
