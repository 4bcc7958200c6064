/*
 * Abstract binding for a consent screen built around a WebView, a checkbox, bottom buttons and a
 * toolbar. It declares a WatchSetupViewModel and a SetupListener variable whose setters subclasses
 * implement, and whose getters return the protected fields, null until set.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.fragments.SetupListener;
import com.valsaro.core.viewModel.WatchSetupViewModel;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomToolbar;

public abstract class ParentalConsentFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox deviceConsentCheckbox;

  @NonNull
  public final BottomButtonsLayout customButtonsLayout;

  /**
   * Typed as a plain View, so callers get only View methods without a cast.
   */
  @NonNull
  public final View loadingSpinner;

  @NonNull
  public final RelativeLayout consentContainer;

  @NonNull
  public final CustomToolbar toolbar;

  @NonNull
  public final WebView webView;

  protected WatchSetupViewModel mViewModel;

  protected SetupListener mFragment;

  /**
   * Arguments are stored under new names: checkBox as deviceConsentCheckbox, buttonsLayout as
   * customButtonsLayout, customTextView_header as loadingSpinner and container as
   * consentContainer. toolbar and webView keep their names.
   */
  protected ParentalConsentFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox checkBox, BottomButtonsLayout buttonsLayout, View customTextView_header,
      RelativeLayout container, CustomToolbar toolbar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceConsentCheckbox = checkBox;
    this.customButtonsLayout = buttonsLayout;
    this.loadingSpinner = customTextView_header;
    this.consentContainer = container;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  public abstract void setViewModel(@Nullable WatchSetupViewModel viewModel);

  public WatchSetupViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setFragment(@Nullable SetupListener fragment);

  public SetupListener getFragment() {
    return mFragment;
  }
}
