/*
 * Turns a push payload into a status-bar notification whose tap opens the PIN or bio screen.
 * handleRemoteMessage validates its inputs and parses the JSON. buildAuthenticationIntent then
 * picks the target activity from the first entry of getAuthenticationOrder. handleRemoteMessage
 * copies payload fields and the OAuth parameters into extras and passes the intent to
 * showNotification, which wraps it in a PendingIntent. One shared instance is created lazily by
 * getInstance.
 */
package com.valsaro.pushhandlersdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.pushhandlersdk.view.BioActivity;
import com.valsaro.pushhandlersdk.view.PinActivity;

import exceptions.ExceptionFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wo.DrawableRes;
import wo.StringRes;

public class PushHandler {
  /**
   * Created on the first getInstance call. That method is synchronized, so concurrent first calls
   * build only one instance.
   */
  public static PushHandler instance;

  public static synchronized PushHandler getInstance(){
    if(instance == null){
      instance = new PushHandler();
    }
    return instance;
  }

  /**
   * Handles a push notification payload: determines the type of authentication and shows a notification
   * that opens the related authentication screen.
   * @param remoteMessage the notification payload as JSON
   */

  public void handleRemoteMessage(Context context, String remoteMessage, Map<String, String> params) throws ASDKException {
    AsdkLog.d("PushHandlerAgentImpl remoteMessage : %s", remoteMessage);
    // An empty or null message, and null or empty params, are all reported as INVALID_ARGUMENTS
    // through ExceptionFactory.
    if (TextUtils.isEmpty(remoteMessage) || params == null || params.isEmpty()) {
      ExceptionFactory.getInstance().throwCustomException(ExceptionCode.INVALID_ARGUMENTS, "remoteMessage or dat params is missing");
    }
    try {
      JSONObject jsonPayload = new JSONObject(remoteMessage);
      // Payloads without push_requestor_id are dropped silently, with no notification and no
      // exception.
      if (!jsonPayload.has("push_requestor_id")) return;
      // This intent is based on [BioActivity]/[PinActivity] depending on the authentication order in [buildAuthenticationIntent]
      Intent intent = buildAuthenticationIntent(context, jsonPayload);
      if (intent != null) {
        // Any requestor value other than the string "FAST" marks the 2FA flow: "FAST" gives false
        // and "SSO" gives true. The has() check above guarantees that get() finds the key.
        boolean isTwoFaFlow = !jsonPayload.get("push_requestor_id").equals("FAST");
        intent.putExtra("2fa_flow", isTwoFaFlow);
        // optString yields an empty string for missing keys, so these extras are never null.
        intent.putExtra("notification_url", jsonPayload.optString("deeplink_url"));
        intent.putExtra("notification_title", jsonPayload.optString("title"));
        intent.putExtra("notification_body", jsonPayload.optString("body"));

        intent.putExtra("location", jsonPayload.optString("location"));
        intent.putExtra("notification_authentication_order", getAuthenticationOrder(jsonPayload));
        intent.putExtra("notification_request_id", jsonPayload.optString("request_id"));
        // The cast requires params to be a HashMap at runtime. Being Serializable, it travels in
        // the intent, and PinActivity reads it back under "oauthParam".
        intent.putExtra("oauthParam", (HashMap) params);
        // Showing custom notification on status bar.
        showNotification(context, intent, jsonPayload);
      } else {
        // Reached when the first authentication type is absent or is neither "bio" nor "pin".
        ExceptionFactory.getInstance().throwServiceException(ExceptionCode.NULL_VALUE, "Intent should not be null");
      }
    } catch (JSONException e) {
      AsdkLog.e("Notification object" + e.toString());
      e.printStackTrace();
    }

  }


  /**
   * Based on "authentication_order" from the notification JSONObject returns an Intent for BioActivity/PinActivity.
   * @return the Intent which can be triggered, or null if the first authentication type is not supported.
   */
  public final Intent buildAuthenticationIntent(Context context, JSONObject notificationObject) {
    String[] authenticationOrder = getAuthenticationOrder(notificationObject);
    Intent intent = null;
    // A missing or empty authentication_order yields two nulls, so index 0 is null and no intent
    // is built.
    if (authenticationOrder.length >= 1 && authenticationOrder[0] != null) {
      // Matching is exact and case-sensitive, so "Bio" falls to default and the result is null.
      switch (authenticationOrder[0]) {
        case "bio":
          intent = new Intent(context, BioActivity.class);
          break;
        case "pin":
          intent = new Intent(context, PinActivity.class);
          break;
        default:
          AsdkLog.i("unsatified authentication order");
      }
    }
    return intent;
  }

  /**
   * Reads the "authentication_order" array of the notification.
   *
   * @return String Array of auth types, or an empty array of two entries if it cannot be read.
   */
  public final String[] getAuthenticationOrder(JSONObject notificationObject) {

    // This default of two null entries is returned when the key is missing, is not an array, or
    // the array is empty.
    String[] authenticationOrder = new String[2];
    try {
      AsdkLog.d("bio push authentication order:"+ notificationObject.toString());
      JSONArray authenticationOrderJson = notificationObject.getJSONArray("authentication_order");
      int length = authenticationOrderJson.length();
      if (length > 0) {
        authenticationOrder = new String[length];
        for (int index = 0; index < length; index++) {
          authenticationOrder[index] = authenticationOrderJson.getString(index);
        }
      }
    } catch (JSONException e) {
      AsdkLog.e("bio push authentication order:"+ e.toString());
      e.printStackTrace();
    }
    return authenticationOrder;
  }

  public final void showNotification(Context context, Intent intent, JSONObject notificationObject) {
    String channelId;
    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    NotificationCompat.Builder notificationBuilder = null;

    // From API 26 a notification needs a channel. Creating "Channel-1" on every call is allowed,
    // and for an existing channel Android keeps the user's importance setting.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      channelId = "Channel-1";
      String channelName = context.getString(StringRes.notificationChannelName);
      int importance = NotificationManager.IMPORTANCE_HIGH;
      NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
      // Without a NotificationManager the builder stays null, and nothing is posted.
      if (notificationManager != null) {
        notificationManager.createNotificationChannel(mChannel);
        notificationBuilder = new NotificationCompat.Builder(context, channelId).setSmallIcon(DrawableRes.notificationIcon).setContentTitle(notificationObject.optString("title")).setChannelId(channelId).setContentText(notificationObject.optString("body")).setPriority(1);
      }
    } else {
      channelId = "Channel-1";
      // Before API 26 channels do not exist, so the channel id has no effect. Priority 1 is
      // NotificationCompat.PRIORITY_HIGH.
      notificationBuilder = new NotificationCompat.Builder(context, "").setSmallIcon(DrawableRes.notificationIcon).setContentTitle(notificationObject.optString("title")).setChannelId(channelId).setContentText(notificationObject.optString("body")).setPriority(1);
    }
    // FLAG_IMMUTABLE exists from API 23. With request code 0 and FLAG_CANCEL_CURRENT, a new
    // notification for the same activity cancels the previous PendingIntent, so tapping an older
    // notification no longer opens the screen.
    int pendingIntentFlag = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT;
    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, pendingIntentFlag);
    if (notificationBuilder != null) {
      notificationBuilder.setContentIntent(pendingIntent);
      notificationBuilder.setAutoCancel(true);
      // nextInt(8999) gives 0 to 8998, so ids fall between 1000 and 9998. Distinct ids keep
      // notifications separate, and a repeated id replaces the earlier notification.
      notificationManager.notify(new Random().nextInt(8999) + 1000, notificationBuilder.build());
    }
  }

}
