/*
 * Picks the chat style resource for a color theme, switching to the custom-font style variants
 * when the CUSTOM_FONT feature is enabled. Any theme other than InstabugColorThemeLight falls back
 * to the dark variant.
 */
package chat.theme;

import androidx.annotation.NonNull;

import com.instabug.chat.R;
import com.instabug.library.InstabugColorTheme;

import core.ErrorReporter;

public abstract class ChatThemeResolver {

    private static int resolveCustomFontStyle(@NonNull InstabugColorTheme colorTheme) {
        if (colorTheme == InstabugColorTheme.InstabugColorThemeLight) {
            return R.style.InstabugChatLight_CustomFont;
        } else {
            return R.style.InstabugChatDark_CustomFont;
        }
    }

    public static int resolveStyle(@NonNull InstabugColorTheme colorTheme) {
        // The feature check comes first, so the theme comparison inside resolveCustomFontStyle is
        // used only when the feature is on.
        if (!ErrorReporter.isFeatureEnabled("CUSTOM_FONT")) {
            if (colorTheme == InstabugColorTheme.InstabugColorThemeLight) {
                return R.style.InstabugChatLight;
            } else {
                return R.style.InstabugChatDark;
            }
        } else {
            return resolveCustomFontStyle(colorTheme);
        }
    }
}
