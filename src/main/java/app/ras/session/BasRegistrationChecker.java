/*
 * Reports whether the stored BAS registration flag is set, through a single shared instance.
 */
package app.ras.session;

import com.valsaro.ras.sdk.RasPrefsData;

public final class BasRegistrationChecker {
  public static final BasRegistrationChecker instance = new BasRegistrationChecker();

  public final boolean isBasRegistered() {
    final RasPrefsData prefs = RasPrefsData.Companion.getInstance();
    // A missing key reads as false.
    return prefs.readBoolean("com.valsaro.rassdk.isbasregistered", false);
  }
}
