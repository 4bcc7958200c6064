package actions;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;

import com.valsaro.commonssdk.models.LoginState;

import java.util.HashMap;
import java.util.Map;

/**
 * Mirrors the web session's cookies for the identity host the web flows load, and keeps whether
 * that session is signed in across launches.
 */
public class LoginStateHandler {

    public final Context context;
    /** The session's cookies, by name, as the web flows last saw them. */
    public final Map<String, String> cookies = new HashMap<>();
    public final LoginStore loginStore;

    public LoginStateHandler(Context context) {
        this.context = context;
        this.loginStore = new LoginStore(context);
    }

    /** Takes in the cookies the web view already holds for the given host. */
    public void setCookie(String cookieDomain) {
        if (cookieDomain == null) {
            return;
        }
        String header = CookieManager.getInstance().getCookie(cookieDomain);
        if (header == null) {
            return;
        }
        for (String pair : header.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
    }

    /** The stored sign-in state of the web session (logged out until a flow signs in). */
    public static final class LoginStore {
        private final SharedPreferences prefs;

        LoginStore(Context context) {
            prefs = context.getSharedPreferences("com.valsaro.web_login_state", Context.MODE_PRIVATE);
        }

        public LoginState getLogin() {
            return LoginState.valueOf(prefs.getString("login_state", LoginState.LOGGED_OUT.name()));
        }

        public void setLogin(LoginState state) {
            prefs.edit().putString("login_state", state.name()).apply();
        }
    }
}
