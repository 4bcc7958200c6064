/*
 * Starts SelectFromDialogActivity with the list of choices, a localized title and the
 * show-when-locked flag, and returns the integer result that ActivityStarter hands back.
 */
package app.authui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorrotro.android.client.utils.ActivityStarter;
import com.dorrotro.android.client.utils.SelectFromDialogActivity;
import com.dorrotro.android.client.utils.UserSelectionUI;

import java.util.ArrayList;

import resources.UiStrings;

public class SelectionDialogUI extends UserSelectionUI
{
	@Override
	public int openUI(Context context, ArrayList<String> choices, boolean showWhenLocked)
	{
		Intent intent = new Intent(context, SelectFromDialogActivity.class);

		// Fixed at zero here, whereas the confirmation UI reads its timeout from AppSDKConfig.
		int inactivityTimeout = 0;

		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		intent.putStringArrayListExtra("DIALOGLIST", choices);
		intent.putExtra("DIALOGTITLEID", context.getString(resources.UiStrings.dialogTitleId));
		intent.putExtra("KEY_SHOW_WHEN_LOCKED", showWhenLocked);
		// The result is unboxed to int, so a null result would throw NullPointerException.
		return (Integer) ActivityStarter.startActivityForResult(context, intent, null, inactivityTimeout);

	}
}
