/*
 * Holds typed references to a dashboard screen's container, three buttons, an image button, a
 * Group, a logo, a RecyclerView and a divider. It exposes a DashboardViewModel through an abstract
 * setter and a plain getter. The three guidelines are used only by the layout and are not stored.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.core.viewModel.DashboardViewModel;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomImageButton;

public abstract class DashboardBinding extends ViewDataBinding {
  public final FrameLayout container;

  public final CustomButton firstButton;

  public final CustomButton secondButton;

  public final CustomImageButton imageButton;

  public final CustomButton thirdButton;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to every view it references, so
   * changing group affects all its member views at once.
   */
  public final Group group;

  public final AppCompatImageView logoImage;

  /**
   * This class sets no adapter or layout manager on the RecyclerView, so the code using the
   * binding must provide them.
   */
  public final RecyclerView recyclerView;

  public final View divider;

  protected DashboardViewModel viewModel;

  protected DashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, CustomButton firstButton, CustomButton secondButton,
      CustomImageButton imageButton, CustomButton thirdButton, Group group, Guideline endGuideline,
      Guideline guideline, Guideline startGuideline, AppCompatImageView logoImage,
      RecyclerView recyclerView, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.imageButton = imageButton;
    this.thirdButton = thirdButton;
    this.group = group;
    this.logoImage = logoImage;
    this.recyclerView = recyclerView;
    this.divider = divider;
  }

  public abstract void setViewModel(DashboardViewModel viewModel);

  /**
   * Returns null until a subclass's setViewModel stores a view model.
   */
  public DashboardViewModel getViewModel() {
    return viewModel;
  }
}
