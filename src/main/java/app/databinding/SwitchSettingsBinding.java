/*
 * Binds a switch settings screen to a FindMyWatchViewModel and a TaskListener, keeping only the
 * switch and the toolbar as fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.views.CustomSwitchMaterial;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.fragments.TaskListener;
import com.valsaro.kids.viewModel.FindMyWatchViewModel;

public abstract class SwitchSettingsBinding extends ViewDataBinding {

  @NonNull
  public final CustomSwitchMaterial switchView;

  @NonNull
  public final CustomToolbar toolbar;

  protected FindMyWatchViewModel viewModel;

  protected TaskListener fragment;

  /**
   * Fifteen views arrive but only switchView and toolbar are kept; the layouts, guidelines, images
   * and text views have to be found from the root view.
   */
  protected SwitchSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomSwitchMaterial switchView, ConstraintLayout constraintLayout,
      ConstraintLayout constraintLayout2, ConstraintLayout constraintSwitch, Guideline guideEnd,
      Guideline guideStart, ImageView profileImage, ImageView switchCheck,
      ImageView switchImage, TextView textViewNoTouchPlayTimeTitle, TextView textViewSwitch,
      TextView textViewSwitchText, TextView textViewSwitchText2, TextView textViewSwitchTitle,
      CustomToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchView = switchView;
    this.toolbar = toolbar;
  }

  /**
   * Like setViewModel, this is left to a subclass; getFragment returns null until that subclass
   * assigns the protected field.
   */
  public abstract void setFragment(@Nullable TaskListener fragment);

  public TaskListener getFragment() {
    return fragment;
  }

  public abstract void setViewModel(@Nullable FindMyWatchViewModel viewModel);

  public FindMyWatchViewModel getViewModel() {
    return viewModel;
  }
}
