/*
 * Builds the chat notification title by inserting the app name into a string resource, then lets a
 * custom text set for CHATS_TEAM_STRING_NAME replace it.
 */
package chat.theme;

import android.content.Context;

import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.instabug.library.R;
import com.instabug.library.Instabug;

import app.device.CustomTextUtils;
import app.device.DeviceViewModel;

public abstract class NotificationTitleProvider {

    public static String getNotificationTitle() {
        String teamName = "";
        Context context = Instabug.getApplicationContext();
        // Without an application context, no formatted title is built and the default passed below
        // stays as initialized.
        if (context != null) {
            teamName = String.format(
                    context.getString(
                            R.string.instabug_str_notification_title),
                    new DeviceViewModel(context).getAppName()
            );

        }
        // The formatted title is only the default; a custom value for the key takes precedence.
        return CustomTextUtils.getTextOrDefault(InstabugCustomTextPlaceHolder.Key.CHATS_TEAM_STRING_NAME, teamName);
    }
}
