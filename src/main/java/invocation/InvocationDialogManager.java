/*
 * Builds and launches the invocation dialog. A lazily created singleton reads the prompt options
 * from PluginRegistry and converts each one into an InstabugDialogItem tree, in which sub-options
 * become child items that point back to their parent. The title and items then go to
 * InstabugDialogActivity.s0 to get the launch intent. showDialog does all of this on the calling
 * thread, while showDialogAsync takes a title and item list that are already built and hands the
 * launch to i_2.D, wrapped in a DialogLaunchTask.
 */
package invocation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.instabug.library.R;
import com.instabug.library.core.plugin.PluginPromptOption;
import com.instabug.library.invocation.invocationdialog.InstabugDialogActivity;
import com.instabug.library.invocation.invocationdialog.InstabugDialogItem;
import com.instabug.library.util.threading.i_2;

import app.device.CustomTextUtils;
import util.TextResolver;

import plugins.PluginRegistry;

import config.ErrorReporter;

import java.util.ArrayList;

public class InvocationDialogManager {

	private static InvocationDialogManager instance;

	/**
	 * Builds dialog title with current application name.
	 * */
	private String buildTitle(final Context context) {
		String appName = ErrorReporter.getAppName(context);

		String defaultTitle = TextResolver.resolve(appName, R.string.instabug_str_invocation_dialog_title, context);

		// The default passed to getTextOrDefault is the string resource filled with the app name,
		// and a custom INVOCATION_HEADER text takes its place when CustomTextUtils has one.
		return CustomTextUtils.getTextOrDefault(InstabugCustomTextPlaceHolder.Key.INVOCATION_HEADER, defaultTitle);
	}

	private ArrayList mapOptions(final ArrayList options) {
		final ArrayList items = new ArrayList();
		// A null list yields an empty result; each entry becomes a top-level item whose parent is
		// null.
		for (int i = 0; i < (options != null ? options.size() : 0); i++) {
			items.add(toDialogItem((PluginPromptOption) options.get(i), null));
		}
		return items;
	}

	private ArrayList mapSubOptions(final ArrayList options, final InstabugDialogItem parent) {
		final ArrayList items = new ArrayList();
		for (int i = 0; i < (options != null ? options.size() : 0); i++) {
			// Null sub-options are skipped, so the child list can be shorter than the option list.
			if (options.get(i) != null) {
				items.add(toDialogItem((PluginPromptOption) options.get(i), parent));
			}
		}
		return items;
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized InvocationDialogManager getInstance() {
		if (instance == null) {
			instance = new InvocationDialogManager();
		}
		return instance;
	}

	private ArrayList getOptions() {
		final PluginRegistry registry = PluginRegistry.getInstance();

		final ArrayList options = registry.getPromptOptions();

		return mapOptions(options);
	}

	public InstabugDialogItem toDialogItem(final PluginPromptOption option, final InstabugDialogItem parent) {
		InstabugDialogItem item;
		// Order -1 selects the a_2 item class and fixes its order at -1; any other order is copied
		// onto a plain InstabugDialogItem.
		if (option.getOrder() == -1) {
			item = new com.instabug.library.invocation.invocationdialog.a_2();
			item.setOrder(-1);
		} else {
			item = new InstabugDialogItem();
			item.setOrder(option.getOrder());
		}

		item.setResDrawable(option.getIcon());
		item.setTitle(option.getTitle());
		item.setDescription(option.getDescription());
		item.setBadge(option.getNotificationCount());
		item.setInitialScreenshotRequired(option.isInitialScreenshotRequired());
		item.setParent(parent);
		// Recursive step: each sub-option is converted with this item as its parent, so the whole
		// subtree is built before this item is returned.
		item.setSubItems(mapSubOptions(option.getSubOptions(), item));
		item.setIdentifier(option.getPromptOptionIdentifier());
		return item;
	}

	public void showDialog(final Activity activity, final Uri screenShotUri) {
		String title = buildTitle(activity);

		// Items are rebuilt from the registry on every call, so option changes appear the next
		// time the dialog opens.
		final ArrayList items = getOptions();

		final Intent intent = InstabugDialogActivity.s0(activity, title, screenShotUri, items, false);

		activity.startActivity(intent);
	}

	public void showDialogAsync(final Activity activity, final Uri screenShotUri, final String title, final ArrayList items) {
		Runnable task = new DialogLaunchTask(this, activity, title, screenShotUri, items);
		i_2.D(task);
	}

}
