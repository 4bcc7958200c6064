/*
 * Deferred launch of the dialog activity: it keeps the activity, title, screenshot Uri and item
 * list given at construction, and when run it builds the intent from them and starts it.
 */
package invocation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.instabug.library.invocation.invocationdialog.InstabugDialogActivity;

import java.util.ArrayList;

class DialogLaunchTask implements Runnable {

	final Activity activity;
	final String title;
	final Uri uri;
	final ArrayList items;

	DialogLaunchTask(final InvocationDialogManager manager, final Activity activity, final String title, final Uri uri, final ArrayList items) {
		this.activity = activity;
		this.title = title;
		this.uri = uri;
		this.items = items;
	}

	@Override
	public void run() {
		// The final false argument matches the one InvocationDialogManager.showDialog passes when
		// it launches directly.
		final Intent intent = InstabugDialogActivity.s0(activity, title, uri, items, false);
		activity.startActivity(intent);
	}

}
