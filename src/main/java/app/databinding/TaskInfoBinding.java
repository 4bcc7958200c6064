/*
 * Declares the abstract binding for a task row. It exposes the row's layout, icons, texts, divider
 * and reminder switch as final fields, and it keeps the bound Task for subclasses, which must
 * implement setTask.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.Task;
import com.valsaro.core.views.CustomSwitchMaterial;

public abstract class TaskInfoBinding extends ViewDataBinding {
  public final ConstraintLayout taskLayout;

  public final ImageView leadingIcon;

  public final ImageView trailingIcon;

  public final TextView detailText;

  public final TextView subtitleText;

  public final ImageView iconView;

  public final View divider;

  public final TextView titleText;

  public final CustomSwitchMaterial reminderSwitch;

  protected Task task;

  /**
   * Parameters arrive in a different order from the field declarations, and statusIcon is stored
   * as iconView. Callers passing views by position must follow this signature, not the field list.
   */
  protected TaskInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout taskLayout, ImageView leadingIcon, ImageView trailingIcon,
      ImageView statusIcon, View divider, TextView titleText, TextView subtitleText,
      TextView detailText, CustomSwitchMaterial reminderSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.taskLayout = taskLayout;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.iconView = statusIcon;
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.reminderSwitch = reminderSwitch;
  }

  public abstract void setTask(Task task);

  /**
   * Returns whatever the setTask implementation stored; null before any task is set.
   */
  public Task getTask() {
    return task;
  }
}
