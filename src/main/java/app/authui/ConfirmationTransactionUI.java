/*
 * Builds an intent for ConfirmationActivity that carries a transaction confirmation, either as
 * decoded text or as a base64 PNG, plus a show-when-locked flag read from the options map. It then
 * starts the activity through ActivityStarter with the configured inactivity timeout and returns
 * the Outcome it yields. contentType must be non-null, because equals is called on it.
 */
package app.authui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.dorrotro.android.client.core.ConfirmationActivity;
import com.dorrotro.android.client.utils.ActivityStarter;
import com.dorrotro.android.client.utils.AppSDKConfig;
import com.dorrotro.android.client.utils.Charsets;
import com.dorrotro.android.client.utils.ITransactionUI;
import com.dorrotro.android.client.utils.Outcome;

import java.util.Map;

/*
 * Implementation of ITransactionUI which displays a transaction confirmation
 * using ConfirmationActivity.
 */
public class ConfirmationTransactionUI implements ITransactionUI
{
	@Override
	public Outcome openUI(
		Context context,
		String base64Confirmation,
		String contentType,
		Map<String, String> options)
	{
		String mimeType = contentType;

		Intent intent = new Intent(context, ConfirmationActivity.class);

		// Starting an activity from a non-Activity context, such as an application or service
		// context, requires FLAG_ACTIVITY_NEW_TASK, or Android refuses the launch.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		// Copy the image/text transaction confirmation into the intent.
		//
		if (!mimeType.equals("image/png")) {

			// Every content type other than exactly "image/png" is treated as text and decoded
			// with the URL-safe alphabet and no padding; malformed input makes decode throw
			// IllegalArgumentException.
			byte[] utf8bytes = Base64.decode(base64Confirmation, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
			intent.putExtra("KEY_PROMPT_TEXT", new String(utf8bytes, Charsets.utf8Charset));
		} else {

			// Already base64...
			//
			intent.putExtra("KEY_PROMPT_IMG_64", base64Confirmation);
		}

		boolean showWhenLocked = false;

		if (options != null)
		{
			String strShowWhenLocked = options.get("KEY_SHOW_WHEN_LOCKED");
			// parseBoolean yields true only for "true" in any letter case, so a missing key, a
			// null value or any other text leaves the flag false.
			showWhenLocked = Boolean.parseBoolean(strShowWhenLocked);
		}

		intent.putExtra("KEY_SHOW_WHEN_LOCKED", showWhenLocked);

		int inactivityTimeout = AppSDKConfig.getInstance(context).get(AppSDKConfig.Key.inactivityTimeout).getAsInt();

		// The cast throws ClassCastException if the starter returns anything other than an
		// Outcome.
		return (Outcome) ActivityStarter.startActivityForResult(context, intent, null, inactivityTimeout);
	}
}
