package nalui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.valsaro.nalactivitysdk.NALActivity;

/**
 * Watches the user id typed on the sign-in screen: while the field is editable, the avatar shows
 * the typed id's first character in place of the hint icon, and the hint icon comes back when the
 * field is emptied.
 */
public final class NalTextWatcher implements TextWatcher {
    private final NALActivity activity;

    public NalTextWatcher(NALActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!activity.userIdField.isEnabled()) {
            return;
        }
        String userId = s.toString().trim();
        if (userId.isEmpty()) {
            activity.avatarText.setVisibility(View.GONE);
            activity.hintIcon.setVisibility(View.VISIBLE);
        } else {
            activity.setAvatarInitial(userId);
        }
    }
}
