/*
 * Abstract binding for one preset message row: it exposes two icons and a label, and declares a
 * PresetMessage variable and an ObservableBoolean edit-mode variable whose setters subclasses
 * implement.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.presetmessage.PresetMessage;

public abstract class PresetMessageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final TextView label;

  protected PresetMessage presetMessage;

  /**
   * Backs the edit-mode variable: getEditMode() returns this field, which is null until a subclass
   * stores one.
   */
  protected ObservableBoolean flag;

  protected PresetMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline_left, ImageView imageView_left, ImageView imageView_right, TextView label,
      View viewFence_top) {
    super(_bindingComponent, _root, _localFieldCount);
    // imageView_left and imageView_right become iconLeft and iconRight.
    this.iconLeft = imageView_left;
    this.iconRight = imageView_right;
    this.label = label;
  }

  public abstract void setPresetMessage(@Nullable PresetMessage presetMessage);

  public PresetMessage getPresetMessage() {
    return presetMessage;
  }

  public abstract void setEditMode(@Nullable ObservableBoolean editMode);

  public ObservableBoolean getEditMode() {
    return flag;
  }
}
