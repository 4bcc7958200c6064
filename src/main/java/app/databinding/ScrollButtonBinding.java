/*
 * Abstract data binding for an error-style screen with an action button, an icon, a close image, a
 * loading view and a scrollable body under a title. Two bindable variables, ActionCallbacks and a
 * SessionErrorViewModel, are stored by the concrete subclass's setters. The getters return the
 * protected fields as they stand, null before any set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.activity.ActionCallbacks;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomTextView;
import com.valsaro.core.viewModel.SessionErrorViewModel;

public abstract class ScrollButtonBinding extends ViewDataBinding {
  @NonNull
  public final CustomButton actionButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView closeImage;

  /**
   * Declared as a plain View because it is filled from the divider constructor argument, so
   * callers can show or hide it but not treat it as a progress widget.
   */
  @NonNull
  public final View loadingSpinner;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CustomTextView titleText;

  @Bindable
  protected ActionCallbacks activity;

  @Bindable
  protected SessionErrorViewModel viewModel;

  protected ScrollButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton actionButton, ConstraintLayout rootLayout, Guideline guidelineLeft,
      Guideline guidelineRight, ImageView iconImage, ImageView closeImage, View divider,
      NestedScrollView scrollView, TextView subtitleText, TextView captionText,
      CustomTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.closeImage = closeImage;
    this.loadingSpinner = divider;
    this.scrollView = scrollView;
    // The title field is the CustomTextView argument. The subtitle and caption text views passed
    // in are not kept as fields.
    this.titleText = titleText;
  }

  /**
   * getCallbacks returns the activity field, so the setter and getter go through a field of a
   * different name.
   */
  public abstract void setCallbacks(@Nullable ActionCallbacks callbacks);

  public ActionCallbacks getCallbacks() {
    return activity;
  }

  public abstract void setViewModel(@Nullable SessionErrorViewModel viewModel);

  public SessionErrorViewModel getViewModel() {
    return viewModel;
  }
}
