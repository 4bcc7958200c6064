/*
 * Stand-in for the FIDO client SDK (not served by any registry): the screen where the user picks one
 * of several choices (accounts, authenticators); it answers the index picked.
 */
package com.dorrotro.android.client.utils;

import android.content.Context;

import java.util.ArrayList;

public abstract class UserSelectionUI {
    public abstract int openUI(Context context, ArrayList<String> choices, boolean showWhenLocked);
}
