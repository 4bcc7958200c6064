/*
 * Abstract binding for a screen with a button, an icon and a recycler view, declaring a
 * SelectMembersViewModel variable whose setter subclasses implement.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.core.viewModel.SelectMembersViewModel;
import com.valsaro.core.views.CustomButton;

public abstract class ButtonRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final CustomButton button;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final RecyclerView recyclerView;

  protected SelectMembersViewModel selectMembersViewModel;

  /**
   * button, icon and recyclerView go into their fields; the guideline arguments are not stored.
   */
  protected ButtonRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton button, Guideline guideline_left, Guideline guideline_middle,
      Guideline guideline_right, AppCompatImageView icon, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.icon = icon;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable SelectMembersViewModel viewModel);

  /**
   * The backing field is selectMembersViewModel, not the mViewModel name used by the other
   * bindings, and it is null until a subclass stores a value.
   */
  public SelectMembersViewModel getViewModel() {
    return selectMembersViewModel;
  }
}
