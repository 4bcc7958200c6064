/*
 * Binds one value-proposition row, made of an icon and a label, to an AuthConfig item and a
 * ValuePropsViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.viewModel.ValuePropsViewModel;

import nm.AuthConfig;

public abstract class ValuePropsBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView labelText;

  /**
   * Named item but exposed as the title config: setTitleConfig is its abstract setter and
   * getTitleConfig returns this field.
   */
  protected AuthConfig item;

  protected ValuePropsViewModel viewModel;

  /**
   * imageView is stored as iconImage and titleTextView as labelText, matched by position.
   */
  protected ValuePropsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, AppCompatImageView imageView,
      AppCompatTextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.iconImage = imageView;
    this.labelText = titleTextView;
  }

  public abstract void setTitleConfig(@Nullable AuthConfig titleConfig);

  public AuthConfig getTitleConfig() {
    return item;
  }

  /**
   * Left to a subclass; getViewModel returns null until that subclass assigns the protected field.
   */
  public abstract void setViewModel(@Nullable ValuePropsViewModel viewModel);

  public ValuePropsViewModel getViewModel() {
    return viewModel;
  }
}
