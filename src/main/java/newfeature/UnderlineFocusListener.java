/*
 * Styles the name field's underline when its focus changes. While focused, the underline is
 * thicker and uses the a_2.A().S() color; when unfocused, it is thinner and uses the theme
 * underline color. Unlike the title and email handlers, it has no error state.
 */
package newfeature;

import android.view.View;

import com.instabug.featuresrequest.R;
import com.instabug.library.view.b_2;

import app.device.ThemeColorUtils;

class UnderlineFocusListener implements View.OnFocusChangeListener {
    final NewFeatureFragment fragment;

    UnderlineFocusListener(NewFeatureFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean hasFocus) {
        View underline;
        // Nothing happens while the fragment is detached or before d6 has bound nameUnderline.
        if (this.fragment.getContext() == null || (underline = this.fragment.nameUnderline) == null) {
            return;
        }
        if (hasFocus) {
            underline.getLayoutParams().height = b_2.a(this.fragment.getContext(), 2.0f);
            underline.setBackgroundColor(com.instabug.library.settings.a_2.A().S());
        } else {
            underline.getLayoutParams().height = b_2.a(this.fragment.getContext(), 1.0f);
            underline.setBackgroundColor(ThemeColorUtils.getColorAttr(this.fragment.getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color));
        }
        // requestLayout makes the mutated LayoutParams height take effect.
        underline.requestLayout();
        this.fragment.nameUnderline = underline;
    }
}
