/*
 * Abstract data binding for a check box row, exposing the check box, a label and a description
 * text view as fields. A concrete subclass supplies setViewModel, and getViewModel reads back the
 * FilterByKidGroup held in the protected viewModel field.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.family.FilterByKidGroup;

import com.valsaro.core.views.CustomTextView;

public abstract class CheckBoxBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final CustomTextView descriptionText;

  @Bindable
  protected FilterByKidGroup viewModel;

  protected CheckBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, Guideline guidelineBottom, AppCompatTextView labelText,
      CustomTextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.labelText = labelText;
    this.descriptionText = descriptionText;
  }

  /**
   * Null is accepted, and getViewModel simply returns the field, so it reflects whatever the
   * concrete subclass last stored.
   */
  public abstract void setViewModel(@Nullable FilterByKidGroup viewModel);

  public FilterByKidGroup getViewModel() {
    return viewModel;
  }
}
