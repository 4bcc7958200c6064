package res;

import com.valsaro.kids.R;

/** The view ids the push sign-in approval bindings and the forgot-password web screen look up. */
public final class ViewIds {
    public static final int action_button = R.id.action_button;
    public static final int arrow_image = R.id.arrow_image;
    public static final int cancel_button = R.id.cancel_button;
    public static final int close_image = R.id.close_image;
    public static final int error_image = R.id.error_image;
    public static final int form_image = R.id.form_image;
    public static final int help_image = R.id.help_image;
    public static final int icon_image = R.id.icon_image;
    public static final int icon_text = R.id.icon_text;
    public static final int logo_image = R.id.logo_image;
    public static final int message_text = R.id.message_text;
    public static final int pin_container = R.id.pin_container;
    public static final int pin_edit_text = R.id.pin_edit_text;
    public static final int pin_input_layout = R.id.pin_input_layout;
    public static final int progress_bar = R.id.progress_bar;
    public static final int submit_button = R.id.submit_button;
    public static final int subtitle_text = R.id.subtitle_text;
    public static final int success_image = R.id.success_image;
    public static final int title_text = R.id.title_text;
    public static final int webViewId = R.id.web_flow_web_view;
    public static final int progressBarId = R.id.web_flow_progress_bar;
    public static final int loadingBarId = R.id.web_flow_loading_bar;
    public static final int toolbarId = R.id.web_flow_toolbar;
    public static final int closeMenuItemId = R.id.toolbar_item_close;

    private ViewIds() {
    }
}
